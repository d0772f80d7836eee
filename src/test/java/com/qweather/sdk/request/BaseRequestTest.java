/*
 * Tests BaseRequest's parameter signing and shows that authorize still runs its callback when the
 * licence refresh fails. signed() sets up HeConfig with a public id and the given app key, then
 * signs a map holding a location, an empty lang and a key.
 */
package com.qweather.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.qweather.sdk.view.HeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    private final BaseRequest request = new BaseRequest(RuntimeEnvironment.getApplication());

    private Map<String, String> signed(String appKey) {
        HeConfig.init("public-id", appKey);
        Map<String, String> params = new HashMap<>();
        params.put("location", "101010100");
        params.put("lang", "");
        params.put("key", "secret");
        request.signParams(params);
        return params;
    }

    @Test
    public void signParamsDropsEmptyValuesAndKeyAndSignsTheRest() throws Exception {
        Map<String, String> params = signed("app-key");
        // With an app key, the empty lang and the key entry are dropped, and username, t and sign
        // are added.
        assertEquals(new HashSet<>(Arrays.asList("location", "username", "t", "sign")), params.keySet());
        assertEquals("public-id", params.get("username"));
        String t = params.get("t");
        // t is Unix time in seconds; a gap of up to 60 s between signing and this check is
        // allowed.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(t)) < 60);
        // The expected sign is the MD5 of the remaining parameters sorted by name as name=value
        // joined by "&", with the app key appended directly; here the order is location, t,
        // username.
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest(("location=101010100&t=" + t + "&username=public-id" + "app-key").getBytes(StandardCharsets.UTF_8));
        // "%032x" pads to 32 lowercase hex digits, keeping the leading zeros that BigInteger alone
        // would drop.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), params.get("sign"));
        assertNotEquals(params.get("sign"), signed("other-key").get("sign"));
    }

    @Test
    public void signParamsLeavesTheMapAloneWithoutAnAppKey() {
        // A null app key leaves all three entries untouched, including the empty lang and the key.
        Map<String, String> params = signed(null);
        assertEquals(new HashSet<>(Arrays.asList("location", "lang", "key")), params.keySet());
    }

    @Test
    public void aFailedLicenceRefreshStillRunsTheRequest() throws Exception {
        // No stand-in is running here, so the licence server can't be reached at all.
        CountDownLatch ran = new CountDownLatch(1);
        request.authorize(ran::countDown);
        // The latch counts down only when the callback passed to authorize runs; 20 s leaves time
        // for the failed connection attempt.
        assertTrue(ran.await(20, TimeUnit.SECONDS));
    }
}
