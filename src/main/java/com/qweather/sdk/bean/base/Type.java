package com.qweather.sdk.bean.base;

/**
 * The kind of point of interest.
 */
public enum Type {
    SCENIC("scenic"),
    TSTA("TSTA"),
    CSTA("CSTA");

    private final String code;

    Type(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
