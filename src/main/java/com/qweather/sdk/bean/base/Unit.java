package com.qweather.sdk.bean.base;

/**
 * Metric or imperial units.
 */
public enum Unit {
    METRIC("m"),
    IMPERIAL("i");

    private final String code;

    Unit(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
