/*
 * Checks under Robolectric that WebActivity loads the pay URL from its intent with the stored user
 * token sent as a "token" header, that it loads followed links in its own WebView, and that it
 * finishes once a page with a successful trade status starts. open() runs before each test, so
 * every test gets a fresh activity and the shadow of that activity's WebView.
 */
package com.github.tvbox.osc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static final String PAY_URL = "https://pay.example.com/order?id=42";
    private WebActivity activity;
    private ShadowWebView shadow;

    @Before
    public void open() {
        // Stored before setup() so the token is already in Hawk when the activity makes its first
        // load, which loadsPayUrlWithToken checks through the extra headers.
        Hawk.put("USER_TOKEN", "token-123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("payUrl", PAY_URL);
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadow = shadowOf(activity.webView);
    }

    @Test
    public void loadsPayUrlWithToken() {
        assertEquals(PAY_URL, shadow.getLastLoadedUrl());
        assertEquals("token-123", shadow.getLastAdditionalHttpHeaders().get("token"));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void followedLinkLoadsInPlace() {
        String next = "https://pay.example.com/confirm";
        // A true result means the client handles the link itself; the next two checks show that it
        // loads the link in the same WebView and leaves the activity open.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(activity.webView, next));
        assertEquals(next, shadow.getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tradeSuccessFinishes() {
        WebViewClient client = shadow.getWebViewClient();
        // Only the URL's trade_status=TRADE_SUCCESS query matters here, and a null favicon is
        // enough to start the page.
        client.onPageStarted(activity.webView, "https://pay.example.com/return?trade_status=TRADE_SUCCESS", null);
        assertTrue(activity.isFinishing());
    }
}
