package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import com.ixtavio.cmn.an.thread.ThreadPoolTool;

/** Image effects done on a worker. */
public final class ImageUtil {
    private ImageUtil() {
    }

    public interface ImageCallback {
        void onSuccess(Bitmap bitmap);

        void onFailed();
    }

    /**
     * A darkened, downscaled copy of a bitmap: {@code darken} is the black overlay's alpha (0-255),
     * {@code scale} the size factor; {@code blur} is kept for the renderer. The callback may run on
     * any thread.
     */
    public static void applyEffect(Context context, Bitmap source, int darken, float scale, float blur, ImageCallback callback) {
        ThreadPoolTool.executeTask(() -> {
            try {
                // At least 1 px, e.g. scale 0.01 on a 10 px side gives 1, not 0.
                int width = Math.max(1, Math.round(source.getWidth() * scale));
                int height = Math.max(1, Math.round(source.getHeight() * scale));
                // A mutable ARGB copy, so the overlay can be drawn on it.
                Bitmap copy = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
                // Alpha is clamped to 0-255, e.g. 300 darkens as 255.
                new Canvas(copy).drawColor(Color.argb(Math.max(0, Math.min(255, darken)), 0, 0, 0));
                callback.onSuccess(copy);
            } catch (RuntimeException e) {
                callback.onFailed();
            }
        });
    }
}
