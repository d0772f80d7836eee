/*
 * Holds one currents result: a Code, a Basic, a Refer and two separate lists keyed by fxTime
 * strings. Hourly entries carry speed and dir360, and table entries carry speedMax and dir360.
 * Every field starts null and changes only through its setter, with no constructor, validation or
 * conversion, so numbers and times stay the strings they were given. Getters return the stored
 * list objects themselves, so a change a caller makes to a returned list also changes the bean.
 */
package com.qweather.sdk.bean.ocean;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

public class CurrentsBean {

    private Code code;
    /**
     * Kept apart from tableList; nothing ties the two lists' lengths or fxTime values together.
     */
    private List<CurrentsHourlyBase> hourlyList;
    private List<CurrentsTableBase> tableList;
    private Basic basic;
    private Refer refer;

    public Code getCode() {
        return code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public List<CurrentsHourlyBase> getHourlyList() {
        return hourlyList;
    }

    public void setHourlyList(List<CurrentsHourlyBase> hourlyList) {
        this.hourlyList = hourlyList;
    }

    public List<CurrentsTableBase> getTableList() {
        return tableList;
    }

    public void setTableList(List<CurrentsTableBase> tableList) {
        this.tableList = tableList;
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
     * Table row: matches CurrentsHourlyBase but holds speedMax where that class holds speed, so
     * code that handles both row kinds must call a different getter for that value.
     */
    public static class CurrentsTableBase {
        private String fxTime;
        /**
         * Stored as text without parsing, so an empty or non-numeric string passes through
         * unchanged and any arithmetic must parse it first.
         */
        private String speedMax;
        private String dir360;

        public String getFxTime() {
            return fxTime;
        }

        public void setFxTime(String fxTime) {
            this.fxTime = fxTime;
        }

        public String getSpeedMax() {
            return speedMax;
        }

        public void setSpeedMax(String speedMax) {
            this.speedMax = speedMax;
        }

        public String getDir360() {
            return dir360;
        }

        public void setDir360(String dir360) {
            this.dir360 = dir360;
        }
    }

    /**
     * Hourly row of three independent strings; setting one leaves the other two as they were, null
     * by default.
     */
    public static class CurrentsHourlyBase {
        private String fxTime;
        private String speed;
        private String dir360;

        public String getFxTime() {
            return fxTime;
        }

        public void setFxTime(String fxTime) {
            this.fxTime = fxTime;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getDir360() {
            return dir360;
        }

        public void setDir360(String dir360) {
            this.dir360 = dir360;
        }
    }
}
