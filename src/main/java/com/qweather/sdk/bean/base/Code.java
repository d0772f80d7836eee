package com.qweather.sdk.bean.base;

/**
 * The service's status codes, read from the first line of a reply.
 */
public enum Code {
    OK("200"),
    NO_DATA("204"),
    BAD_REQUEST("400"),
    UNAUTHORIZED("401"),
    OVER_QUOTA("402"),
    FORBIDDEN("403"),
    NOT_FOUND("404"),
    TOO_MANY_REQUESTS("429"),
    SERVER_ERROR("500");

    private final String code;

    Code(String code) {
        this.code = code;
    }

    /**
     * The constant for a status code, or null for an unknown one.
     */
    public static Code toEnum(String code) {
        for (Code c : values()) {
            if (c.code.equals(code)) {
                return c;
            }
        }
        return null;
    }
}
