/*
 * Adds nothing to BiddingHelper; its static helpers are reached through this name.
 */
package com.ixtavio.mobad.ttbanner;

/** See {@link BiddingHelper}. */
public final class TtBiddingHelper extends BiddingHelper {
    private TtBiddingHelper() {
    }
}
