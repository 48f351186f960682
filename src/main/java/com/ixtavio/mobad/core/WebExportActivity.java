package com.ixtavio.mobad.core;

import android.os.Bundle;
import android.os.RemoteException;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.process.bridge.server.ProcessBridgeActivity;

/**
 * The ad service's pages for an ad: its web page ({@code "url"} of the extras) as a page or a
 * dialog, and its privacy, app description and permission pages.
 */
public class WebExportActivity extends ProcessBridgeActivity {
    public static final String EXTRA_URL = "url";

    /**
     * Holds the callback of the last page opened with a k. Only that one is told on destroy.
     */
    private k closeCallback;

    /** Web page. */
    public void a(AdDataContext data, Bundle extras) {
        // Missing extras or a missing url closes the activity without showing anything.
        String url = extras == null ? null : extras.getString(EXTRA_URL);
        if (url == null) {
            finish();
            return;
        }
        WebView web = new WebView(this);
        setContentView(web);
        web.loadUrl(url);
    }

    /** Web page as a dialog. */
    public void b(AdDataContext data, Bundle extras) {
        // Shows the same full-screen WebView as the page form.
        a(data, extras);
    }

    /** Privacy page. */
    public void a(AdDataContext data) {
        page("privacy", data);
    }

    /** App description page. */
    public void b(AdDataContext data) {
        page("description", data);
    }

    /** Permission page. */
    public void c(AdDataContext data) {
        page("permissions", data);
    }

    public void a(AdDataContext data, k callback) {
        a(data);
        opened(callback);
    }

    public void b(AdDataContext data, k callback) {
        b(data);
        opened(callback);
    }

    public void c(AdDataContext data, k callback) {
        c(data);
        opened(callback);
    }

    /** Web page as a dialog that closes itself after {@code timeoutMs} (none when 0), telling the client. */
    public void a(AdDataContext data, Bundle extras, l callback, long timeoutMs) {
        b(data, extras);
        // A value of 0 or less means the dialog stays open until it is closed some other way.
        if (timeoutMs > 0) {
            // Runs on the main thread after timeoutMs. It tells the client reason 0, then finishes
            // even if the client is gone.
            getWindow().getDecorView().postDelayed(() -> {
                try {
                    if (callback != null) {
                        callback.a(0);
                    }
                } catch (RemoteException e) {
                    LogTool.warn("WebExportActivity", "client gone", e);
                }
                finish();
            }, timeoutMs);
        }
    }

    private void page(String kind, AdDataContext data) {
        TextView text = new TextView(this);
        // Null data shows the kind alone.
        text.setText(kind + (data == null ? "" : ": " + data.getPosId()));
        setContentView(text);
    }

    private void opened(k callback) {
        closeCallback = callback;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (closeCallback != null) {
                // Told on every destroy. A RemoteException is only logged.
                closeCallback.a(true);
            }
        } catch (RemoteException e) {
            LogTool.warn("WebExportActivity", "client gone", e);
        }
    }
}
