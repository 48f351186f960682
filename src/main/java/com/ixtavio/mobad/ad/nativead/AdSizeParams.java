package com.ixtavio.mobad.ad.nativead;

/** How an express ad is sized: mode 0 is full width, auto height. */
public class AdSizeParams {
    /**
     * Both default to 0, which is full width and auto height.
     */
    public int widthMode;
    public int heightMode;
}
