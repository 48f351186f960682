// Stand-in for the ad SDK API (com.bykv / com.bytedance.sdk.openadsdk): only the types and members the project uses; loads answer with a plain ad made from the slot.
package com.bytedance.sdk.openadsdk;

/** An ad that bids: its price and the notices of the bidding's result. */
public abstract class TTClientBidding {
    protected final String codeId;

    protected TTClientBidding(String codeId) {
        this.codeId = codeId;
    }

    public int getBidPrice() {
        return TTAdNative.ecpm();
    }

    public void notifyWin() {
        TTAdNative.bids(codeId).add("win");
    }

    public void notifyLoss(int price) {
        TTAdNative.bids(codeId).add("loss " + price);
    }
}
