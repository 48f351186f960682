package ad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.support.util.BrbI;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ad.core.AdRequest2;
import com.ad.core.AdViewHost;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseTextView;

import java.lang.ref.WeakReference;

public class SplashAdHelper implements ISplashAdListener {

        public static final String primaryKey;
        public static String keyPrefix = "";
        public static String keySuffix = "";
        public static final String secondaryKey;


        public SplashAd splashAd = null;
        public LandSplashAd landSplashAd = null;

        public String splashPosId = "";
        public String bidToken = "";
        public AdRequest2 request = null;
        public boolean hasShown = false;

        public boolean enabled = true;
        public Handler handler = new Handler();
        public int adState;
        public boolean isClosed = false;
        public boolean isSkipped = false;
        public String adKey;

        static {
            BrbI.classes4Init0(378);
            primaryKey = HexDecryptUtils.decrypt(new byte[]{}, 231);
            secondaryKey = HexDecryptUtils.decrypt(new byte[]{}, 15);
        }

        // 供回调类访问字段与方法的静态入口
        public static WeakReference getCountdownTextRef(SplashAdHelper helper) {
            return helper.countdownTextRef;
        }

        public static AdRequest2 getRequest(SplashAdHelper helper) {
            return helper.request;
        }

        public static String getAdKey(SplashAdHelper helper) {
            return helper.adKey;
        }

        public static boolean getEnabled(SplashAdHelper helper) {
            return helper.enabled;
        }

        public static void showSplash(SplashAdHelper helper) {
            helper.Oo0O0o0();
        }

        public final native void Oo0O0o0();

        public final native View OOo0o0oo(ViewGroup splashRoot);

        public final native void OOo0oO0(Activity activity, AdRequest2 req);

        public native void oO0oooo(AdRequest2 req, AdViewHost host);

        public Runnable delayRunnable;
        public boolean touchHandled;
        public WeakReference<BaseTextView> countdownTextRef;

        public native void o0o0O0(MotionEvent event);

        public static native boolean o0oO0o0(String k);
        @Override
        public native void onAdDismissed();
        @Override
        public native void onAdFailed(int code, String msg);
        @Override
        public native void onAdFailed(String msg);
        @Override
        public native void onAdShow();
        @Override
        public native void onAdClick();
        @Override
        public native void onAdShow(String arg0);
}
