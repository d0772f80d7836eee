/*
 * Wraps a Code, a Basic, a Refer and a daily list of DailyBean rows, each keyed by an fxDate
 * string rather than an fxTime. Each row splits its readings into day and night halves: icon,
 * text, wind direction and wind scale each come as a Day field and a Night field, while tempMax
 * and tempMin cover the whole date. All values are strings set by plain setters, so comparing
 * temperatures needs parsing first: 9 is below 10 as numbers, but "9".compareTo("10") is positive
 * because '9' sorts after '1'.
 */
package com.qweather.sdk.bean.poiweather;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

public class WeatherPoiDailyBean {

    private Code code;
    private Basic basic;
    private Refer refer;
    /**
     * Null until setDaily is called; getDaily returns this same list, so a caller that must leave
     * the bean untouched has to copy it before changing it.
     */
    private List<DailyBean> daily;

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

    public List<DailyBean> getDaily() {
        return daily;
    }

    public void setDaily(List<DailyBean> daily) {
        this.daily = daily;
    }

    /**
     * One date's row. Nothing checks that tempMin is not above tempMax, or that a Day field has a
     * matching Night field; any field may be null on its own.
     */
    public static class DailyBean {
        private String fxDate;
        private String tempMax;
        private String tempMin;
        private String iconDay;
        private String textDay;
        private String iconNight;
        private String textNight;
        /**
         * windDirDay and windScaleDay go with iconDay and textDay, and the Night fields go with
         * iconNight and textNight; keep each half complete when adding fields.
         */
        private String windDirDay;
        private String windScaleDay;
        private String windDirNight;
        private String windScaleNight;

        public String getFxDate() {
            return fxDate;
        }

        public void setFxDate(String fxDate) {
            this.fxDate = fxDate;
        }

        public String getTempMax() {
            return tempMax;
        }

        public void setTempMax(String tempMax) {
            this.tempMax = tempMax;
        }

        public String getTempMin() {
            return tempMin;
        }

        public void setTempMin(String tempMin) {
            this.tempMin = tempMin;
        }

        public String getIconDay() {
            return iconDay;
        }

        public void setIconDay(String iconDay) {
            this.iconDay = iconDay;
        }

        public String getTextDay() {
            return textDay;
        }

        public void setTextDay(String textDay) {
            this.textDay = textDay;
        }

        public String getIconNight() {
            return iconNight;
        }

        public void setIconNight(String iconNight) {
            this.iconNight = iconNight;
        }

        public String getTextNight() {
            return textNight;
        }

        public void setTextNight(String textNight) {
            this.textNight = textNight;
        }

        public String getWindDirDay() {
            return windDirDay;
        }

        public void setWindDirDay(String windDirDay) {
            this.windDirDay = windDirDay;
        }

        public String getWindScaleDay() {
            return windScaleDay;
        }

        public void setWindScaleDay(String windScaleDay) {
            this.windScaleDay = windScaleDay;
        }

        public String getWindDirNight() {
            return windDirNight;
        }

        public void setWindDirNight(String windDirNight) {
            this.windDirNight = windDirNight;
        }

        public String getWindScaleNight() {
            return windScaleNight;
        }

        public void setWindScaleNight(String windScaleNight) {
            this.windScaleNight = windScaleNight;
        }
    }
}
