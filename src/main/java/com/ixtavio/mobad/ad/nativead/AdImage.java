package com.ixtavio.mobad.ad.nativead;

/** An image of an ad. */
public interface AdImage {
    String getUrl();

    String getMd5();

    /**
     * AdImageItem returns 0 for width and height when they are unknown.
     */
    int getWidth();

    int getHeight();
}
