/*
 * Holds one current-conditions reply: the shared Code, Basic and Refer blocks around a single
 * NowBaseBean rather than a list. Getters return exactly what the setters stored, with no copies,
 * checks or conversion, and every field starts null. Example calls getBasic and getNow and then
 * calls methods on the results, so a reply missing either would throw NullPointerException there.
 */
package com.qweather.sdk.bean.weather;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

public class WeatherNowBean {

    private Code code;
    private Basic basic;
    /**
     * A single object rather than a list as in the daily and hourly replies; null until setNow
     * runs.
     */
    private NowBaseBean now;
    private Refer refer;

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

    public NowBaseBean getNow() {
        return now;
    }

    /**
     * Keeps the passed object itself, so later setter calls on that object change what getNow
     * returns.
     */
    public void setNow(NowBaseBean now) {
        this.now = now;
    }

    public Refer getRefer() {
        return refer;
    }

    public void setRefer(Refer refer) {
        this.refer = refer;
    }

    /**
     * The readings for one moment; it is static, so it needs no outer instance and keeps no link
     * to one.
     */
    public static class NowBaseBean {
        /**
         * obsTime holds the place that fxTime and fxDate hold in the forecast entries; it is text
         * and is not parsed here.
         */
        private String obsTime;
        private String temp;
        /**
         * Of the three types, only this one has feelsLike; Example prints it next to temp without
         * converting either.
         */
        private String feelsLike;
        private String icon;
        private String text;
        private String wind360;
        private String windDir;
        private String windScale;
        private String windSpeed;
        private String humidity;
        private String precip;
        private String pressure;
        /**
         * vis appears here and in DailyBean but not in HourlyBean.
         */
        private String vis;
        private String cloud;
        private String dew;

        public String getObsTime() {
            return obsTime;
        }

        public void setObsTime(String obsTime) {
            this.obsTime = obsTime;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getFeelsLike() {
            return feelsLike;
        }

        public void setFeelsLike(String feelsLike) {
            this.feelsLike = feelsLike;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getWind360() {
            return wind360;
        }

        public void setWind360(String wind360) {
            this.wind360 = wind360;
        }

        public String getWindDir() {
            return windDir;
        }

        public void setWindDir(String windDir) {
            this.windDir = windDir;
        }

        public String getWindScale() {
            return windScale;
        }

        public void setWindScale(String windScale) {
            this.windScale = windScale;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public void setWindSpeed(String windSpeed) {
            this.windSpeed = windSpeed;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public String getPrecip() {
            return precip;
        }

        public void setPrecip(String precip) {
            this.precip = precip;
        }

        public String getPressure() {
            return pressure;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public String getVis() {
            return vis;
        }

        public void setVis(String vis) {
            this.vis = vis;
        }

        public String getCloud() {
            return cloud;
        }

        public void setCloud(String cloud) {
            this.cloud = cloud;
        }

        public String getDew() {
            return dew;
        }

        public void setDew(String dew) {
            // Last setter; it replaces any earlier dew value.
            this.dew = dew;
        }
    }
}
