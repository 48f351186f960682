/*
 * Shows one bitmap from a list in a single ImageView. When autoPlay is on and there are at least
 * two images, it moves to the next one every PAGE_MS by reposting a Runnable on its own handler.
 * setImages replaces the list, shows the first image and restarts the timer, while detaching stops
 * it. Every touch goes to the exposure config before normal dispatch.
 */
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.ixtavio.mobad.template.cmn.baseview.ViewConfig;
import java.util.ArrayList;
import java.util.List;

/** Shows one image of several at a time and moves to the next every few seconds. */
public class CarouselViewPager extends FrameLayout {
    static final long PAGE_MS = 3000;

    private final ImageView image;
    private final boolean autoPlay;
    private final List<Bitmap> images = new ArrayList<>();
    private int current;
    private ViewConfig exposureListener;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!images.isEmpty()) {
                // Pages wrap around, so with three images they go 0, 1, 2, 0. The Runnable reposts
                // itself, so only removeCallbacks ends the cycle.
                setCurrentPage((current + 1) % images.size());
                postDelayed(this, PAGE_MS);
            }
        }
    };

    public CarouselViewPager(Context context, int pages, boolean autoPlay, ImageView.ScaleType scaleType) {
        super(context);
        this.autoPlay = autoPlay;
        image = new ImageView(context);
        image.setScaleType(scaleType);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setClickListener(TemplateBackgroundHelper listener) {
        TemplateBackgroundHelper.attach(image, listener);
    }

    public void setExposureListener(ViewConfig exposureListener) {
        this.exposureListener = exposureListener;
    }

    public void setImages(List<Bitmap> bitmaps) {
        images.clear();
        if (bitmaps != null) {
            images.addAll(bitmaps);
        }
        setCurrentPage(0);
        // Removing first keeps at most one advance pending, so repeated setImages calls don't
        // speed the carousel up.
        removeCallbacks(next);
        // With zero or one image, or autoPlay off, the carousel stays still.
        if (autoPlay && images.size() > 1) {
            postDelayed(next, PAGE_MS);
        }
    }

    public void setCurrentPage(int page) {
        // Out-of-range pages, including every page when the list is empty, are ignored and leave
        // the current bitmap on screen.
        if (page < 0 || page >= images.size()) {
            return;
        }
        current = page;
        image.setImageBitmap(images.get(page));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each event reaches ViewConfig.check before children see it, even when no exposure
        // listener is set.
        ViewConfig.check(exposureListener, this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Re-attaching does not restart the cycle; only a later setImages posts it again.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
