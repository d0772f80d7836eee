/*
 * Holds one sunrise and one sunset string with a Code, a Basic and a Refer. It mirrors MoonBean's
 * moonrise/moonset pair but carries no list. Values go through plain setters, with no parsing and
 * no check that sunrise comes before sunset.
 */
package com.qweather.sdk.bean.sunmoon;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

public class SunBean {

    private Code code;
    private String sunrise;
    private String sunset;
    private Basic basic;
    private Refer refer;

    public Code getCode() {
        return code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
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
}
