/*
 * Finds resource ids by name and type in the calling app's own package; each getter passes its
 * type name to Resources.getIdentifier. A result of 0 means no resource of that name and type
 * exists, and passing 0 on to a resource lookup throws Resources.NotFoundException.
 */
package com.galdavik.utils;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's own package; 0 when there is no such resource.
 */
public class ResourceUtils {

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // The name is the bare entry name, as in name app_name with type string, not a full R
        // reference.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
