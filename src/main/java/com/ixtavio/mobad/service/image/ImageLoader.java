/*
 * Caches images in ad_images under the app's cache dir. loadImages copies the requests in order on
 * a ThreadPool thread and stops at the first failure. Each file is named from its url's hash and
 * is written through a .part file that is renamed on success, so a half-written copy never counts
 * as cached. getCachedPath only checks that the named file exists.
 */
package com.ixtavio.mobad.service.image;

import android.content.Context;
import android.net.Uri;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.thread.ThreadPool;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/** Copies an ad's images (http(s), file or content urls) to the cache folder, off the main thread. */
public class ImageLoader {
    private final File cacheDir;

    /** One image: where it is and its digest. */
    public static class ImageRequest {
        final String url;
        final String md5;

        public ImageRequest(String url, String md5) {
            this.url = url;
            this.md5 = md5;
        }
    }

    public interface LoadCallback {
        void onAllLoaded();

        void onFailed(String url);

        void onError(String url, int code);
    }

    private final Context context;

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext();
        this.cacheDir = new File(this.context.getCacheDir(), "ad_images");
    }

    /** Caches each image; {@code onAllLoaded} when all are there, else {@code onFailed} for the first that is not. */
    public void loadImages(List<ImageRequest> requests, LoadCallback callback) {
        // The callback runs on the pool thread, not on the caller's thread.
        ThreadPool.execute(() -> {
            // An empty list goes straight to onAllLoaded.
            for (ImageRequest request : requests) {
                if (!cache(request)) {
                    callback.onFailed(request.url);
                    return;
                }
            }
            callback.onAllLoaded();
        });
    }

    /** The cached file of the image, or null. */
    public String getCachedPath(ImageRequest request) {
        File file = file(request);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    private File file(ImageRequest request) {
        // The name depends only on the url: a hashCode of 255 gives "ff", and a negative one such
        // as -1 gives "ffffffff".
        return new File(cacheDir, Integer.toHexString(request.url.hashCode()));
    }

    private boolean cache(ImageRequest request) {
        File file = file(request);
        // An existing file counts as cached without any check of its content.
        if (file.exists()) {
            return true;
        }
        cacheDir.mkdirs();
        File part = new File(cacheDir, file.getName() + ".part");
        Uri uri = Uri.parse(request.url);
        // Schemes beginning with "http" (http and https) open through URL; any other scheme, such
        // as file or content, goes to the ContentResolver.
        try (InputStream in = uri.getScheme() != null && uri.getScheme().startsWith("http") ? new URL(request.url).openStream()
                : context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            LogTool.warn("Ads-Image", "can't load " + request.url, e);
            part.delete();
            return false;
        }
        // When the rename fails, the request counts as failed.
        return part.renameTo(file);
    }
}
