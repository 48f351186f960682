/*
 * Drives ImageRequestImpl end to end on local PNG files. A builder takes an executor supplier, a
 * URL, a cache tag, a memory cache and a requested size, then reports through an ImageCallback on
 * the main looper. The tests check scaled decoding, answers from memory and from a disk cache
 * reopened over the same folder, and the status codes for undecodable, missing and unconfigured
 * requests.
 */
package com.bytedance.sdk.component.image.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.bytedance.sdk.component.image.ImageCache;
import com.bytedance.sdk.component.image.ImageCallback;
import com.bytedance.sdk.component.image.ImageResult;
import com.bytedance.sdk.component.image.request.cache.DiskCacheFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class ImageRequestTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Keeps what the callback delivered and whether onSuccess ran on the main thread.
     */
    static class Result implements ImageCallback {
        Object bitmap;
        int code;
        boolean onMain;

        @Override
        public void onSuccess(ImageResult result) {
            bitmap = result.getResult();
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFailed(int statusCode, String msg, Throwable e) {
            code = statusCode;
        }
    }

    /**
     * Writes a blank ARGB_8888 bitmap of the given size as a PNG into a temporary file.
     */
    private File png(int width, int height) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private Result load(String url, String tag, ImageCache cache, int reqSize) {
        Result result = new Result();
        new ImageRequestImpl.Builder(Executors::newSingleThreadExecutor).url(url).tag(tag).memoryCache(cache)
                .reqWidth(reqSize).reqHeight(reqSize).runOnCaller(true).into(result);
        // Idling the main looper runs the posted callback, so the result is filled in before it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void loadsDecodesCachesAndServesFromCache() throws Exception {
        File image = png(64, 32);
        ImageCache cache = DiskCacheFactory.create(folder.newFolder("cache"));
        Result first = load(image.toURI().toString(), "k1", cache, 16);
        Bitmap bitmap = (Bitmap) first.bitmap;
        // A 64x32 image asked for at 16x16 comes back as 32x16: both sides are halved, so the
        // shorter side meets the request and the aspect ratio holds.
        assertEquals(32, bitmap.getWidth());
        assertEquals(16, bitmap.getHeight());
        assertTrue(first.onMain);

        // The memory cache answers now, even with the file gone.
        assertTrue(image.delete());
        assertEquals(bitmap, load(image.toURI().toString(), "k1", cache, 16).bitmap);
        // A new cache over the same folder finds it on disk.
        Bitmap fromDisk = DiskCacheFactory.create(new File(folder.getRoot(), "cache")).get("k1");
        assertNotNull(fromDisk);
        assertEquals(32, fromDisk.getWidth());
    }

    @Test
    public void failuresReachTheCallback() throws Exception {
        File junk = folder.newFile();
        Files.write(junk.toPath(), new byte[]{1, 2, 3, 4});
        ImageCache cache = DiskCacheFactory.create(folder.newFolder("c2"));
        // As on a device: bytes that are no image decode to nothing.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Four bytes that decode to nothing give 1002, and a file that does not exist gives 1001.
        assertEquals(1002, load(junk.toURI().toString(), "j", cache, 0).code);
        assertEquals(1001, load(new File(folder.getRoot(), "missing.png").toURI().toString(), "m", cache, 0).code);

        Result notInit = new Result();
        // A builder given no executor supplier reports 1005.
        new ImageRequestImpl.Builder(null).url("file:///x").into(notInit);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1005, notInit.code);
    }
}
