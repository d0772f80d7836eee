// Stand-in for the banner library (com.youth.banner): only what ScreenSaver uses.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** Shows one image at a time with its title; turns to the next every delayTime ms while auto-play is on. */
public class Banner extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> imageViews = new ArrayList<>();
    private final TextView titleView;
    private List<String> titles = new ArrayList<>();
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int delayTime = 2000, current;
    private boolean autoPlay = true;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % imageViews.size());
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.OnBannerClick(current);
            }
        });
    }

    /**
     * Ignores the style and draws no indicator or title bar for it, unlike the library, where the
     * style chooses which of them are shown.
     */
    public Banner setBannerStyle(int style) { return this; }
    public Banner setImageLoader(ImageLoader loader) { imageLoader = loader; return this; }
    /**
     * Ignores the transformer, so pages switch without animation; the library applies it to its
     * pager.
     */
    public Banner setBannerAnimation(Class<? extends Transformer> transformer) { return this; }
    public Banner setBannerTitles(List<String> titles) { this.titles = titles; return this; }
    public Banner setImages(List<?> images) { this.images = images; return this; }
    public Banner setDelayTime(int delayTime) { this.delayTime = delayTime; return this; }
    public Banner isAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; return this; }
    /**
     * Ignores the gravity, since this stub draws no indicator to place.
     */
    public Banner setIndicatorGravity(int gravity) { return this; }
    public Banner setOnBannerListener(OnBannerListener listener) { this.listener = listener; return this; }

    public Banner start() {
        stopAutoPlay();
        removeAllViews();
        imageViews.clear();
        for (Object path : images) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageViews.add(imageView);
            if (imageLoader != null) imageLoader.displayImage(getContext(), path, imageView);
        }
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        show(0);
        if (autoPlay && imageViews.size() > 1) handler.postDelayed(turn, delayTime);
        return this;
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(turn);
    }

    private void show(int index) {
        current = index;
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        titleView.setText(index < titles.size() ? titles.get(index) : "");
    }
}
