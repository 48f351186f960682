/*
 * Loads ads for one placement id in three forms: a single ad, a native ad and a multi-ad result,
 * each through its own RetryTask whose action reads the request and caller callback stored by the
 * matching fetch method. Each attempt moves to ThreadPool, starts the shared TimeoutTimer and asks
 * the AdModel singleton to load, passing a wrapper callback built fresh for that attempt. A
 * wrapper lets only its first outcome through: it reports to the RetryTask callback, cancels the
 * timer, then forwards to the caller. If the timer fires first, it fails the latest wrappers with
 * code -1; destroy releases the placement in AdModel and drops the wrappers.
 */
package com.ixtavio.mobad.loader;

import android.content.Context;
import android.os.SystemClock;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.thread.ThreadPool;
import com.ixtavio.mobad.ad.AdError;
import com.ixtavio.mobad.ad.report.AdReporter;
import com.ixtavio.mobad.base.util.HandlerHolder;
import com.ixtavio.mobad.base.util.RetryTask;
import com.ixtavio.mobad.base.util.TimeoutTimer;
import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.core.AdRequest;
import com.ixtavio.mobad.core.AdResponse;
import com.ixtavio.mobad.core.MultiAdData;
import com.ixtavio.mobad.core.MultiAdResponse;

public class AdLoader {
    private final String posId;
    private AdReporter adConfig;
    private Context context;
    /**
     * One timer serves all three fetch kinds, so starting a new attempt of any kind restarts the
     * same timer.
     */
    private TimeoutTimer timeoutTask;
    private RetryTask adFetchTask;
    private RetryTask multiFetchTask;

    private RetryTask nativeFetchTask;

    /**
     * Shared by all three fetch kinds; every retry action reads it when it runs, so a later fetch
     * of any kind changes the request that pending retries of the other kinds will send.
     */
    private AdRequest request;
    private AdCallback adCallback;
    private MultiAdCallback multiCallback;
    /**
     * Holds the wrapper from the most recent single or native attempt, the only one a timeout can
     * reach; a new wrap replaces it.
     */
    private AdCallback wrappedCallback;
    private MultiAdCallback wrappedMultiCallback;

    private AdCallback nativeCallback;
    private long requestStartTime;

    public AdLoader(Context context, AdReporter adConfig, String posId) {
        this.context = context;
        this.adConfig = adConfig;
        this.posId = posId;
        // Fails whichever wrappers are currently stored, both kinds if both are set. A wrapper
        // that already delivered a result has its flag set and only logs, so a late timeout cannot
        // reach the caller twice.
        timeoutTask = new TimeoutTimer(HandlerHolder.get(), new Runnable() {
            @Override
            public void run() {
                AdCallback cb = getWrappedCallback(AdLoader.this);
                if (cb != null) {
                    cb.onFail(-1, "load ad timeout");
                }
                MultiAdCallback multi = wrappedMultiCallback;
                if (multi != null) {
                    multi.onFail(-1, "load ad timeout");
                }
            }
        });
        // The action reads the stored request and callback at execution time rather than capturing
        // them here, so every retry uses whatever fetchAd stored last.
        adFetchTask = new RetryTask(new RetryTask.Action() {
            @Override
            public void execute(RetryTask.Callback callback) {
                fetchAdOf(AdLoader.this, getRequest(AdLoader.this), getAdCallback(AdLoader.this), callback);
            }
        });
        nativeFetchTask = new RetryTask(new RetryTask.Action() {
            @Override
            public void execute(RetryTask.Callback callback) {
                fetchNativeAdOf(AdLoader.this, getRequest(AdLoader.this), getNativeCallback(AdLoader.this), callback);
            }
        });
        multiFetchTask = new RetryTask(new RetryTask.Action() {
            @Override
            public void execute(RetryTask.Callback callback) {
                fetchMultiAdOf(AdLoader.this, getRequest(AdLoader.this), getMultiCallback(AdLoader.this), callback);
            }
        });
    }

