package com.qweather.sdk.view;

/**
 * The account that signs every request: the public id and the app key.
 */
public class HeConfig {

    private static String publicId;
    private static String appKey;

    /**
     * Both values are process-wide statics: a later call replaces both, and before any call both
     * are null.
     */
    public static void init(String publicId, String appKey) {
        HeConfig.publicId = publicId;
        HeConfig.appKey = appKey;
    }

    public static String getPublicId() {
        return publicId;
    }

    public static String getAppKey() {
        return appKey;
    }
}
