package com.SydaLia.nDHfKBpv.MFYmKZiSGOA.click;

import android.support.util.BrbI;
import android.view.ViewTreeObserver;

public class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int targetX;
    public final int targetY;
    public final int targetWidth;
    public final int targetHeight;
    public final float scaleX;
    public final float scaleY;
    public final int paddingLeft;
    public final int paddingTop;
    public final GalleryAdView owner;
    public int prevX;
    public int prevY;
    public int lastWidth;
    public int lastHeight;

    static {
        BrbI.classes4Init0(566);
    }

    public LayoutChangeListener(GalleryAdView owner2, int x, int y, int width, int height,
                                float scaleX2, float scaleY2, int padLeft, int padTop) {
        this.owner = owner2;
        this.targetX = x;
        this.targetY = y;
        this.targetWidth = width;
        this.targetHeight = height;
        this.scaleX = scaleX2;
        this.scaleY = scaleY2;
        this.paddingLeft = padLeft;
        this.paddingTop = padTop;
        prevX = 0;
        prevY = 0;
    }

    @Override
    public native void onGlobalLayout();
}
