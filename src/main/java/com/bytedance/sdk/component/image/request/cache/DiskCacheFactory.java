/*
 * Builds image caches that keep bitmaps in an in-memory LRU and also save each stored bitmap as a
 * PNG file under one directory. get checks memory first, then decodes the key's file and puts it
 * back into memory; put stores in memory before touching the disk, so a failed disk write still
 * leaves the bitmap in memory.
 */
package com.bytedance.sdk.component.image.request.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import com.bytedance.sdk.component.image.ImageCache;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image caches: an LRU in memory backed by PNG files in a directory.
 */
public class DiskCacheFactory {
    static final int MEMORY_ENTRIES = 32;

    public static ImageCache create(File dir) {
        return new DiskCache(dir);
    }

    public static ImageCache createDefault() {
        // The directory is not created here; put creates it on its first write.
        return create(new File(System.getProperty("java.io.tmpdir"), "image_cache"));
    }

    static class DiskCache implements ImageCache {
        private final File dir;
        /**
         * LruCache's default sizeOf counts each entry as 1, so this holds at most 32 bitmaps
         * whatever their pixel size, evicting the least recently used.
         */
        private final LruCache<String, Bitmap> memory = new LruCache<>(MEMORY_ENTRIES);

        DiskCache(File dir) {
            this.dir = dir;
        }

        @Override
        public Bitmap get(String key) {
            if (key == null) {
                return null;
            }
            Bitmap bitmap = memory.get(key);
            if (bitmap != null) {
                return bitmap;
            }
            File file = file(key);
            if (file.isFile()) {
                // decodeFile gives null for a file that isn't a readable image, and such a result
                // is neither cached nor anything but null to the caller.
                bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    memory.put(key, bitmap);
                }
            }
            return bitmap;
        }

        @Override
        public void put(String key, Bitmap bitmap) {
            if (key == null || bitmap == null) {
                return;
            }
            memory.put(key, bitmap);
            // mkdirs also creates missing parents; if the directory still can't be made, the
            // bitmap stays only in memory.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return;
            }
            try (FileOutputStream out = new FileOutputStream(file(key))) {
                // PNG is lossless, so the quality argument 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException ignored) {
            }
        }

        private File file(String key) {
            // Names come from the key's hashCode in hex: a hash of 2112 gives 840.png and -1 gives
            // ffffffff.png. Keys with equal hashCode, such as Aa and BB, both 2112, map to one
            // file.
            return new File(dir, Integer.toHexString(key.hashCode()) + ".png");
        }
    }
}
