/*
 * Stores a two-image screensaver config in Hawk, opens ScreenSaver, and prints its image count and
 * title before and after the main looper is advanced three seconds. It then saves a token, opens
 * WebActivity with a payUrl extra and prints what its WebView loaded. Last, it starts
 * WeatherStubServer on the stubs/data folder, sets HeConfig and asks for current weather. It waits
 * on a latch until a callback fires or 20 seconds pass, and stops the server in finally.
 */
package com.github.tvbox.osc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.tvbox.osc.ui.activity.ScreenSaver;
import com.github.tvbox.osc.ui.activity.WebActivity;
import com.orhanobut.hawk.Hawk;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.weather.WeatherNowBean;
import com.qweather.sdk.request.WeatherRequest;
import com.qweather.sdk.view.HeConfig;
import com.qweather.sdk.view.QWeather;
import com.qweather.stub.WeatherStubServer;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The README's example, kept out of the test run: Android's part (Robolectric starts both
 * screens) and a caller's part (one weather call against the stand-in service), printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Resolved against the working directory, so the run must start where the stubs folder sits;
     * it is made absolute so that toURI yields full file: URIs.
     */
    private final File stubs = new File("stubs").getAbsoluteFile();

    @Test
    public void run() throws Exception {
        Hawk.put("APP_CONFIG", "{\"data\":{\"screensaver\":["
                + "{\"name\":\"Sea\",\"imgurl\":\"" + new File(stubs, "images/sea.png").toURI() + "\"},"
                + "{\"name\":\"Forest\",\"imgurl\":\"" + new File(stubs, "images/forest.png").toURI() + "\"}]}}");
        Banner banner = Robolectric.buildActivity(ScreenSaver.class).setup().get().banner;
        int images = 0;
        TextView title = null;
        // Counts every ImageView child. title keeps the last TextView found and stays null if
        // there is none, which makes the print below throw.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ImageView) images++;
            if (banner.getChildAt(i) instanceof TextView) title = (TextView) banner.getChildAt(i);
        }
        System.out.println("ScreenSaver: " + images + " images, showing \"" + title.getText() + "\"");
        // Advances the main looper clock by 3000 ms and runs whatever falls due; ScreenSaverTest
        // expects the second title after the same step.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        System.out.println("ScreenSaver after 3 s: showing \"" + title.getText() + "\"");

        // Saved before the activity is built, so anything WebActivity reads from Hawk while
        // starting sees this value.
        Hawk.put("USER_TOKEN", "example-token");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("payUrl", "https://pay.example/index/recharge?amount=10");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        System.out.println("WebActivity loaded " + shadowOf(web.webView).getLastLoadedUrl()
                + " with headers " + shadowOf(web.webView).getLastAdditionalHttpHeaders());

        WeatherStubServer server = WeatherStubServer.start(new File(stubs, "data"));
        try {
            HeConfig.init("example-id", "example-key");
            // The count is one, and either callback releases it.
            CountDownLatch done = new CountDownLatch(1);
            new WeatherRequest(RuntimeEnvironment.getApplication()).getNowWeather("101010100", Lang.EN, Unit.METRIC,
                    new QWeather.OnResultWeatherNowListener() {
                        @Override
                        public void onSuccess(WeatherNowBean bean) {
                            WeatherNowBean.NowBaseBean now = bean.getNow();
                            System.out.println("Weather now: " + bean.getCode() + ", updated " + bean.getBasic().getUpdateTime()
                                    + ", " + now.getText() + " " + now.getTemp() + " C (feels " + now.getFeelsLike() + "), wind "
                                    + now.getWindDir() + " " + now.getWindScale() + ", humidity " + now.getHumidity()
                                    + " %, sources " + bean.getRefer().getSourcesList());
                            done.countDown();
                        }

                        @Override
                        public void onError(Throwable e) {
                            System.out.println("Weather now failed: " + e);
                            done.countDown();
                        }
                    });
            // The boolean result is ignored, so after a timeout the run goes on to stop the server
            // without printing a weather line.
            done.await(20, TimeUnit.SECONDS);
        } finally {
            server.stop();
        }
    }
}
