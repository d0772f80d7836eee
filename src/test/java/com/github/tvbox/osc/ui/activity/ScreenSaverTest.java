/*
 * Tests ScreenSaver through Robolectric. open saves a config in Hawk and starts the activity,
 * while images and title read the Banner's children. Each test checks what shows, what turns after
 * the delay, or what ends the activity.
 */
package com.github.tvbox.osc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverTest {

    /**
     * Two entries whose paths name no real files; the assertions check only view count, visibility
     * and title text.
     */
    private static final String CONFIG = "{\"data\":{\"screensaver\":["
            + "{\"name\":\"One\",\"imgurl\":\"file:///nowhere/one.png\"},"
            + "{\"name\":\"Two\",\"imgurl\":\"file:///nowhere/two.png\"}]}}";

    /**
     * A null config skips the write, so the activity starts with whatever Hawk already holds under
     * that key.
     */
    private ScreenSaver open(String config) {
        if (config != null) Hawk.put("APP_CONFIG", config);
        return Robolectric.buildActivity(ScreenSaver.class).setup().get();
    }

    private static List<ImageView> images(Banner banner) {
        List<ImageView> images = new ArrayList<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ImageView) images.add((ImageView) banner.getChildAt(i));
        }
        return images;
    }

    /**
     * Returns the first TextView's text, or null when the Banner has none; the empty-config test
     * expects "" here, so a title view must still exist.
     */
    private static String title(Banner banner) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof TextView) return ((TextView) banner.getChildAt(i)).getText().toString();
        }
        return null;
    }

    @Test
    public void showsSavedImagesAndTurnsAfterDelay() {
        ScreenSaver activity = open(CONFIG);
        List<ImageView> images = images(activity.banner);
        assertEquals(2, images.size());
        assertEquals(View.VISIBLE, images.get(0).getVisibility());
        assertEquals(View.GONE, images.get(1).getVisibility());
        assertEquals("One", title(activity.banner));

        // 3000 ms is enough for one turn: the first image hides, the second shows and the title
        // changes to the second name.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, images.get(0).getVisibility());
        assertEquals(View.VISIBLE, images.get(1).getVisibility());
        assertEquals("Two", title(activity.banner));
    }

    @Test
    public void clickOnBannerFinishes() {
        ScreenSaver activity = open(CONFIG);
        activity.banner.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishes() {
        ScreenSaver activity = open(CONFIG);
        // onKeyDown must report back as handled, and the activity must then be finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nothingSavedOpensEmptyBanner() {
        // With nothing saved, the Banner still builds, with no images and an empty title.
        ScreenSaver activity = open(null);
        assertEquals(0, images(activity.banner).size());
        assertEquals("", title(activity.banner));
    }
}
