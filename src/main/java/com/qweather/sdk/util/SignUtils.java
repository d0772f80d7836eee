/*
 * Computes an MD5 signature over a parameter map and an app key. The caller's map is copied into a
 * TreeMap and is left unchanged.
 */
package com.qweather.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    /**
     * Lowercase hex MD5 of the parameters sorted by name, written name=value and joined with
     * '&amp;', followed by the app key.
     */
    public static String sign(Map<String, String> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Values are not URL-encoded here, and a null value is written as "null"; for example,
            // {b=2, a=1} with key K hashes "a=1&b=2K".
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        sb.append(appKey);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                // %02x gives two digits per byte, negative bytes included (-1 becomes ff), so the
                // result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this line is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
