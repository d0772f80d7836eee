/*
 * Holds four angle and hour values as strings next to a Code and a Refer. Unlike SunBean and
 * MoonBean it has no Basic field, so code that calls getBasic() on those beans cannot treat this
 * one the same way. Fields stay null until their setters run and are returned exactly as stored.
 */
package com.qweather.sdk.bean.sunmoon;

import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

public class SolarElevationAngleBean {

    private Code code;
    private String solarElevationAngle;
    private String solarAzimuthAngle;
    /**
     * solarHour and hourAngle are stored apart from the two angles; no value here is derived from
     * another.
     */
    private String solarHour;
    private String hourAngle;
    private Refer refer;

    public Code getCode() {
        return code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public String getSolarElevationAngle() {
        return solarElevationAngle;
    }

    public void setSolarElevationAngle(String solarElevationAngle) {
        this.solarElevationAngle = solarElevationAngle;
    }

    public String getSolarAzimuthAngle() {
        return solarAzimuthAngle;
    }

    public void setSolarAzimuthAngle(String solarAzimuthAngle) {
        this.solarAzimuthAngle = solarAzimuthAngle;
    }

    public String getSolarHour() {
        return solarHour;
    }

    public void setSolarHour(String solarHour) {
        this.solarHour = solarHour;
    }

    public String getHourAngle() {
        return hourAngle;
    }

    public void setHourAngle(String hourAngle) {
        this.hourAngle = hourAngle;
    }

    public Refer getRefer() {
        return refer;
    }

    public void setRefer(Refer refer) {
        this.refer = refer;
    }
}
