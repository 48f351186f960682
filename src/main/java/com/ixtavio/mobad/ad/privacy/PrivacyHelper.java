package com.ixtavio.mobad.ad.privacy;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Map;

/** Shows an ad's privacy, permission or description page in a dialog. */
public class PrivacyHelper {
    /**
     * Page types; any other value shows the description page.
     */
    public static final int PRIVACY = 0;
    public static final int PERMISSION = 1;
    public static final int DESCRIPTION = 2;

    private Dialog dialog;

    /**
     * Shows the page of the type (the permission list when there is no permission page);
     * {@code onClose}, if any, runs when it closes (at once when there is nothing to show).
     */
    public void show(Context context, int type, ComplianceInfo info, Runnable onClose) {
        // A null onClose becomes a no-op so every path can run it.
        Runnable closed = onClose == null ? () -> { } : onClose;
        String url = type == PRIVACY ? info.privacyUrl : type == PERMISSION ? info.permissionUrl : info.descUrl;
        View page;
        // A null or empty url falls through to the permission list or, failing that, to closing at
        // once.
        if (!TextUtils.isEmpty(url)) {
            WebView web = new WebView(context);
            web.loadUrl(url);
            page = web;
        } else if (type == PERMISSION && info.permissions != null) {
            TextView list = new TextView(context);
            for (Map.Entry<String, String> permission : info.permissions.entrySet()) {
                list.append(permission.getKey() + ": " + permission.getValue() + "\n");
            }
            page = list;
        } else {
            closed.run();
            return;
        }
        // One dialog at a time: a page already open is dismissed first, and its onClose runs then.
        release();
        dialog = new Dialog(context);
        dialog.setContentView(page);
        // onClose runs on every dismissal, release included.
        dialog.setOnDismissListener(d -> closed.run());
        dialog.show();
    }

    public void release() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
