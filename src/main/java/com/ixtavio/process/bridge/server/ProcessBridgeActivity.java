/*
 * The caller builds the start intent with intent(), packing the method path, id and positional
 * arguments. The Activity unpacks them in onCreate or onNewIntent and hands them to the dispatcher
 * registered under its concrete class name.
 */
package com.ixtavio.process.bridge.server;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.ixtavio.process.bridge.dispatch.BaseActivityDispatcher;
import com.ixtavio.process.bridge.provider.BundleUtil;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An Activity target of the bridge: a call arrives in its start intent (method, id, arguments) and
 * goes to the dispatcher registered for the Activity's class. 102001: no dispatcher.
 */
public class ProcessBridgeActivity extends Activity {
    public static final String EXTRA_METHOD = "bridge_method";
    public static final String EXTRA_METHOD_ID = "bridge_method_id";
    public static final String EXTRA_ARGS = "bridge_args";

    /**
     * Keyed by fully qualified class name because dispatch looks up getClass().getName(), so each
     * subclass needs its own entry. Registering the same name again replaces the earlier
     * dispatcher.
     */
    private static final Map<String, BaseActivityDispatcher> DISPATCHERS = new ConcurrentHashMap<>();

    public static void registerDispatcher(String targetClass, BaseActivityDispatcher dispatcher) {
        DISPATCHERS.put(targetClass, dispatcher);
    }

    /** The intent that carries a bridge call to an Activity target. */
    public static Intent intent(Context context, Class<? extends ProcessBridgeActivity> target, String methodPath, int methodId, Object... args) {
        Bundle bundle = new Bundle();
        // Arguments go under the keys "0", "1", … with their number under "count", so dispatch can
        // rebuild the array in order. For example, two arguments give count=2 and the keys 0 and
        // 1.
        bundle.putInt("count", args.length);
        for (int i = 0; i < args.length; i++) {
            BundleUtil.putValue(bundle, String.valueOf(i), args[i]);
        }
        return new Intent(context, target).putExtra(EXTRA_METHOD, methodPath).putExtra(EXTRA_METHOD_ID, methodId).putExtra(EXTRA_ARGS, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatch(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an existing instance is reused, later calls arrive here, so both entry points share
        // dispatch.
        dispatch(intent);
    }

    private void dispatch(Intent intent) {
        String methodPath = intent.getStringExtra(EXTRA_METHOD);
        BaseActivityDispatcher dispatcher = DISPATCHERS.get(getClass().getName());
        if (dispatcher == null) {
            BridgeErrorLogger.getInstance().reportError(getClass().getName(), methodPath, 102001, "no dispatcher");
            // The Activity closes at once because nothing will handle the call.
            finish();
            return;
        }
        Bundle bundle = intent.getBundleExtra(EXTRA_ARGS);
        // A missing args bundle gives an empty array.
        int count = bundle == null ? 0 : bundle.getInt("count");
        Object[] args = new Object[count];
        for (int i = 0; i < count; i++) {
            args[i] = bundle.get(String.valueOf(i));
        }
        // A missing method id is passed on as -1.
        dispatcher.dispatch(this, methodPath, intent.getIntExtra(EXTRA_METHOD_ID, -1), args);
    }
}
