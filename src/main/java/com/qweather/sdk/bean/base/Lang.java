package com.qweather.sdk.bean.base;

/**
 * The language of the reply's texts.
 */
public enum Lang {
    ZH_HANS("zh"),
    ZH_HANT("zh-hant"),
    EN("en");

    private final String code;

    Lang(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
