package com.qweather.sdk.view;

import android.content.Context;

/**
 * The application context shared by the request clients.
 */
public class HeContext {
    /**
     * Must be set before any code that reads it, such as DeviceInfo.getSimInfo. It is held for the
     * whole process.
     */
    public static Context context;
}
