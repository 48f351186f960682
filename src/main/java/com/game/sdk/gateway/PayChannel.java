/*
 * A payment channel built on PayChannelBase: init, pay, onPause, onResume and the fee and pay-type
 * queries are all native, and the Java part mostly holds state and forwards calls. The listener
 * and task classes of this package each keep a PayChannel. The worker methods are private, so the
 * public static wrappers are the way other classes reach them, and isReady exposes the volatile
 * ready flag.
 */
package com.game.sdk.gateway;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.util.BrbI;

import com.SydaLia.CbAsqMJUeX.dialog.PayParams;
import com.SydaLia.CbAsqMJUeX.IOETkPGWMzQ.bridge.LifecycleCallback;
import com.paybase.sdk.core.PayChannelBase;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import billing.BillingHelper;

import app.host.SdkCore;

public class PayChannel extends PayChannelBase {
    private static final String APP_ID = null;
    public static final String CHANNEL_NAME = null;
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Public, so code outside this class can compare a request code against 104.
     */
    public static final int REQUEST_CODE_PAY = 104;
    private ScheduledExecutorService scheduler;
    /**
     * There is one field for each dialog kind; each starts null and only this class's native
     * methods can assign it.
     */
    private AlertDialog loginDialog;
    private AlertDialog exitDialog;
    private AlertDialog payDialog;
    private AlertDialog retryDialog;
    boolean started = false;
    private long lastClickTime = 0;
    private boolean sdkEnabled = true;
    /**
     * Volatile, so a write made on one thread is seen by isReady on any other thread without
     * locking.
     */
    private volatile boolean ready = false;
    /**
     * Created eagerly with each channel, so it is non-null from construction onward.
     */
    private BillingHelper billingHelper = new BillingHelper();
    /**
     * Starts false; AtomicBoolean allows a test-and-set without a lock.
     */
    private AtomicBoolean payInProgress = new AtomicBoolean(false);
    /**
     * Anonymous ResultCallback created per channel; its own static block calls BrbI when it first
     * loads, and its onResult takes an int result.
     */
    private SdkCore.ResultCallback exitListener = new SdkCore.ResultCallback() {
        static {
            BrbI.classes4Init0(324);
        }

        @Override // app.host.SdkCore.ResultCallback
        public native void onResult(int result);
    };

    static {
        BrbI.classes4Init0(985);
    }

    private native boolean O0O0ooO0(Context context);

    private native void O0o0OO(LifecycleCallback callback);

    private native void O0o0Oo0(Context context);

    // Static accessors used by the listener classes of this channel.
    public static void runTask(PayChannel channel, LifecycleCallback callback) {
        // Forwards to the private ooooO on the given channel; a null channel throws
        // NullPointerException before anything runs.
        channel.ooooO(callback);
    }

    public static void runPendingAction(PayChannel channel) {
        channel.ooOOOO0();
    }

    private native int OOo0oO0();

    private native void OOoO0(Context context);

    private native void OOoooo(Context context);

    private native boolean Oo0O0o0(Context context, String name);

    private native void Oo0oo(Context context);

    public static void runScheduledAction(PayChannel channel) {
        // Forwards to the private no-argument Ooooooo, so a caller needs only the channel itself.
        channel.Ooooooo();
    }

    private native void Ooooooo();

    public static boolean isReady(PayChannel channel) {
        // Reads the volatile field directly, so the answer is current across threads but is not
        // synchronized with any other state.
        return channel.ready;
    }

    private native void o0o0O0();

    private native void o0oO0o0();

    private native void oo();

    private native void ooOOOO0();

    public static void runQueuedTask(PayChannel channel, LifecycleCallback callback) {
        // Pairs with runTask: this wrapper forwards to O0o0OO, while runTask forwards to ooooO,
        // and both take a LifecycleCallback.
        channel.O0o0OO(callback);
    }

    private native void ooooO(LifecycleCallback callback);

    /**
     * Public native with the same parameters as ApiCallback.onFailure: a message and an int code.
     */
    public native void OOo0o0oo(String message, int code);

    @Override // com.paybase.sdk.core.PayChannelBase
    public native String getFeeInfoFileName();

    @Override // com.paybase.sdk.core.PayChannelBase
    public native int getPayAttribute();

    @Override // com.paybase.sdk.core.PayChannelBase
    public native int getPayType();

    @Override // com.paybase.sdk.core.PayChannelBase
    public native boolean init(Context context);

    public native void oO0oooo(Activity activity);

    @Override // com.paybase.sdk.core.PayChannelBase
    public native void onPause(Activity activity);

    @Override // com.paybase.sdk.core.PayChannelBase
    public native void onResume(Activity activity);

    @Override // com.paybase.sdk.core.PayChannelBase
    public native void pay(Activity activity, PayParams payParams);
}
