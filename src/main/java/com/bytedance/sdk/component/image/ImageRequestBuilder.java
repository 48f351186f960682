/*
 * Sets up an image load step by step: each setter returns the builder so calls chain, and an into
 * call ends the chain, handing back the ImageRequest bound to a callback or an ImageView target.
 * Both width and reqWidth are set here; reqWidth pairs with reqHeight.
 */
package com.bytedance.sdk.component.image;

import android.graphics.Bitmap;
import android.widget.ImageView;
import java.util.concurrent.ExecutorService;

public interface ImageRequestBuilder {
    ImageRequest into(ImageCallback callback, int dispatchMode);

    ImageRequest into(ImageCallback callback);

    ImageRequest into(ImageView target);

    ImageRequestBuilder url(String url);

    ImageRequestBuilder tag(String tag);

    /**
     * DiskCacheFactory.create and createDefault return ImageCache instances that can be passed
     * here.
     */
    ImageRequestBuilder memoryCache(ImageCache memoryCache);

    ImageRequestBuilder cacheDir(String cacheDir);

    ImageRequestBuilder scaleType(ImageView.ScaleType scaleType);

    ImageRequestBuilder config(Bitmap.Config config);

    ImageRequestBuilder width(int width);

    ImageRequestBuilder placeholder(int placeholder);

    ImageRequestBuilder priority(int priority);

    ImageRequestBuilder imageProcessor(ImageProcessor imageProcessor);

    ImageRequestBuilder immediate(boolean immediate);

    ImageRequestBuilder skipMemory(boolean skipMemory);

    ImageRequestBuilder executor(ExecutorService executor);

    ImageRequestBuilder postProcessor(PostProcessor postProcessor);

    ImageRequestBuilder reqWidth(int reqWidth);

    ImageRequestBuilder reqHeight(int reqHeight);

    ImageRequestBuilder runOnCaller(boolean runOnCaller);

    ImageRequestBuilder cacheStrategy(CacheStrategy cacheStrategy);
}
