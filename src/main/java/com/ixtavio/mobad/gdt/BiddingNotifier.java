/*
 * Static helpers that read a bid price from loaded ads and send win or loss notices through the
 * SDK's IBidding interface. Every method returns 0 or does nothing when given a null ad, so
 * callers can pass an adapter's ad before one exists.
 */
package com.ixtavio.mobad.gdt;

import com.ixtavio.mobad.base.BiddingAd;
import com.qq.e.ads.OOOOO0_2;
import com.qq.e.comm.pi.IBidding;

import java.util.HashMap;
import java.util.Map;

public class BiddingNotifier {
  /**
   * Turns the caller's loss state into the code sent as lossReason: state 1 gives 1, state 3 gives
   * 2, and any other state gives 10001.
   */
  public static final int mapLossReason(int state) {
    switch (state) {
      case 1:
        return 1;
      case 3:
        return 2;
      default:
        return 10001;
    }
  }

  // Returns the eCPM only when the ad is ready
  public static int getBidEcpm(BiddingAd adapter, OOOOO0_2 ad) {
    if (adapter.isReady() == false) {
      return 0;
    }
    if (null == ad) {
      return 0;
    }
    return ad.getECPM();
  }

  public static int getEcpm(OOOOO0_2 ad) {
    if (null == ad) {
      return 0;
    }
    return ad.getECPM();
  }

  /**
   * The loss and win notices always send 0 for the prices, whatever price the caller holds.
   */
  public static void sendLoss(int state, IBidding iBidding) {
    if (null == iBidding) {
      return;
    }
    Map<String, Object> map = new HashMap();
    map.put("lossReason", mapLossReason(state));
    map.put("adnId", "3");
    map.put("winPrice", 0);
    iBidding.sendLossNotification(map);
  }

  public static void sendWin(IBidding iBidding) {
    if (null == iBidding) {
      return;
    }
    Map<String, Object> map = new HashMap();
    map.put("expectCostPrice", 0);
    map.put("highestLossPrice", 0);
    iBidding.sendWinNotification(map);
  }
}
