/*
 * An ImageLoader callback that, unlike the other image callbacks here, keeps no AdRequest2. Its
 * native success and failure handlers have only the loader and NativeAdImpl as captured state.
 */
package ad.interstitial;

import image.ImageLoader;

import android.graphics.Bitmap;
import android.support.util.BrbI;

import com.ads.sdk.model.NativeAdImpl;

public class ImageCallbackC implements ImageLoader.LoadCallback {
    public final NativeAdLoader loader;
    public final NativeAdImpl nativeAdImpl;

    static {
        BrbI.classes4Init0(684);
    }

    public ImageCallbackC(NativeAdLoader loader, NativeAdImpl nativeAdImpl) {
        this.loader = loader;
        this.nativeAdImpl = nativeAdImpl;
    }

    @Override
    public native void onLoadSuccess(String str, Bitmap bitmap);

    @Override
    public native void onLoadFailed(String str, String str2);
}
