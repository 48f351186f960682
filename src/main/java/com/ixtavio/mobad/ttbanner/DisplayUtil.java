package com.ixtavio.mobad.ttbanner;

/** See {@link ScreenUtils}. */
public final class DisplayUtil extends ScreenUtils {
    /**
     * The constructor is private; the class only carries ScreenUtils' static methods.
     */
    private DisplayUtil() {
    }
}
