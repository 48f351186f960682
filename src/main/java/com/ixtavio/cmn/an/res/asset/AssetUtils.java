package com.ixtavio.cmn.an.res.asset;

import android.content.Context;
import android.graphics.drawable.Drawable;
import com.ixtavio.cmn.an.log.LogTool;
import java.io.IOException;
import java.io.InputStream;

/** Drawables from the app's assets. */
public final class AssetUtils {
    private AssetUtils() {
    }

    /** The asset as a drawable; null when it is missing. */
    public static Drawable loadDrawable(Context context, String name) {
        // The stream is closed after decoding, also when decoding fails.
        try (InputStream in = context.getAssets().open(name)) {
            return Drawable.createFromStream(in, name);
        } catch (IOException e) {
            LogTool.warn("AssetUtils", "no asset " + name, e);
            return null;
        }
    }
}
