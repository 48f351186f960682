/*
 * Builds the string maps attached to com.qq.e ad reports. Each alias method delegates to
 * errorExtras or getViewData, so both map shapes are built in one place.
 */
package com.ixtavio.mobad.gdt;

import android.view.View;
import com.ixtavio.mobad.common.view.ViewHelper;
import java.util.HashMap;
import java.util.Map;

/** Extras of the com.qq.e ads' reports: an error, or a view (see {@link ViewHelper#getViewInfo}). */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static Map<String, String> errorExtras(int code, String msg) {
        Map<String, String> extras = new HashMap<>();
        extras.put("code", String.valueOf(code));
        // A null message is stored as an empty string, so "msg" is always present; for example
        // (-1, null) gives code "-1" and an empty msg.
        extras.put("msg", msg == null ? "" : msg);
        return extras;
    }

    public static Map<String, String> buildErrorExtra(int code, String msg) {
        return errorExtras(code, msg);
    }

    public static Map<String, String> getViewData(View view) {
        return ViewHelper.getViewInfo(view);
    }

    public static Map<String, String> buildViewExtra(View view) {
        return getViewData(view);
    }

    public static Map<String, String> toExtras(View view) {
        return getViewData(view);
    }
}
