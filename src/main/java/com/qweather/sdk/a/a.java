package com.qweather.sdk.a;

public class a {
    public static String a = "https://api.qweather.net/v7/sdk/";
}
