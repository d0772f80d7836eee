/*
 * Carries a single now reading instead of a list, alongside a Code, a Basic and a Refer. NowBean
 * has one obsTime string and nine reading strings: temp, feelsLike, icon, text, windDir,
 * windScale, humidity, precip and pressure, with no day/night split. Setters store values as
 * given; none is parsed, rounded or range-checked, so an empty string stays empty and the reader
 * has to handle it.
 */
package com.qweather.sdk.bean.poiweather;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

public class WeatherPoiNowBean {

    private Code code;
    private Basic basic;
    private Refer refer;
    /**
     * A single object, not a list; getNow returns null until setNow runs, so a chained call such
     * as getNow().getTemp() needs a null check first.
     */
    private NowBean now;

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

    public NowBean getNow() {
        return now;
    }

    public void setNow(NowBean now) {
        this.now = now;
    }

    /**
     * Differs from WeatherPoiDailyBean.DailyBean: it holds one temp plus feelsLike instead of a
     * max/min pair, and one icon/text/windDir/windScale set instead of Day and Night copies.
     */
    public static class NowBean {
        private String obsTime;
        private String temp;
        private String feelsLike;
        private String icon;
        private String text;
        private String windDir;
        private String windScale;
        /**
         * humidity, precip and pressure are strings as well; a parse such as Double.parseDouble
         * throws on null or empty input, so guard before converting.
         */
        private String humidity;
        private String precip;
        private String pressure;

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
    }
}
