/*
 * Lists storms as StormBean rows of id, name, basin, year and active strings, alongside a Code, a
 * Basic and a Refer. Each row holds only these summary strings, with no position or track data.
 * Nothing here enforces unique ids or a particular order.
 */
package com.qweather.sdk.bean.tropical;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

public class StormListBean {

    private Code code;
    private Basic basic;
    private Refer refer;
    private List<StormBean> stormList;

    public Code getCode() {
        return code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public Basic getBasic() {
        return basic;
    }

    public void setBasic(Basic basic) {
        this.basic = basic;
    }

    public Refer getRefer() {
        return refer;
    }

    public void setRefer(Refer refer) {
        this.refer = refer;
    }

    public List<StormBean> getStormList() {
        return stormList;
    }

    public void setStormList(List<StormBean> stormList) {
        this.stormList = stormList;
    }

    public static class StormBean {
        private String id;
        private String name;
        private String basin;
        /**
         * year is a string, so sorting it as text matches numeric order only while every value has
         * the same number of digits.
         */
        private String year;
        /**
         * active is a String, not a boolean; Boolean.parseBoolean treats every value other than
         * "true" in any letter case, including null, as false.
         */
        private String active;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBasin() {
            return basin;
        }

        public void setBasin(String basin) {
            this.basin = basin;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getActive() {
            return active;
        }

        public void setActive(String active) {
            this.active = active;
        }
    }
}
