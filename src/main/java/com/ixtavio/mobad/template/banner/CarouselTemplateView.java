/*
 * Replaces the banner's single image with a three-page carousel. Click and exposure setup go to
 * the carousel as well as to the base view, and setImages hands the whole bitmap list to the
 * carousel and opens the requested page.
 */
package com.ixtavio.mobad.template.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtavio.mobad.common.AdData;
import com.ixtavio.mobad.template.cmn.CarouselViewPager;
import com.ixtavio.mobad.template.cmn.TemplateBackgroundHelper;
import com.ixtavio.mobad.template.cmn.baseview.ViewConfig;

import java.util.List;

public class CarouselTemplateView extends BaseTemplateView {
    private CarouselViewPager carousel;

    /**
     * 轮播图数量
     */
    private final int pageCount = 3;


    public CarouselTemplateView(Context appContext, int templateStyle, AdData adData, boolean clickable) {
        super(appContext, templateStyle, adData, clickable);
    }

    @Override
    public BaseTemplateView setClickListener(TemplateBackgroundHelper listener) {
        super.setClickListener(listener);
        if (null != carousel) {
            carousel.setClickListener(listener);
        }
        return this;
    }

    @Override
    public BaseTemplateView setImages(List<Bitmap> bitmaps, int showBitmapPosition) {
        if (appContext == null) {
            return this;
        }
        if (null != bitmaps && !bitmaps.isEmpty()) {
            carousel.setImages(bitmaps);
            carousel.setCurrentPage(showBitmapPosition);
        }
        return this;
    }

    @Override
    public void addIconImage(ViewGroup container) {
        if (appContext == null) {
            return;
        }
        carousel = new CarouselViewPager(appContext, pageCount, false, ImageView.ScaleType.CENTER_CROP);
        if (null != container) {
            container.addView(carousel);
        }
    }

    @Override
    public BaseTemplateView setExposureListener(ViewConfig config) {
        super.setExposureListener(config);
        if (null != carousel) {
            carousel.setExposureListener(config);
        }
        return this;
    }

}
