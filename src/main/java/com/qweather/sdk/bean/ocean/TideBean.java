/*
 * Holds a tide result: a Code, a Basic, a Refer and two lists. tideHourlyList holds fxTime/height
 * pairs and tideTable holds fxTime/height/type triples. Fields are null until set, setters store
 * what they get without checks, and getters return the stored references, so a returned list is
 * the bean's own list rather than a copy.
 */
package com.qweather.sdk.bean.ocean;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

public class TideBean {

    private Code code;
    private List<TideHourlyBase> tideHourlyList;
    /**
     * Entries here also carry a type string, unlike tideHourlyList; the two lists are independent
     * and may differ in length.
     */
    private List<TideTableBase> tideTable;
    private Basic basic;
    private Refer refer;

    public Code getCode() {
        return code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public List<TideHourlyBase> getTideHourlyList() {
        return tideHourlyList;
    }

    public void setTideHourlyList(List<TideHourlyBase> tideHourlyList) {
        this.tideHourlyList = tideHourlyList;
    }

    public List<TideTableBase> getTideTable() {
        return tideTable;
    }

    public void setTideTable(List<TideTableBase> tideTable) {
        this.tideTable = tideTable;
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

    /**
     * type is free text; nothing here restricts it to a fixed set of values.
     */
    public static class TideTableBase {
        private String fxTime;
        private String height;
        private String type;

        public String getFxTime() {
            return fxTime;
        }

        public void setFxTime(String fxTime) {
            this.fxTime = fxTime;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Same fxTime and height as TideTableBase but without type, so code moving rows between the
     * two lists must supply or drop that field.
     */
    public static class TideHourlyBase {
        private String fxTime;
        private String height;

        public String getFxTime() {
            return fxTime;
        }

        public void setFxTime(String fxTime) {
            this.fxTime = fxTime;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }
}
