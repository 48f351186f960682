/*
 * Holds an ad image's url, digest and pixel size as fixed values; the two-argument constructor
 * sets both sizes to 0.
 */
package com.ixtavio.mobad.ad.nativead;

/** An image of an ad: where it is, its digest and size (0 when unknown). */
public class AdImageItem implements AdImage {
    private final String url;
    private final String md5;
    private final int height;
    private final int width;

    public AdImageItem(String url, String md5) {
        this(url, md5, 0, 0);
    }

    /**
     * Height comes before width here, the reverse of the getter order, and both are int, so
     * swapped arguments still compile.
     */
    public AdImageItem(String url, String md5, int height, int width) {
        this.url = url;
        this.md5 = md5;
        this.height = height;
        this.width = width;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
