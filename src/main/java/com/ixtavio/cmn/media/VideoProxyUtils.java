package com.ixtavio.cmn.media;

import android.content.Context;

/** Gives the url a video plays from; there is no caching proxy here, so it is the url itself. */
public final class VideoProxyUtils {
    private VideoProxyUtils() {
    }

    public interface Listener {
        default void onProxyUrl(String url) {
        }
    }

    /**
     * The listener is called at once, on the caller's thread, with the url unchanged; a null
     * listener gets nothing.
     */
    public static void getProxyUrlAsync(Context context, String url, Listener listener) {
        if (listener != null) {
            listener.onProxyUrl(url);
        }
    }
}
