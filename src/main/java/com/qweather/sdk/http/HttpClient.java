/*
 * requestRaw queues fetch on a pooled worker thread and reports the outcome to the callback from
 * that worker; get adapts that outcome for a ResponseCallback. fetch builds the query string,
 * makes the request, turns any status code outside 200 to 299 into an error, and returns the body
 * as UTF-8 text, unzipping it first when the reply says gzip.
 */
package com.qweather.sdk.http;

import com.qweather.sdk.request.RawCallback;
import com.qweather.sdk.request.ResponseCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * Sends the clients' GET requests on a background thread and hands the reply's body on.
 */
public class HttpClient {

    /**
     * One shared instance, created when the class loads, so all callers share its thread pool.
     */
    private static final HttpClient INSTANCE = new HttpClient();

    /**
     * A new thread is made only when none is idle. The threads are daemons, so a request still
     * running when the program exits is dropped.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "weather-http");
        thread.setDaemon(true);
        return thread;
    });

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * Hands onSuccess a one-element list holding the body.
     */
    public void get(final String url, final Map<String, String> params, final ResponseCallback<String> callback) {
        requestRaw(url, params, new RawCallback() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(Collections.singletonList(response));
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
            }
        });
    }

    public void requestRaw(final String url, final Map<String, String> params, final RawCallback callback) {
        // Returns at once; the callback runs later on a pool thread, never on the caller's thread.
        executor.execute(() -> {
            String body;
            try {
                body = fetch(url, params);
            } catch (IOException e) {
                callback.onError(e);
                return;
            }
            // Called outside the try, so an exception thrown inside onSuccess is not routed to
            // onError.
            callback.onSuccess(body);
        });
    }

    private static String fetch(String url, Map<String, String> params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // '?' goes before the first pair and '&' before the rest, in the map's iteration
            // order, and an empty map adds nothing; for example, {q=a b} gives "?q=a+b".
            query.append(query.length() == 0 ? '?' : '&')
                    .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
        try {
            int status = connection.getResponseCode();
            // Any status outside 200 to 299 becomes an IOException, which requestRaw hands to
            // onError.
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            InputStream in = connection.getInputStream();
            if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            try (InputStream body = in) {
                return new String(body.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
