/*
 * Keeps one process-wide bridge client that sends ad requests to a separate service and passes the
 * results back to the caller's callbacks. init() builds the client and forwards disconnect events
 * to the registered ClientListeners. It also starts a retrying task that, on a pool thread, checks
 * that the package named by SignatureVerifier.packageName is installed and then calls initService,
 * storing the returned code in initCode. The load methods wrap the caller's callback in a binder
 * stub, call the downgrade checker's onRemoteUpdated when a reply is flagged afterLaunch, and turn
 * missing data into code 10001. init() must run before destroy(), the load methods and
 * initAndGetCode, because they use fields it sets.
 */
package com.ixtavio.mobad.loader;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.sys.pkg.AppTool;
import com.ixtavio.cmn.an.threadpool.ThreadPoolTool;
import com.ixtavio.mobad.ad.AdErrorMessage;
import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.core.AdListener;
import com.ixtavio.mobad.core.AdRequest;
import com.ixtavio.mobad.core.AdResponse;
import com.ixtavio.mobad.core.IAdCallback;
import com.ixtavio.mobad.core.IAdCallbackV2;
import com.ixtavio.mobad.core.IMultiAdCallback;
import com.ixtavio.mobad.core.MultiAdData;
import com.ixtavio.mobad.core.MultiAdResponse;
import com.ixtavio.mobad.util.retry.RetryTask;
import com.ixtavio.process.bridge.client.BaseServiceClient;
import com.ixtavio.process.bridge.filter.ServerFilter;
import com.ixtavio.process.bridge.provider.BridgeException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AdModel {

    /**
     * Each registered listener is called whenever the bound service connection drops; listeners
     * are added through addListener and all removed at once by exit().
     */
    public interface ClientListener {
        void onDisconnected();
    }

    /**
     * Synchronized because addListener and removeListener can be called from any thread while
     * exit() clears the set on a pool thread; being a HashSet, adding the same listener twice
     * keeps one entry, so it is notified once.
     */
    private final Set<ClientListener> listeners = Collections.synchronizedSet(new HashSet<ClientListener>());
    private RetryTask initializer;
    private Context appContext;
    /**
     * Volatile because exit() sets it to null on the caller's thread while pool threads read it;
     * exit() and destroy() copy it to a local first, so a concurrent exit cannot null it halfway
     * through their work.
     */
    private volatile AdListener client;
    /**
     * Stays -1 until an attempt reaches the service, is set back to -1 when the package check
     * fails, and otherwise holds whatever initService returned.
     */
    private int initCode = -1;
    private AdParams downgradeChecker;
    private ErrorHandler errorHandler;

    /**
     * The instance is created when Holder is first loaded, which is the first call here; the JVM's
     * class-initialisation locking makes this thread-safe without explicit synchronisation.
     */
    public static AdModel getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static volatile AdModel instance = new AdModel();
    }

    public void init(final Context context, Bundle extra, ServerFilter serverFilter, AdParams downgradeChecker, ErrorHandler errorHandler) {
        // Only the application context is kept, so this long-lived singleton does not hold on to
        // an Activity passed in.
        this.appContext = context.getApplicationContext();
        this.downgradeChecker = downgradeChecker;
        this.errorHandler = errorHandler;
        this.client = new AdListener(appContext, extra);
        this.client.setServerFilter(serverFilter);
        // Only disconnects are passed on to listeners; a connect is just logged.
        client.setServiceListener(new BaseServiceClient.ServiceListener() {
            @Override
            public void onServiceConnected(ComponentName componentName) {
                LogTool.info("Ads-Model", "onServiceConnected");
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                LogTool.info("Ads-Model", "onServiceDisconnected" + listeners.size());

                for (ClientListener listener : listeners) {
                    listener.onDisconnected();
                }
            }
        });

        // Each attempt reports its outcome through callback.onFinish (success or missing package)
        // or callback.onFail (any exception); the two limits after the action, Integer.MAX_VALUE
        // and 120000, are interpreted by RetryTask.
        initializer = new RetryTask(new RetryTask.Action() {
            //执行实际的初始化操作
            public void execute(final RetryTask.Callback callback) {
                LogTool.info("Ads-Model", "init");
                ThreadPoolTool.executeTask(new Runnable() {
                    public void run() {
                        // A missing package counts as a finished attempt with code -1 rather than
                        // a failure, so it does not take the onFail path.
                        if (!AppTool.isAppInstalled(appContext, SignatureVerifier.packageName)) {
                            LogTool.info("Ads-Model", "init but not install");
                            initCode = -1;
                            if (callback != null) {
                                callback.onFinish();
                            }

                            return;
                        }

                        try {
                            initCode = client.initService();
                            LogTool.info("Ads-Model", "init suc:" + initCode);
                            if (callback != null) {
                                callback.onFinish();
                            }
                        } catch (BridgeException e) {
                            // Bridge failures go to the injected ErrorHandler before the attempt
                            // is failed; any other throwable is only logged.
                            BridgeErrorHelper.handleError(e, AdModel.this.errorHandler);
                            LogTool.debug("Ads-Model", "init error " + e, e.getCode());
                            if (callback != null) {
                                callback.onFail();
                            }
                        } catch (Throwable throwable) {
                            LogTool.debug("Ads-Model", "init error", throwable);
                            if (callback != null) {
                                callback.onFail();
                            }
                        }

                    }
                });
            }
        }, Integer.MAX_VALUE, 120000);
        // Started right away, so init returns before initialisation finishes and initCode may
        // still be -1 at that point.
        initializer.start();
    }

    public void addListener(ClientListener listener) {
        if (listener == null) {
            return;
        }

        listeners.add(listener);
    }

    public void removeListener(ClientListener listener) {
        if (listener == null) {
            return;
        }

        listeners.remove(listener);
    }

    /**
     * Clears the client on the calling thread first, so later loads and destroys see null at once,
     * then tears down the captured client on a pool thread; a second call finds null and returns.
     */
    public void exit() {
        LogTool.info("Ads-Model", "exit");
        final AdListener current = client;
        if (null == current) {
            return;
        }

        client = null;

        ThreadPoolTool.executeTask(new Runnable() {
            public void run() {
                // Clearing before the exit calls means listeners registered up to now are not told
                // about a disconnect this teardown causes.
                listeners.clear();

                try {
                    current.exitService();
                } catch (BridgeException e) {
                    BridgeErrorHelper.logError("Ads-Model", "destroy but exception", e);
                    BridgeErrorHelper.handleError(e, errorHandler);
                    LogTool.debug("Ads-Model", "", e);
                } catch (Throwable throwable) {
                    LogTool.debug("Ads-Model", "", throwable);
                }

                // destroyClient still runs when exitService threw, because each step has its own
                // try block.
                try {
                    current.destroyClient();
                } catch (Throwable throwable) {
                    LogTool.debug("Ads-Model", "", throwable);
                }

            }
        });
    }

    /**
     * An empty id, an id the downgrade checker does not enable remotely, or no client makes this a
     * no-op; otherwise the remote destroy runs on a pool thread, and failures are only logged and
     * passed to the error handler.
     */
    public void destroy(final String id) {
        LogTool.info("Ads-Model", "destroy " + id);
        if (TextUtils.isEmpty(id)) {
            return;
        }

        if (!downgradeChecker.isRemoteEnabled(id)) {
            LogTool.info("Ads-Model", "destroy but has downgrade");
            return;
        }

        // Copied to a local so that an exit() nulling the field cannot affect the queued task.
        final AdListener current = client;
        if (null == current) {
            return;
        }

        ThreadPoolTool.executeTask(new Runnable() {
            public void run() {
                try {
                    current.destroyAd(id);
                } catch (BridgeException e) {
                    BridgeErrorHelper.logError("Ads-Model", "destroy but exception " + id, e);
                    BridgeErrorHelper.handleError(e, errorHandler);
                    LogTool.debug("Ads-Model", "", e);
                } catch (Throwable throwable) {
                    LogTool.debug("Ads-Model", "", throwable);
                }

            }
        });
    }

    /**
     * A null callback ends the call silently because there is nowhere to report; a null request is
     * reported as code -1.
     */
    public void loadMultiAd(AdRequest adRequest, final AdLoader.MultiAdCallback callback) {
        if (null == callback) {
            LogTool.debug("Ads-Model", "null fetch Ad");
            return;
        }

        if (null == adRequest) {
            LogTool.debug("Ads-Model", "fetch but null req");
            callback.onFail(-1, "load null req");
            return;
        }

        // The service calls back on this binder stub; both methods catch Exception, so an
        // exception thrown by the caller's callback is logged and goes no further.
        final IMultiAdCallback.Stub callbackV2 = new IMultiAdCallback.Stub() {
            @Override
            public void onFail(int code, String msg, boolean afterLaunch) throws RemoteException {
                LogTool.info("Ads-Model", "load ad fail", Integer.valueOf(code), msg, "update:" + afterLaunch);
                try {
                    // When the reply is flagged afterLaunch, the downgrade checker is told through
                    // onRemoteUpdated before the caller's callback runs.
                    if (afterLaunch) {
                        downgradeChecker.onRemoteUpdated();
                    }
                    callback.onFail(code, msg);
                } catch (Exception e) {
                    LogTool.warn("Ads-Model", "", e);
                }
            }

            @Override
            public void onSuccess(final MultiAdResponse adResponse, final MultiAdData adData, final boolean afterLaunch)
                    throws RemoteException {

                LogTool.debug("Ads-Model", "loadAd multi onSuccess:" + adResponse + "," + adData + "," + afterLaunch);
                try {
                    if (afterLaunch) {
                        downgradeChecker.onRemoteUpdated();
                    }

                    // Worked cases: an empty list with null adData fails with 10001; a non-empty
                    // list with null adData succeeds on API 29 and up but fails with 10001 on API
                    // 28 and below; a non-null adData succeeds on any API level.
                    if (!AdUtils.isValidMultiResponse(adResponse) && !AdUtils.isValidResponse(adData)) {
                        // 广告数据为空
                        LogTool.info("Ads-Model", "load ad suc but invalid response");
                        callback.onFail(10001, "ad data is null");
                    } else if (Build.VERSION.SDK_INT < 29 && !AdUtils.isValidResponse(adData)) {
                        LogTool.info("Ads-Model", "load ad suc but invalid response below Android Q");
                        callback.onFail(10001, "ad data is null");
                    } else {
                        callback.onSuccess(adResponse, adData);
                    }
                } catch (Exception e) {
                    LogTool.warn("Ads-Model", "load multi", e);
                }

            }
        };
        // this.client is read without a local copy, so if exit() has set it to null the call
        // throws and the Throwable branch reports code -1; BridgeException codes are passed to the
        // caller unchanged.
        try {
            this.client.loadMultiAd(adRequest, callbackV2);
            LogTool.info("Ads-Model", "do load multi");
        } catch (BridgeException e) {
            BridgeErrorHelper.logError("Ads-Model", "load ad fail but exception", e);
            BridgeErrorHelper.handleError(e, errorHandler);
            callback.onFail(e.getCode(), "ads load error code:" + e.getCode());
        } catch (Throwable e) {
            LogTool.info("Ads-Model", "load ad fail but exception", e);
            callback.onFail(-1, AdErrorMessage.getMessage(-1));
        }
    }

    /**
     * Single-ad variant: any non-null response counts as success and is passed on with null as the
     * second argument, while a null response becomes 10001; the API level plays no part.
     */
    public void loadAd(AdRequest adRequest, final AdLoader.AdCallback callback) {
        if (null == callback) {
            LogTool.debug("Ads-Model", "null fetch Ad");
            return;
        }

        if (null == adRequest) {
            LogTool.debug("Ads-Model", "fetch but null req");
            callback.onFail(-1, "load null req");
            return;
        }

        final IAdCallback.Stub callbackV2 = new IAdCallback.Stub() {
            @Override
            public void onFail(int code, String msg, boolean afterLaunch) throws RemoteException {
                LogTool.info("Ads-Model", "load ad fail", Integer.valueOf(code), msg, "update:" + afterLaunch);
                try {
                    if (afterLaunch) {
                        downgradeChecker.onRemoteUpdated();
                    }
                    callback.onFail(code, msg);
                } catch (Exception e) {
                    LogTool.warn("Ads-Model", "", e);
                }
            }

            @Override
            public void onSuccess(final AdResponse adResponse, final boolean afterLaunch)
                    throws RemoteException {
                try {
                    if (afterLaunch) {
                        downgradeChecker.onRemoteUpdated();
                    }

                    if (adResponse != null) {
                        LogTool.info("Ads-Model", "response:" + adResponse.getPosId(), adResponse.getCode(),
                                adResponse.getMsg(), adResponse.getAdType(), adResponse.getExpireTime(), adResponse.getChannel(), afterLaunch);
                        callback.onSuccess(adResponse, null);
                    } else {
                        // 广告数据为空
                        LogTool.info("Ads-Model", "load ad suc but null response");
                        callback.onFail(10001, "ad data is null");
                    }
                } catch (Exception e) {
                    LogTool.warn("Ads-Model", "", e);
                }

            }
        };
        try {
            this.client.loadAd(adRequest, callbackV2);
        } catch (BridgeException e) {
            BridgeErrorHelper.logError("Ads-Model", "load ad fail but exception", e);
            BridgeErrorHelper.handleError(e, errorHandler);
            callback.onFail(e.getCode(), "ads load error code:" + e.getCode());
        } catch (Throwable e) {
            LogTool.info("Ads-Model", "load ad fail but exception", e);
            callback.onFail(-1, AdErrorMessage.getMessage(-1));
        }
    }

    /**
     * Same shape as loadMultiAd, but the service returns one AdResponse plus AdData; the API 29
     * rule also applies, so below API 29 a null adData fails even when adResponse is present.
     */
    public void loadAdV2(AdRequest adRequest, final AdLoader.AdCallback callback) {
        if (null == callback) {
            LogTool.debug("Ads-Model", "null fetch Ad");
            return;
        }

        if (null == adRequest) {
            LogTool.debug("Ads-Model", "fetch but null req");
            callback.onFail(-1, "load null req");
            return;
        }

        // Unlike the other two stubs, these methods do not catch exceptions thrown by the
        // downgrade checker or by the caller's callback.
        final IAdCallbackV2.Stub callbackV2 = new IAdCallbackV2.Stub() {
            @Override
            public void onFail(int code, String msg, boolean afterLaunch) throws RemoteException {
                LogTool.info("Ads-Model", "load ad fail", Integer.valueOf(code), msg, "update:" + afterLaunch);

                if (afterLaunch) {
                    downgradeChecker.onRemoteUpdated();
                }
                callback.onFail(code, msg);
            }

            @Override
            public void onSuccess(final AdResponse adResponse, final AdData adData, final boolean afterLaunch) throws RemoteException {
                LogTool.info("Ads-Model", "loadAd V2 onSuccess:" + adResponse + "," + adData + "," + afterLaunch);
                if (afterLaunch) {
                    downgradeChecker.onRemoteUpdated();
                }
                if (!AdUtils.isValidResponse(adResponse) && !AdUtils.isValidResponse(adData)) {
                    // 广告数据为空
                    LogTool.info("Ads-Model", "load ad suc but invalid response");
                    callback.onFail(10001, "ad data is null");
                } else if (Build.VERSION.SDK_INT < 29 && !AdUtils.isValidResponse(adData)) {
                    LogTool.info("Ads-Model", "load ad suc but invalid response below Android Q");
                    callback.onFail(10001, "ad data is null");
                } else {
                    callback.onSuccess(adResponse, adData);
                }
            }
        };
        try {
            this.client.loadAdV2(adRequest, callbackV2);
        } catch (BridgeException e) {
            BridgeErrorHelper.logError("Ads-Model", "load ad fail but exception", e);
            BridgeErrorHelper.handleError(e, errorHandler);
            callback.onFail(e.getCode(), "ads load error code:" + e.getCode());
        } catch (Throwable e) {
            LogTool.info("Ads-Model", "load ad fail but exception", e);
            callback.onFail(-1, AdErrorMessage.getMessage(-1));
        }
    }

    /**
     * Restarts the initializer and returns initCode at once; attempts run on the pool, so the
     * value may still be -1 or come from an earlier attempt.
     */
    public int initAndGetCode() {
        initializer.start();
        return initCode;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private AdModel() {
    }

    /**
     * Returns null before init() and after exit().
     */
    public AdListener getClient() {
        return client;
    }
}
