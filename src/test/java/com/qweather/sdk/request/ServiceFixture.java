/*
 * Base class for the client tests. Before each test it sets up HeConfig and starts
 * WeatherStubServer on a fresh temporary folder, and it stops the server after the test. A test
 * writes replies into that folder with reply(), passes a proxy from listener() to the client, and
 * then waits through bean() or error() on a one-shot latch. fields() builds the placeholder values
 * that assertFields() expects back from the parsed beans.
 */
package com.qweather.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qweather.sdk.bean.Basic;
import com.qweather.sdk.bean.Refer;
import com.qweather.sdk.view.HeConfig;
import com.qweather.stub.WeatherStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs the clients against the stand-in service, each test on its own replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceFixture {

    /**
     * JUnit gives each test a new folder, so replies written by one test are never seen by
     * another.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    protected final Context context = RuntimeEnvironment.getApplication();
    private WeatherStubServer server;
    /**
     * Counted down by the first onSuccess or onError; JUnit creates a new instance per test, so
     * each test gets its own latch.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * Written from the client's callback thread and read after the latch wait, which orders the
     * two.
     */
    private Object bean;
    private Throwable error;

    @Before
    public void startService() throws Exception {
        // Set up before the server starts, so every client in the test signs with the same public
        // id and app key.
        HeConfig.init("public-id", "app-key");
        server = WeatherStubServer.start(data.getRoot());
    }

    @After
    public void stopService() {
        server.stop();
    }

    /** Writes the stand-in's reply for a path, one line each. */
    protected void reply(String path, String... lines) throws Exception {
        // The path maps to a file under the folder root, for example "v7/sdk/air/now" to
        // v7/sdk/air/now.txt; mkdirs creates the nested folders.
        File file = new File(data.getRoot(), path + ".txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    /** A listener of any QWeather type that records what it gets. */
    protected <T> T listener(Class<T> type) {
        // A dynamic proxy fits any single-interface listener type, since only the method name and
        // the first argument are used.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("onSuccess")) {
                bean = args[0];
            } else if (method.getName().equals("onError")) {
                error = (Throwable) args[0];
            } else {
                // Any method other than onSuccess or onError returns null and does not count down
                // the latch.
                return null;
            }
            done.countDown();
            return null;
        }));
    }

    @SuppressWarnings("unchecked")
    protected <T> T bean() throws InterruptedException {
        // Fails after 20 s with "no answer" if neither callback came.
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        if (error != null) {
            // An error from the client fails the test with that error as the cause, rather than
            // returning a null bean.
            throw new AssertionError(error);
        }
        return (T) bean;
    }

    protected Throwable error() throws InterruptedException {
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        assertNotNull("no error", error);
        return error;
    }

    /** The fields {prefix0}{prefix1}... of a reply, one for each named getter. */
    protected static String fields(String prefix, String getters) {
        StringBuilder sb = new StringBuilder();
        // One placeholder per space-separated name; for example fields("a", "FxDate Aqi") gives
        // "{a0}{a1}".
        for (int i = 0; i < getters.split(" ").length; i++) {
            sb.append('{').append(prefix).append(i).append('}');
        }
        return sb.toString();
    }

    /** Each named getter of the item returns its own field of {@link #fields}. */
    protected static void assertFields(Object item, String prefix, String getters) throws Exception {
        String[] names = getters.split(" ");
        for (int i = 0; i < names.length; i++) {
            // The getter name is the failure message, so a mismatch names the field; each getter
            // must be public and take no arguments.
            assertEquals(names[i], prefix + i, item.getClass().getMethod("get" + names[i]).invoke(item));
        }
    }

    /** A reply's Basic line and Refer lines, and the Basic and Refer they give. */
    protected static final String BASIC = "B{2024-05-14}{link}";
    /**
     * The RS and RL lines hold the Refer source and licence lists, with entries split by "|".
     */
    protected static final String SOURCES = "RSsrc1|src2";
    protected static final String LICENSES = "RLlic1|lic2";

    /**
     * Matches the two fields of BASIC, the update time and the link.
     */
    protected static void assertBasic(Basic basic) {
        assertEquals("2024-05-14", basic.getUpdateTime());
        assertEquals("link", basic.getFxLink());
    }

    protected static void assertRefer(Refer refer) {
        assertEquals(Arrays.asList("src1", "src2"), refer.getSourcesList());
        assertEquals(Arrays.asList("lic1", "lic2"), refer.getLicenseList());
    }
}
