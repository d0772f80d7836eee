package com.qweather.sdk.bean.base;

/**
 * The region a search is bounded to.
 */
public enum Range {
    WORLD("world"),
    CN("cn"),
    US("us");

    private final String code;

    Range(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
