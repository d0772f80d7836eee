package com.qweather.sdk.a;

public class ApiConstants {
    public static String BASE_URL = "https://api.qweather.net/v7/sdk/";
}
