/*
 * Builds a JSON object of the device model, brand, manufacturer, OS release and SDK level, plus
 * screen size and density when a context is present, and returns it as text.
 */
package app.deviceid;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the device's basic description as a JSON string.
 */
public final class DeviceInfoCollector {
    private final Context context;

    private DeviceInfoCollector(Context context) {
        this.context = context;
    }

    public static DeviceInfoCollector getInstance(Context context) {
        return new DeviceInfoCollector(context);
    }

    public Object collect() {
        JSONObject info = new JSONObject();
        try {
            info.put("model", Build.MODEL);
            info.put("brand", Build.BRAND);
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("os", Build.VERSION.RELEASE);
            info.put("sdk", Build.VERSION.SDK_INT);
            // With a null context only the Build fields are written and the screen and density
            // keys are absent.
            if (context != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                // Width by height in pixels, e.g. a 1080 by 2340 display gives "1080x2340".
                info.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
                info.put("density", metrics.densityDpi);
            }
        } catch (JSONException ignored) {
        }
        // Returns the JSON text rather than the JSONObject; if a put throws, the keys written
        // before it are kept.
        return info.toString();
    }
}
