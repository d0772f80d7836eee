/*
 * Calls HttpClient.get directly, outside any request class. It checks that a reply asked for with
 * gzip reaches the callback as text, and that a path with no reply file reaches onError with a
 * message containing 404.
 */
package com.qweather.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qweather.sdk.http.HttpClient;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpClientTest extends ServiceFixture {

    @Test
    public void getDecodesAGzippedReply() throws Exception {
        reply("v7/sdk/weather/now", "200", "N{sunny}");
        Map<String, String> params = new HashMap<>();
        params.put("gzip", "y");
        HttpClient.getInstance().get("https://api.qweather.net/v7/sdk/weather/now", params, listener(ResponseCallback.class));
        // listener() records the callback's single argument, here a list holding one string; the
        // status and data lines arrive joined by a newline, and the data line is not in the form
        // reply() wrote.
        assertEquals(Collections.singletonList("200\nN005sunny"), this.<List<String>>bean());
    }

    @Test
    public void aMissingReplyGoesToOnError() throws Exception {
        // No reply() call comes first, so no file exists for this path.
        HttpClient.getInstance().get("https://api.qweather.net/v7/sdk/weather/now", new HashMap<>(), listener(ResponseCallback.class));
        assertTrue(error().getMessage().contains("404"));
    }
}