    /**
     * Builds a one-shot wrapper for a single multi-ad attempt and stores it so the timeout
     * runnable can fail it.
     */
    private MultiAdCallback wrapMultiCallback(MultiAdCallback cb, RetryTask.Callback callback) {
        wrappedMultiCallback = new MultiAdCallback() {
            private volatile boolean destroyed = false;

            public void markDestroyed() {
                destroyed = true;
            }

            @Override
            public void onFail(int code, String msg) {
                LogTool.d("Ads-loader", "load ad fail", code, msg);
                if (destroyed) {
                    LogTool.d("Ads-loader", "load fail but has destroy");
                    return;
                }
                // Set before any forwarding, so a timeout or load result arriving during or after
                // this call is dropped by the check above.
                markDestroyed();
                // The RetryTask learns of the failure first, then the timer is cancelled, then the
                // caller is told; the caller may thus see a failure for an attempt the RetryTask
                // goes on to retry.
                callback.onFail();
                timeoutTask.cancel();
                cb.onFail(code, msg);

            }

            @Override
            public void onSuccess(MultiAdResponse response, MultiAdData data) {
                if (destroyed) {
                    LogTool.d("Ads-loader", "load succ but end");
                    return;
                }
                markDestroyed();

                callback.onSuccess();
                timeoutTask.cancel();
                cb.onSuccess(response, data);

            }
        };
        return wrappedMultiCallback;
    }

    public static MultiAdCallback wrapMultiCallbackOf(AdLoader m, MultiAdCallback cb, RetryTask.Callback callback) {
        return m.wrapMultiCallback(cb, callback);
    }

    /**
     * Same one-shot wrapper as wrapMultiCallback, used by both fetchAd and fetchNativeAd since
     * both report through AdCallback.
     */
    private AdCallback wrapCallback(AdCallback cb, RetryTask.Callback callback) {
        wrappedCallback = new AdCallback() {
            private volatile boolean destroyed = false;

            public void markDestroyed() {
                destroyed = true;
            }

            @Override
            public void onFail(int code, String msg) {
                LogTool.d("Ads-loader", "load ad fail", code, msg);
                if (destroyed) {
                    LogTool.d("Ads-loader", "load fail but has destroy");
                    return;
                }

                markDestroyed();
                callback.onFail();
                timeoutTask.cancel();
                cb.onFail(code, msg);
            }

            @Override
            public void onSuccess(AdResponse response, AdData data) {
                if (destroyed) {
                    LogTool.d("Ads-loader", "load succ but end");
                    return;
                }

                markDestroyed();

                callback.onSuccess();
                timeoutTask.cancel();
                cb.onSuccess(response, data);
            }
        };
        return wrappedCallback;
    }

    /**
     * Static bridge so the anonymous timeout runnable reads the current field value each time it
     * fires.
     */
    public static AdCallback getWrappedCallback(AdLoader m) {
        return m.wrappedCallback;
    }

    public static AdCallback wrapCallbackOf(AdLoader m, AdCallback cb, RetryTask.Callback call) {
        return m.wrapCallback(cb, call);
    }

    public static void fetchMultiAdOf(AdLoader m, AdRequest request, MultiAdCallback cb, RetryTask.Callback call) {
        m.doFetchMulti(request, cb, call);
    }

    public static void fetchAdOf(AdLoader m, AdRequest request, AdCallback cb, RetryTask.Callback call) {
        m.doFetchAd(request, cb, call);
    }

