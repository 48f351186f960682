/*
 * Asks a content provider for an id through ContentProviderClient.call and returns it as a string,
 * or null. The Uri, call method and bundle keys all come from NativeBridge.invoke, and the id is
 * taken only when the status int in the returned Bundle is 0.
 */
package app.deviceid;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;

public class ProviderCallClient {

    public final Context context;

    public ProviderCallClient(Context context) {
        this.context = context;
    }

    public String fetchIdViaProvider() {
        Uri uri = Uri.parse(((String) NativeBridge.invoke(16777217, (int) 0, (long) 0, "", (Object) new byte[]{} )));
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            // acquireContentProviderClient returns null when no provider matches the Uri; the
            // NullPointerException that follows lands in the catch and gives null.
            ContentProviderClient client =
                    context.getContentResolver().acquireContentProviderClient(uri);

            BaseBundle result = client.call(
                    ((String) NativeBridge.invoke(16777217, (int) 0, (long) 0, "", (Object) new byte[]{} )), null, null);

            // The client is closed with close() from API 24 and with release() below it, and this
            // happens before the bundle is read.
            if (sdkInt >= 24) {
                client.close();
            } else {
                client.release();
            }

            // A missing status key yields -1, which, like any non-zero value, leads to null.
            int statusCode = result.getInt(((String) NativeBridge.invoke(16777217, (int) 0, (long) 0, "", (Object) new byte[]{} )), -1);

            if (statusCode == 0) {
                return result.getString(((String) NativeBridge.invoke(16777217, (int) 0, (long) 0, "", (Object) new byte[]{} )));
            }

            // On a non-zero status a string is still read, but it is discarded.
            result.getString(((String) NativeBridge.invoke(16777217, (int) 0, (long) 0, "", (Object) new byte[]{} )));
            return null;

        } catch (Exception ignored) {
            return null;
        }
    }
}
