/*
 * Combines single moonrise and moonset strings with a moonPhaseBeanList of MoonPhaseBean rows,
 * next to the usual Code, Basic and Refer. Each row holds fxTime, value, name, illumination and
 * icon. The top-level times and the phase rows are set independently, so the list may be null or
 * empty while moonrise is present, or the other way round. Every value is a plain string, stored
 * and returned as is.
 */
package com.qweather.sdk.bean.sunmoon;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.bean.base.Code;

import java.util.List;

public class MoonBean {

    private Code code;
    /**
     * moonrise and moonset are separate fields; nothing requires both to be set or checks that one
     * comes before the other.
     */
    private String moonrise;
    private String moonset;
    private Basic basic;
    private Refer refer;
    /**
     * getMoonPhaseBeanList returns this list itself, not a copy.
     */
    private List<MoonPhaseBean> moonPhaseBeanList;

    public Code getCode() {
        return code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public String getMoonrise() {
        return moonrise;
    }

    public void setMoonrise(String moonrise) {
        this.moonrise = moonrise;
    }

    public String getMoonset() {
        return moonset;
    }

    public void setMoonset(String moonset) {
        this.moonset = moonset;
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

    public List<MoonPhaseBean> getMoonPhaseBeanList() {
        return moonPhaseBeanList;
    }

    public void setMoonPhaseBeanList(List<MoonPhaseBean> moonPhaseBeanList) {
        this.moonPhaseBeanList = moonPhaseBeanList;
    }

    /**
     * value, name, illumination and icon describe the same fxTime, but this class does not keep
     * them consistent; setting one leaves the others unchanged.
     */
    public static class MoonPhaseBean {
        private String fxTime;
        private String value;
        private String name;
        private String illumination;
        private String icon;

        public String getFxTime() {
            return fxTime;
        }

        public void setFxTime(String fxTime) {
            this.fxTime = fxTime;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIllumination() {
            return illumination;
        }

        public void setIllumination(String illumination) {
            this.illumination = illumination;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