    /**
     * The load call and its wrapper are built inside the runnable, so the wrapper is created on
     * the pool thread after the timer starts.
     */
    private void doFetchMulti(AdRequest request, MultiAdCallback cb, RetryTask.Callback call) {
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                AdModel.getInstance().loadMultiAd(request, wrapMultiCallbackOf(AdLoader.this, cb, call));
            }
        };

        postWithTimeout(r);
    }

    private void doFetchAd(AdRequest request, AdCallback cb, RetryTask.Callback callback) {
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                AdModel.getInstance().loadAd(request, wrapCallbackOf(AdLoader.this, cb, callback));
            }
        };

        postWithTimeout(r);
    }

    /**
     * A null task returns before the start time is recorded or the timer started.
     */
    private void postWithTimeout(final Runnable task) {
        if (task == null) {
            return;
        }
        requestStartTime = SystemClock.elapsedRealtime();
        ThreadPool.execute(new Runnable() {
            public void run() {
                // A request timeout above zero replaces the 30000 ms default: getTimeout() of 5000
                // gives 5000 ms, while 0 or a negative value gives 30000 ms.
                long timeout = 30000L;
                if (getRequest(AdLoader.this).getTimeout() > 0L) {
                    timeout = getRequest(AdLoader.this).getTimeout();
                }
                LogTool.d("Ads-loader", "request time out = " + timeout);
                // The timer starts before the load begins, so even a load that never calls back is
                // ended by the timeout.
                getTimeoutTask(AdLoader.this).start(timeout);
                task.run();
            }

        });
    }

    public static AdRequest getRequest(AdLoader m) {
        return m.request;
    }

    public static void fetchNativeAdOf(AdLoader m, AdRequest request, AdCallback cb, RetryTask.Callback call) {
        m.doFetchNative(request, cb, call);
    }

    private void doFetchNative(AdRequest request, AdCallback cb, RetryTask.Callback callback) {
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                // Native ads go through loadAdV2 but report through the same single-ad wrapper as
                // fetchAd.
                AdModel.getInstance().loadAdV2(request, wrapCallbackOf(AdLoader.this, cb, callback));
            }
        };

        postWithTimeout(r);
    }

    public static AdCallback getAdCallback(AdLoader m) {
        return m.adCallback;
    }

    public static AdCallback getNativeCallback(AdLoader m) {
        return m.nativeCallback;
    }

    public static MultiAdCallback getMultiCallback(AdLoader m) {
        return m.multiCallback;
    }

    public static TimeoutTimer getTimeoutTask(AdLoader m) {
        return m.timeoutTask;
    }

    /**
     * Cancelling the timer and nulling both wrapper fields means a timeout already queued finds no
     * wrapper to fail; the caller callbacks and the request stay stored.
     */
    public void destroy() {
        AdModel.getInstance().destroy(posId);
        timeoutTask.cancel();
        this.wrappedCallback = null;
        this.wrappedMultiCallback = null;
    }

    /**
     * A null callback is ignored silently; a null request fails synchronously on the caller thread
     * with code -1, and nothing is stored or started.
     */
    public void fetchMultiAd(AdRequest request, MultiAdCallback callback) {
        if (callback == null) {
            return;
        }
        if (request == null) {
            LogTool.d("Ads-loader", "fetch null req");
            callback.onFail(-1, AdError.getMsg(-1));
            return;
        }
        // Both fields must be set before start, since the retry action reads them rather than
        // taking arguments.
        this.multiCallback = callback;
        this.request = request;
        multiFetchTask.start();
    }

    public void fetchAd(AdRequest request, AdCallback callback) {
        if (callback == null) {
            return;
        }
        if (request == null) {
            LogTool.d("Ads-loader", "fetch null req");
            callback.onFail(-1, AdError.getMsg(-1));
            return;
        }
        this.adCallback = callback;
        this.request = request;
        adFetchTask.start();
    }

    public void fetchNativeAd(AdRequest request, AdCallback callback) {
        if (callback == null) {
            return;
        }
        if (request == null) {
            LogTool.d("Ads-loader", "fetch null req");
            callback.onFail(-1, AdError.getMsg(-1));
            return;
        }
        this.nativeCallback = callback;
        this.request = request;
        nativeFetchTask.start();
    }


    /**
     * Through the loader's wrapper, each attempt delivers at most one of these two methods to the
     * caller.
     */
    public interface AdCallback {

        void onFail(int code, String reason);

        void onSuccess(AdResponse genericAd, AdData adData);
    }

    public interface MultiAdCallback {

        void onFail(int code, String reason);

        void onSuccess(MultiAdResponse genericAd, MultiAdData adData);
    }

}
