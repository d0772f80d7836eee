package com.qweather.sdk.bean.base;

/**
 * The licence server's reply.
 */
public class Licence {

    private String status;
    private String licence;
    private String time;

    public String getStatus() {
        return status;
    }

    public String getLicence() {
        return licence;
    }

    public String getTime() {
        return time;
    }
}
