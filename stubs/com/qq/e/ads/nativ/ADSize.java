// Stand-in for the com.qq.e ad SDK: only the types and members the project uses; loads answer with a plain ad made from the slot id.
package com.qq.e.ads.nativ;

/** The size of an express ad: -1 full width, -2 auto height. */
public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
