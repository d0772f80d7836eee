/*
 * Carries a forecastList of StormForecastBaseBean points with a Code, a Basic and a Refer. Each
 * point holds fxTime plus lat, lon, type, pressure, windSpeed, moveSpeed, moveDir and move360, all
 * strings. These match the movement and intensity fields of StormTrackBean's points, but here they
 * are keyed by fxTime instead of time or pubTime and have no windRadius fields, so shared handling
 * code must allow for both differences.
 */
package com.qweather.sdk.bean.tropical;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

public class StormForecastBean {

    private Code code;
    /**
     * Points keep whatever order the list was given; nothing here sorts them by fxTime.
     */
    private List<StormForecastBaseBean> forecastList;
    private Basic basic;
    private Refer refer;

    public Code getCode() {
        return code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public List<StormForecastBaseBean> getForecastList() {
        return forecastList;
    }

    public void setForecastList(List<StormForecastBaseBean> forecastList) {
        this.forecastList = forecastList;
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
     * lat and lon are strings; plotting a point means parsing both, and an unset field is null, so
     * handle that before parsing.
     */
    public static class StormForecastBaseBean {
        private String fxTime;
        private String lat;
        private String lon;
        private String type;
        private String pressure;
        private String windSpeed;
        private String moveSpeed;
        /**
         * moveDir and move360 are separate fields, so one can be set without the other.
         */
        private String moveDir;
        private String move360;

        public String getFxTime() {
            return fxTime;
        }

        public void setFxTime(String fxTime) {
            this.fxTime = fxTime;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPressure() {
            return pressure;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public void setWindSpeed(String windSpeed) {
            this.windSpeed = windSpeed;
        }

        public String getMoveSpeed() {
            return moveSpeed;
        }

        public void setMoveSpeed(String moveSpeed) {
            this.moveSpeed = moveSpeed;
        }

        public String getMoveDir() {
            return moveDir;
        }

        public void setMoveDir(String moveDir) {
            this.moveDir = moveDir;
        }

        public String getMove360() {
            return move360;
        }

        public void setMove360(String move360) {
            this.move360 = move360;
        }
    }
}
