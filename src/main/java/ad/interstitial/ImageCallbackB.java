/*
 * Receives the outcome of an ImageLoader request for a given loader, request and NativeAdImpl.
 * onLoadSuccess gets the URL and the decoded Bitmap, and onLoadFailed gets two strings; both
 * handlers are native and share the three final fields.
 */
package ad.interstitial;

import image.ImageLoader;

import android.graphics.Bitmap;
import android.support.util.BrbI;

import com.ads.sdk.model.NativeAdImpl;
import com.ad.core.AdRequest2;

public class ImageCallbackB implements ImageLoader.LoadCallback {
    public final NativeAdLoader loader;
    public final AdRequest2 adRequest;
    public final NativeAdImpl nativeAdImpl;

    static {
        BrbI.classes4Init0(876);
    }

    public ImageCallbackB(NativeAdLoader loader, AdRequest2 adRequest, NativeAdImpl nativeAdImpl) {
        this.loader = loader;
        this.adRequest = adRequest;
        this.nativeAdImpl = nativeAdImpl;
    }

    @Override
    public native void onLoadSuccess(String url, Bitmap bitmap);

    @Override
    public native void onLoadFailed(String str, String str2);
}
