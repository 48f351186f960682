/*
 * Another ImageLoader callback over the same triple. Because the fields are final and set only in
 * the constructor, an instance stays tied to the ad it was created for, even if the loader's
 * adInfo or caches change in the meantime.
 */
package ad.interstitial;

import image.ImageLoader;

import android.graphics.Bitmap;
import android.support.util.BrbI;

import com.ads.sdk.model.NativeAdImpl;
import com.ad.core.AdRequest2;

public class ImageLoadListener implements ImageLoader.LoadCallback {
    public final NativeAdLoader loader;
    public final AdRequest2 adRequest;
    public final NativeAdImpl nativeAdImpl;

    static {
        BrbI.classes4Init0(921);
    }

    public ImageLoadListener(NativeAdLoader loader, AdRequest2 adRequest, NativeAdImpl nativeAdImpl) {
        this.loader = loader;
        this.adRequest = adRequest;
        this.nativeAdImpl = nativeAdImpl;
    }

    @Override
    public native void onLoadSuccess(String str, Bitmap bitmap);

    @Override
    public native void onLoadFailed(String str, String str2);
}
