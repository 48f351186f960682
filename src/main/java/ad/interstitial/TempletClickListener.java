/*
 * Click listener bound to a single ad request at construction; its native onClick receives the
 * tapped view and has that request on hand.
 */
package ad.interstitial;

import android.support.util.BrbI;
import android.view.View;

import com.ad.core.AdRequest2;

public class TempletClickListener implements View.OnClickListener {
    public final AdRequest2 adInfo;

    static {
        BrbI.classes4Init0(410);
    }

    public TempletClickListener(AdRequest2 adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public native void onClick(View view);
}
