/*
 * Applies bridged calls to an AdShowActivity that is already running, rather than to an instance
 * taken from a factory, and returns no result to the caller. init registers the dispatcher with
 * ProcessBridgeActivity under TARGET_CLASS. Both handled ids take the same seven slots and differ
 * only in whether showAd or refreshAd receives them; the two IBinder slots become a show callback
 * and a close callback. Any call that cannot be applied ends the activity with finish.
 */
package com.ixtavio.process.bridge.dispatch;

import android.app.Activity;
import android.os.IBinder;

import com.ixtavio.mobad.core.AdCloseCallbacks;
import com.ixtavio.mobad.core.AdShowActivity;
import com.ixtavio.mobad.core.AdShowCallbacks;
import com.ixtavio.mobad.core.AppExtraInfo;
import com.ixtavio.process.bridge.server.BridgeErrorLogger;
import com.ixtavio.process.bridge.server.ProcessBridgeActivity;

public final class AdShowActivity$Dispatcher extends BaseActivityDispatcher {
	public static final String TARGET_CLASS = "com.ixtavio.mobad.core.AdShowActivity";

	public static void init() {
		ProcessBridgeActivity.registerDispatcher(TARGET_CLASS, new AdShowActivity$Dispatcher());
	}

	// Unknown ids or mismatched parameters close the activity.
	@Override
	public void dispatch(Activity activity, String methodPath, int methodId, Object[] parameters) {
		switch(methodId) {
			case 1: {
				// The activity must be an AdShowActivity, or the cast below throws
				// ClassCastException; null slots pass this check and are forwarded as they are.
				if(7 != parameters.length || (null != parameters[0] && !(parameters[0] instanceof String)) || (null != parameters[1] && !(parameters[1] instanceof String)) || (null != parameters[2] && !(parameters[2] instanceof Integer)) || (null != parameters[3] && !(parameters[3] instanceof Boolean)) || (null != parameters[4] && !(parameters[4] instanceof AppExtraInfo)) || (null != parameters[5] && !(parameters[5] instanceof IBinder)) || (null != parameters[6] && !(parameters[6] instanceof IBinder))) {
					BridgeErrorLogger.getInstance().reportError(TARGET_CLASS, methodPath, 102003, "received params not match");
					// finish runs after logging, so a call with bad parameters leaves no open
					// activity behind.
					activity.finish();
					return;
				}
				((AdShowActivity) activity).showAd((String) parameters[0], (String) parameters[1], (Integer) parameters[2], (Boolean) parameters[3], (AppExtraInfo) parameters[4], AdShowCallbacks.AdShowCallbackProxy.asInterface((IBinder) parameters[5]), AdCloseCallbacks.AdCloseCallbackProxy.asInterface((IBinder) parameters[6]));
				return;
			}
			case 2: {
				// Slot 5 becomes the AdShowCallbacks proxy and slot 6 the AdCloseCallbacks proxy,
				// the same mapping as id 1.
				if(7 != parameters.length || (null != parameters[0] && !(parameters[0] instanceof String)) || (null != parameters[1] && !(parameters[1] instanceof String)) || (null != parameters[2] && !(parameters[2] instanceof Integer)) || (null != parameters[3] && !(parameters[3] instanceof Boolean)) || (null != parameters[4] && !(parameters[4] instanceof AppExtraInfo)) || (null != parameters[5] && !(parameters[5] instanceof IBinder)) || (null != parameters[6] && !(parameters[6] instanceof IBinder))) {
					BridgeErrorLogger.getInstance().reportError(TARGET_CLASS, methodPath, 102003, "received params not match");
					activity.finish();
					return;
				}
				((AdShowActivity) activity).refreshAd((String) parameters[0], (String) parameters[1], (Integer) parameters[2], (Boolean) parameters[3], (AppExtraInfo) parameters[4], AdShowCallbacks.AdShowCallbackProxy.asInterface((IBinder) parameters[5]), AdCloseCallbacks.AdCloseCallbackProxy.asInterface((IBinder) parameters[6]));
				return;
			}
			default: {
				// An unknown id ends the activity without any BridgeErrorLogger report.
				activity.finish();
				return;
			}
		}
	}
}
