/*
 * One of three ImageLoader callbacks with the same loader, request and NativeAdImpl fields. Being
 * a separate class gives this image load its own native handlers: one for success, which receives
 * the URL and Bitmap, and one for failure.
 */
package ad.interstitial;

import image.ImageLoader;

import android.graphics.Bitmap;
import android.support.util.BrbI;

import com.ads.sdk.model.NativeAdImpl;
import com.ad.core.AdRequest2;

public class ImageLoadCallback implements ImageLoader.LoadCallback {
    public final NativeAdLoader loader;
    public final AdRequest2 adRequest;
    public final NativeAdImpl nativeAdImpl;

    static {
        BrbI.classes4Init0(66);
    }

    public ImageLoadCallback(NativeAdLoader loader, AdRequest2 adRequest, NativeAdImpl nativeAdImpl) {
        this.loader = loader;
        this.adRequest = adRequest;
        this.nativeAdImpl = nativeAdImpl;
    }

    @Override
    public native void onLoadSuccess(String str, Bitmap bitmap);

    @Override
    public native void onLoadFailed(String str, String str2);
}
