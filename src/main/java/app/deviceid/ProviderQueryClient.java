/*
 * Queries a content provider whose Uri and selection argument come from bridge strings and passes
 * the first row's string column to the callback. queryId runs the query and readStringColumn
 * extracts the value, while the finally block closes any cursor that was returned.
 */
package app.deviceid;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ProviderQueryClient {

    public final Context context;

    public ProviderQueryClient(Context context) {
        this.context = context;
    }

    /**
     * The callback fires only when the query and read succeed, and gets null when the provider
     * returns no cursor or the column is missing; any Throwable skips it entirely.
     */
    public void queryId(DeviceIdentifier.IdCallback callback) {
        // Package lookup; its result is not used
        try {
            context.getPackageManager().getPackageInfo(
                    ((String) NativeBridge.invoke(16777217, (int) 0, (long) 0, "", (Object) new byte[]{} )),
                    0);
        } catch (Exception ignored) {}

        Uri uri = Uri.parse(((String) NativeBridge.invoke(16777217, (int) 0, (long) 0, "", (Object) new byte[]{} )));
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // The single bridge string is passed as a selection argument, with no projection,
            // selection clause or sort order.
            cursor = resolver.query(
                    uri,
                    null,
                    null,
                    new String[]{((String) NativeBridge.invoke(16777217, (int) 0, (long) 0, "", (Object) new byte[]{} ))},
                    null);

            String result = readStringColumn(cursor);
            if (callback != null) {
                callback.onResult(result);
            }

        } catch (Throwable ignored) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns null for a null or already closed cursor without touching it.
     */
    public final String readStringColumn(Cursor cursor) {
        if (cursor == null) return null;
        if (cursor.isClosed()) return null;

        String value = null;

        // The result of moveToFirst is ignored; on an empty cursor the getString below throws, and
        // queryId catches that without calling back.
        cursor.moveToFirst();

        int idxString = cursor.getColumnIndex(((String) NativeBridge.invoke(16777217, (int) 0, (long) 0, "", (Object) new byte[]{} )));
        if (idxString >= 0) {
            value = cursor.getString(idxString);
        }

        // The int and long columns are read and discarded; only the string column affects the
        // result.
        int idxInt = cursor.getColumnIndex(((String) NativeBridge.invoke(16777217, (int) 0, (long) 0, "", (Object) new byte[]{} )));
        if (idxInt >= 0) {
            cursor.getInt(idxInt);
        }

        int idxLong = cursor.getColumnIndex(((String) NativeBridge.invoke(16777217, (int) 0, (long) 0, "", (Object) new byte[]{} )));
        if (idxLong >= 0) {
            cursor.getLong(idxLong);
        }

        return value;
    }
}
