package com.ixtavio.mobad.base;

/** An ad that bids: its price counts only once it is loaded. */
public interface BiddingAd {
    /**
     * True only once the ad is loaded. Both bidding base classes return true only in state 2.
     */
    boolean isReady();
}
