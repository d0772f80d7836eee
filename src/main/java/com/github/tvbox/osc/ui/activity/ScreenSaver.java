package com.github.tvbox.osc.ui.activity;

import COM.HHYYQQ.XHHWZB.R;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.base.AppConfig;
import androidx.base.AppConfigStore;
import androidx.base.gs;
import androidx.base.vr;

import com.github.tvbox.osc.base.BaseActivity;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

/**
 * @description 屏幕保护
 */
public class ScreenSaver extends BaseActivity implements OnBannerListener {

    public static final int DEFAULT_VALUE = 0;
    public Banner banner;
    public Handler handler = new Handler();
    public Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public int getLayoutId() {
        // Each call schedules finishTask to close the screen after 30 s. The pending task is
        // cancelled only in onDestroy and on the back key.
        handler.postDelayed(finishTask, 30000);
        return R.layout.activity_banner;
    }

    @Override
    public void init() {
        banner = findViewById(R.id.banner);

        ArrayList<String> images = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        AppConfig config = AppConfigStore.load("");
        // If config is null or has no screensaver entries, both lists stay empty and the banner
        // starts with nothing.
        if (config != null && config.getData().getScreensaver().size() > 0) {
            // Titles and images are filled in the same loop, so equal indexes belong to the same
            // entry.
            for (int i = 0; i < config.getData().getScreensaver().size(); i++) {
                titles.add(config.getData().getScreensaver().get(i).getName());
                images.add(gs.a(config.getData().getScreensaver().get(i).getImgurl()));
            }
        }
        //设置banner样式
        banner.setBannerStyle(DEFAULT_VALUE)
                .setImageLoader(new BannerImageLoader())
                .setBannerAnimation(Transformer.Accordion)
                .setBannerTitles(titles)
                .setImages(images)
                .setDelayTime(3000)
                .isAutoPlay(true).setIndicatorGravity(6)
                .setOnBannerListener(this)
                .start();
    }

    public static class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            String imgurl = (String) path;
            // A null or empty path is skipped, leaving the ImageView as it was. A path that is not
            // a String fails at the cast.
            if (!TextUtils.isEmpty(imgurl)) {
                Picasso.with(context).load(imgurl).into(imageView, null);
            }
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // A click on any position closes the screen.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        banner.stopAutoPlay();
        // Removing the pending task keeps finish() from running after destroy.
        handler.removeCallbacks(finishTask);
    }

    @Override
    public void onPause() {
        super.onPause();
        //结束轮播
        banner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen closes on every resume while vr.e is set.
        if (vr.e) finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handler.removeCallbacks(finishTask);
            finish();
            // Returning true consumes the key, so super does not handle back a second time.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
