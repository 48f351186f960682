// Stand-in for the com.qq.e ad SDK: only the types and members the project uses; loads answer with a plain ad made from the slot id.
package com.qq.e.comm.managers;

import com.qq.e.ads.OOOOO0_2;
import com.qq.e.comm.pi.IBidding;

import java.util.Map;
import java.util.TreeMap;

/** What every stand-in ad has: its slot, its price and its bidding notices. */
public abstract class StandInAd implements OOOOO0_2, IBidding {
    protected final String slotId;

    protected StandInAd(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public int getECPM() {
        return GDTAdSdk.ecpm();
    }

    @Override
    public void sendWinNotification(Map<String, Object> info) {
        GDTAdSdk.bids(slotId).add("win " + new TreeMap<>(info));
    }

    @Override
    public void sendLossNotification(Map<String, Object> info) {
        GDTAdSdk.bids(slotId).add("loss " + new TreeMap<>(info));
    }
}
