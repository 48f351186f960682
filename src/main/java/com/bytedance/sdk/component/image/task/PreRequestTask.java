/*
 * Runs an image request in two steps. The first answers from the request's memory cache when
 * allowed, else enqueues a LoadTask on the request. LoadTask reads the whole url into bytes,
 * decodes it with power-of-two downsampling toward the requested size, stores it in the memory
 * cache and reports success. A read failure reports code 1001 and a decode failure 1002. Lookup
 * and store both go through cacheKey, so a hit needs the same request key, or the same url when
 * there is no key.
 */
package com.bytedance.sdk.component.image.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import com.bytedance.sdk.component.image.ImageCache;
import com.bytedance.sdk.component.image.ImageResult;
import com.bytedance.sdk.component.image.request.ImageRequestImpl;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The first task of a request: answers from the memory cache, else queues the load.
 */
public class PreRequestTask implements ImageTask {
    /**
     * Status codes sent to onFailed: 1001 when the url can't be read, 1002 when the bytes don't
     * decode to a bitmap.
     */
    static final int CODE_LOAD_FAILED = 1001;
    static final int CODE_DECODE_FAILED = 1002;

    @Override
    public String getName() {
        return "pre_request";
    }

    @Override
    public void execute(ImageRequestImpl request) {
        ImageCache cache = request.getMemoryCache();
        // isSkipMemory bypasses only this lookup; LoadTask still stores its result in the cache.
        if (!request.isSkipMemory() && cache != null) {
            Bitmap cached = cache.get(cacheKey(request));
            if (cached != null) {
                // On a hit no LoadTask is queued, and success is reported from within this execute
                // call.
                request.getCallback().onSuccess(new ImageResult(cached));
                return;
            }
        }
        request.enqueue(new LoadTask());
    }

    /** The request key (its tag), else its url. */
    static String cacheKey(ImageRequestImpl request) {
        String key = request.getRequestKey();
        // A null or empty request key falls back to the url, so keyless requests for one url share
        // a cache entry.
        return TextUtils.isEmpty(key) ? request.getUrl() : key;
    }

    /** Fetches the url (http, https or file), decodes it to the requested size and caches it. */
    static class LoadTask implements ImageTask {

        @Override
        public String getName() {
            return "load";
        }

        @Override
        public void execute(ImageRequestImpl request) {
            byte[] data;
            // URL.openStream serves http, https and file urls; a malformed url throws
            // MalformedURLException, an IOException, so it too becomes a 1001 failure.
            try (InputStream in = new URL(request.getUrl()).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                data = out.toByteArray();
            } catch (IOException e) {
                // String.valueOf keeps the message non-null, giving the text null when the
                // exception carries none.
                request.getCallback().onFailed(CODE_LOAD_FAILED, String.valueOf(e.getMessage()), e);
                return;
            }
            Bitmap bitmap = decode(data, request.getReqWidth(), request.getReqHeight(), request.getConfig());
            if (bitmap == null) {
                request.getCallback().onFailed(CODE_DECODE_FAILED, "decode failed", null);
                return;
            }
            if (request.getMemoryCache() != null) {
                request.getMemoryCache().put(cacheKey(request), bitmap);
            }
            request.getCallback().onSuccess(new ImageResult(bitmap));
        }

        private static Bitmap decode(byte[] data, int reqWidth, int reqHeight, Bitmap.Config config) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads the image's dimensions into outWidth and outHeight,
            // without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // Bytes that aren't a decodable image leave non-positive sizes, so null is returned
            // and LoadTask reports 1002.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            // Doubles the sample while one more halving still meets both requested sizes. For
            // example, 4000x3000 with 1000x700 requested: at 1, 2000x1500 fits, so 2; at 2,
            // 1000x750 fits, so 4; at 4, 500 is under 1000, so it stops at 4 and decodes about
            // 1000x750. A zero or negative requested size keeps 1, full size.
            while (reqWidth > 0 && reqHeight > 0
                    && options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            if (config != null) {
                // A null config leaves BitmapFactory's default, ARGB_8888.
                options.inPreferredConfig = config;
            }
            // The second pass decodes pixels, each dimension divided by the sample.
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
    }
}
