package com.ixtavio.mobad.ttbanner;

/** See {@link BiddingHelper}. */
public final class CsjAdHelper extends BiddingHelper {
    /**
     * The constructor is private; the class only carries BiddingHelper's static methods.
     */
    private CsjAdHelper() {
    }
}
