package com.bytedance.sdk.component.action.util;

import android.net.Uri;
import android.text.TextUtils;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON an action url stands for: the document an http(s) or file url points at, or the query
 * parameters of any other url. Null when there is no url or the document can't be read.
 */
public class JsonLoader {

    public static JSONObject load(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        try {
            if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)) {
                try (InputStream in = new URL(url).openStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    // The whole body is read before parsing and decoded as UTF-8.
                    return new JSONObject(out.toString("UTF-8"));
                }
            }
            JSONObject json = new JSONObject();
            // Opaque urls such as mailto:x have no query, so they give an empty object.
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    // Values are strings, and a repeated name keeps only the value
                    // getQueryParameter returns for it.
                    json.put(name, uri.getQueryParameter(name));
                }
            }
            return json;
        } catch (IOException | JSONException e) {
            // Read and parse failures both give null, the same as having no url.
            return null;
        }
    }
}
