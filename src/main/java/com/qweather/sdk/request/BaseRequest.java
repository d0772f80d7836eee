/*
 * Gives the client classes request signing and a cached licence check that runs before each call.
 * signParams drops empty values, adds the account id and a timestamp in seconds, and appends a
 * signature over the result. authorize keeps the licence and its issue time in static fields
 * backed by preferences. When they are missing or stale, it posts device details to the
 * authorization service and stores any licence returned; in every case it then runs the given
 * Task.
 */
package com.qweather.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qweather.sdk.bean.base.Licence;
import com.qweather.sdk.util.DeviceInfo;
import com.qweather.sdk.http.HttpClient;
import com.qweather.sdk.util.PrefsStore;
import com.qweather.sdk.util.SignUtils;
import com.qweather.sdk.view.HeConfig;
import com.qweather.sdk.view.HeContext;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The static licence fields are shared by every client instance in the process, so one refresh
 * serves them all.
 */
public class BaseRequest {

    /**
     * Preference keys under which the licence and its issue time are saved.
     */
    private final String licenceKey = "he_l";
    private final String licenceTimeKey = "he_t";
    private static long licenceTime;
    private static String licence;
    public Context context;

    /**
     * Only the first request object built records a context globally, and it stores the
     * application context, not the one passed in.
     */
    public BaseRequest(Context context) {
        this.context = context;
        if (HeContext.context == null) {
            HeContext.context = context.getApplicationContext();
        }
    }

    /**
     * Replaces the process-wide value and returns its argument.
     */
    public static long setLicenceTime(long licenceTime) {
        BaseRequest.licenceTime = licenceTime;
        return licenceTime;
    }

    public static String setLicence(String licence) {
        BaseRequest.licence = licence;
        return licence;
    }

    public void signParams(Map<String, String> requestParams) {
        // Unless both an app key and a public id are set, the map is left untouched and sent
        // unsigned.
        if (requestParams != null && !TextUtils.isEmpty(HeConfig.getAppKey()) && !TextUtils.isEmpty(HeConfig.getPublicId())) {

            // Keys are collected first and removed afterwards, because removing from a HashMap
            // while iterating its entry set throws ConcurrentModificationException.
            ArrayList<String> list = new ArrayList<>();
            for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                if (TextUtils.isEmpty(entry.getValue())) {
                    list.add(entry.getKey());
                }
            }
            for (String key : list) {
                requestParams.remove(key);
            }

            requestParams.put("username", HeConfig.getPublicId());
            // The timestamp is in seconds, for example 1700000000123 ms becomes 1700000000.
            requestParams.put("t", System.currentTimeMillis() / 1000 + "");

            // A caller-supplied key parameter is removed before signing, so it is neither signed
            // nor sent.
            requestParams.remove("key");

            // The signature is added last, so it is not part of the data it signs.
            requestParams.put("sign", SignUtils.sign(requestParams, HeConfig.getAppKey()));
        }
    }

    public void authorize(final Task task) {
        // Preferences are read only while the in-memory licence is empty; after that the static
        // copy is used.
        if (TextUtils.isEmpty(licence)) {
            licence = PrefsStore.getString(context, licenceKey);
            licenceTime = PrefsStore.getLong(context, licenceTimeKey);
        }
        // the cached licence is reused for 15 days
        if (TextUtils.isEmpty(licence) || System.currentTimeMillis() - licenceTime > 15 * 24 * 60 * 60 * 1000) {

            // The age limit works out to 15×24×60×60×1000 = 1,296,000,000 ms, which still fits the
            // int arithmetic in the check. Device details are gathered only when a refresh is due.
            final String uuidStr = DeviceInfo.getDeviceId(context);
            String androidId = DeviceInfo.getAndroidId(context);
            String simStr = DeviceInfo.getSimInfo();
            String wifiMac = DeviceInfo.getWifiMac(context);
            String otherStr = DeviceInfo.getOtherInfo(context);

            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put("deviceId", uuidStr);
            requestParams.put("androidId", androidId);
            requestParams.put("sim", simStr);
            requestParams.put("wifiMac", wifiMac);
            requestParams.put("other", otherStr);
            signParams(requestParams);
            HttpClient.getInstance().requestRaw("https://auth.qweather.net/sdk/authorize", requestParams, new RawCallback() {
                @Override
                public void onError(Throwable throwable) {
                    // A failed authorization does not block the caller: the task runs anyway with
                    // whatever licence is cached.
                    if (task != null) {
                        task.onReady();
                    }
                }

                @Override
                public void onSuccess(String result) {
                    try {
                        Gson gson = new Gson();
                        Licence licence = gson.fromJson(result, Licence.class);
                        // Gson returns null for an empty reply, and the blank Licence used in its
                        // place fails the ok check.
                        if (null == licence) {
                            licence = new Licence();
                        }
                        if ("ok".equals(licence.getStatus())) {
                            // The server time is parsed in the device's default time zone. A bad
                            // or missing time throws, and the catch below swallows it, leaving the
                            // cache unchanged.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                            Date date = sdf.parse(licence.getTime());

                            // Only a non-empty licence is saved, to both preferences and the
                            // static fields, with its issue time as the base for its age.
                            if (!TextUtils.isEmpty(licence.getLicence())) {
                                PrefsStore.putString(BaseRequest.this.context, licenceKey, licence.getLicence());
                                PrefsStore.putLong(BaseRequest.this.context, licenceTimeKey, date.getTime());
                                setLicence(licence.getLicence());
                                setLicenceTime(date.getTime());
                            }
                        }
                    } catch (Exception ignored) {

                    }
                    // Placed after the catch, so the task runs whether or not parsing succeeded.
                    if (task != null) {
                        task.onReady();
                    }
                }
            });
        } else {
            // With a fresh cached licence, the task runs at once on the caller's thread.
            task.onReady();
        }
    }

    /**
     * Lets each client put off building and sending its request until authorization has finished.
     */
    public interface Task {
        void onReady();
    }
}
