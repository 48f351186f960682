package com.ixtavio.mobad.ad.banner;

/** A banner\u0027s size in dp and in px. */
public class BannerParams {
    public int widthInDp;
    public int heightInDp;
    public int width;
    public int height;
}
