/*
 * Declares two nested callback interfaces, each with one method taking a URL and a Bitmap and one
 * taking a URL and an error text.
 */
package image;

import android.graphics.Bitmap;

public class ImageLoader {

    public interface LoadCallback {
        void onLoadSuccess(String url, Bitmap bitmap);

        void onLoadFailed(String url, String error);
    }

    public interface ImageLoadCallback {
        void OOOOO0(String url, Bitmap bitmap);

        void o0OOO0oo(String url, String error);
    }
}
