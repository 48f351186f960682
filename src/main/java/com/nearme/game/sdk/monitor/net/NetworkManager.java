/*
 * Queues requests on a single daemon thread, so they are sent one at a time in the order added
 * while the caller returns at once. Each send first resolves the URL through the host override
 * table. It writes a UTF-8 JSON body only for POST and reads the response or error stream. It
 * disconnects before handing the result to the callback, whose own exceptions are logged and
 * swallowed.
 */
package com.nearme.game.sdk.monitor.net;

import android.content.Context;
import com.nearme.game.sdk.monitor.net.request.Callback;
import com.nearme.game.sdk.monitor.net.request.Request;
import com.nearme.plugin.framework.LogUtils;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the monitor's requests over HTTP on one background thread and hands each answer to the
 * request's callback: (status, body), or (-1, error) when the request fails.
 */
public class NetworkManager {
    /**
     * A daemon thread, so queued sends do not keep the JVM alive. With a single thread, a slow
     * request delays every later one.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "gamesdk-monitor-net");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Maps a host name to a replacement base. It is read on the sender thread in resolve, so the
     * concurrent map lets setHost be called from any thread.
     */
    private static final Map<String, String> HOSTS = new ConcurrentHashMap<>();

    /** Setting: send requests for {@code host} to {@code base} (scheme://host[:port]) instead. */
    public static void setHost(String host, String base) {
        // A null base removes the override, and requests go to the original host again.
        if (base == null) {
            HOSTS.remove(host);
        } else {
            HOSTS.put(host, base);
        }
    }

    /**
     * The context is not used; the request runs later on the sender thread.
     */
    public static void addRequest(Context context, Request request) {
        EXECUTOR.execute(() -> send(request));
    }

    private static void send(Request request) {
        int code;
        String data;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) resolve(request.url()).openConnection();
            // Connecting and reading each give up after 10 seconds, which ends in the (-1, error)
            // path.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(request.method());
            // Any method other than POST sends no body, even if the request defines one.
            byte[] body = "POST".equals(request.method()) ? request.bodyBytes() : null;
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            code = conn.getResponseCode();
            // Statuses of 400 and above are read from the error stream, which can be null, giving
            // an empty body. For example, a 404 without a body yields (404, "").
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            data = in == null ? "" : read(in);
        } catch (Throwable t) {
            code = -1;
            data = t.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // The callback runs on the sender thread, after the connection has been disconnected.
        Callback callback = request.callback();
        if (callback == null) {
            return;
        }
        try {
            callback.onResponse(code, data);
        } catch (Throwable t) {
            LogUtils.log("NetworkManager", "callback err:" + t);
        }
    }

    private static URL resolve(String url) throws IOException {
        URL original = new URL(url);
        // The lookup uses the host name only; the original scheme and port are replaced by those
        // in the base.
        String base = HOSTS.get(original.getHost());
        if (base == null) {
            return original;
        }
        String file = original.getFile();
        return new URL(base + (file.isEmpty() ? "/" : file));
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the response declares, and the stream
            // is closed even if reading fails.
            return out.toString("utf-8");
        }
    }
}
