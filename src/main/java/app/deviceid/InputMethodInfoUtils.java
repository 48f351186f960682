/*
 * Builds strings describing the device's input methods and nearby Wi-Fi scan results. The two
 * input method methods start from getDefaultInputMethod and append one entry for each input method
 * the InputMethodManager lists. getInputMethodPaths appends APK paths and getInputMethodPackages
 * appends package names. getWifiScanJson turns at most ten sorted scan results into a JSON array
 * string.
 */
package app.deviceid;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputMethodInfoUtils {

    public static String getInputMethodPaths(Context context) {
        if (context == null) {
            return null;
        }
        // The default input method's package, or a null_ marker, always leads the result.
        StringBuilder paths = new StringBuilder(getDefaultInputMethod(context));
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            List<InputMethodInfo> inputMethodList = inputMethodManager.getInputMethodList();
            for (InputMethodInfo item : inputMethodList) {
                String packageName = item.getPackageName();
                // This lookup runs before the empty-name check, and an exception here ends the
                // loop; the text built so far is still returned.
                String sourceDir = context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
                // This is a substring search on the text built so far, so a package whose name
                // already appears anywhere in it is skipped, including inside an earlier path or
                // the default entry.
                if (!TextUtils.isEmpty(packageName) && paths.indexOf(packageName) < 0) {
                    paths.append("");
                    paths.append(sourceDir);
                }
            }
        } catch (Throwable e) {
        }
        return paths.toString();
    }

    public static String getWifiScanJson(Context context) {
        String result;
        JSONArray array = new JSONArray();
        if (context == null) {
            return array.toString();
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // The scan-result method is called through reflection, by a name from
            // StringDecoder.decode.
            Method scanResultsMethod = wifiManager.getClass().getDeclaredMethod(new String(StringDecoder.decode("")));
            List list = scanResultsMethod != null ? (List) scanResultsMethod.invoke(wifiManager) : null;
            if (list == null || list.size() <= 0) {
                result = array.toString();
            } else {
                // The list is sorted with ScanResultComparator before the first ten are taken, so
                // which networks appear depends on that ordering.
                Collections.sort(list, new ScanResultComparator());
                for (int i = 0; i < list.size() && i < 10; i++) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // An entry whose put fails is skipped and the remaining entries continue.
                        jsonObject.put("ss", StringUtil.normalize(((ScanResult) list.get(i)).SSID));
                        jsonObject.put("", StringUtil.normalize(((ScanResult) list.get(i)).BSSID));
                        array.put(jsonObject);
                    } catch (JSONException unused) {
                    }
                }
                result = array.toString();
            }
        } catch (Throwable e) {
            // Any failure yields "[]", as an empty or missing list does.
            result = null;
        }
        if (result == null) {
            result = "[]";
        }
        return result.trim();
    }

    public static String getInputMethodPackages(Context context) {
        if (context == null) {
            return null;
        }
        // Same walk as getInputMethodPaths but appends package names, with no package lookup that
        // could end the loop early.
        StringBuilder paths = new StringBuilder(getDefaultInputMethod(context));
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            List<InputMethodInfo> inputMethodList = inputMethodManager.getInputMethodList();
            for (InputMethodInfo item : inputMethodList) {
                String packageName = item.getPackageName();
                if (!TextUtils.isEmpty(packageName) && paths.indexOf(packageName) < 0) {
                    paths.append("");
                    paths.append(packageName);
                }
            }
        } catch (Throwable e) {
        }
        return paths.toString();
    }

    public static String getDefaultInputMethod(Context context) {
        String defaultInputMethod = "null_";
        try {
            // The setting holds a component name of the form package/class and only the package
            // part is kept, so "com.example/.Ime" becomes "com.example".
            defaultInputMethod = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            if (TextUtils.isEmpty(defaultInputMethod)) {
                // An unset setting gives the bare null_ marker.
                return "null_";
            }
            if (defaultInputMethod.contains("/")) {
                defaultInputMethod = defaultInputMethod.split("/")[0];
            }
            return defaultInputMethod;
        } catch (Throwable e) {
            try {
                // On failure the marker carries the exception message; a null message gives
                // "null_null".
                defaultInputMethod = "null_" + e.getMessage();
            } catch (Throwable e1) {
            }
            return defaultInputMethod;
        }
    }
}
