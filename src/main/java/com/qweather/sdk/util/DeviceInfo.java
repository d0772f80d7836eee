/*
 * Gathers device identifiers as Strings and turns each null from the platform into "". The id from
 * getDeviceId is created once and then reused from PrefsStore.
 */
package com.qweather.sdk.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qweather.sdk.view.HeContext;

import java.util.UUID;

/**
 * The device details sent with the licence refresh. Each is "" where the platform gives nothing.
 */
public class DeviceInfo {

    private static final String DEVICE_ID_KEY = "he_uuid";

    /**
     * The first call stores a random UUID under DEVICE_ID_KEY, and later calls return it; a stored
     * "" counts as absent and is replaced.
     */
    public static String getDeviceId(Context context) {
        String id = PrefsStore.getString(context, DEVICE_ID_KEY);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PrefsStore.putString(context, DEVICE_ID_KEY, id);
        }
        return id;
    }

    public static String getAndroidId(Context context) {
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getSimInfo() {
        // Reads HeContext.context rather than a parameter, so that static field must be set first
        // or this throws NullPointerException.
        TelephonyManager tm = (TelephonyManager) HeContext.context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : orEmpty(tm.getSimOperator());
    }

    public static String getWifiMac(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null ? "" : orEmpty(info.getMacAddress());
    }

    public static String getOtherInfo(Context context) {
        // Never empty, since the two commas are always present; the form is BRAND,MODEL,RELEASE.
        return Build.BRAND + "," + Build.MODEL + "," + Build.VERSION.RELEASE;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
