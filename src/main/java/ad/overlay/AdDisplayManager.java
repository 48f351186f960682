package ad.overlay;

import android.text.TextUtils;

/** Whether an ad position may request and show ads: any position with an id. */
public final class AdDisplayManager {
    private AdDisplayManager() {
    }

    /**
     * True for any non-empty id; null and "" both give false.
     */
    public static boolean dialogRef(String posId) {
        return !TextUtils.isEmpty(posId);
    }

    /**
     * Requesting follows the same rule as showing: an id is enough.
     */
    public static boolean canRequest(String posId) {
        return dialogRef(posId);
    }

    public static boolean canShowAd(String posId) {
        return dialogRef(posId);
    }
}
