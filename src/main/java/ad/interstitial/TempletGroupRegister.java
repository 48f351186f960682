/*
 * Registration listener that receives a ViewGroup, the child views to register and FrameLayout
 * layout params, and hands them to native code together with the template listener captured at
 * construction.
 */
package ad.interstitial;

import android.support.util.BrbI;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.sdk.model.AdRegisterListener;

import java.util.List;

public class TempletGroupRegister implements AdRegisterListener {
    public final TempletAdListener listener;

    static {
        BrbI.classes4Init0(143);
    }

    public TempletGroupRegister(TempletAdListener listener) {
        this.listener = listener;
    }

    @Override
    public native void registerAd(ViewGroup group, List<View> views, FrameLayout.LayoutParams params);
}
