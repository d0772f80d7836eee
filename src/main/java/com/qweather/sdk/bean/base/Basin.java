package com.qweather.sdk.bean.base;

/**
 * The ocean basin of a tropical storm, sent by name.
 */
public enum Basin {
    AL, EP, NP, NI, SI, SP
}
