/*
 * Turns a numbered method call arriving over the process bridge into a call on the AdServer
 * instance that AdServer.FACTORY returns for the given context and identify, and reports the
 * outcome as a Bundle. init registers one dispatcher in DispatcherRegistry under TARGET_CLASS.
 * Each numbered case checks the parameter count and the runtime type of every non-null slot, then
 * casts the slots and forwards them in order. IBinder slots meant as callbacks are wrapped by the
 * matching proxy's asInterface before the call. Id 1 is the only case that returns a value from
 * the target; every other accepted call replies with code 0 and an empty message.
 */
package com.ixtavio.process.bridge.dispatch;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

import com.ixtavio.mobad.core.AdBundleCallbacks;
import com.ixtavio.mobad.core.AdClickData;
import com.ixtavio.mobad.core.AdEventCallbacks;
import com.ixtavio.mobad.core.AdExposeData;
import com.ixtavio.mobad.core.AdRequest;
import com.ixtavio.mobad.core.AdRequestCallbacks;
import com.ixtavio.mobad.core.AdResponseCallbacks;
import com.ixtavio.mobad.core.AdServer;
import com.ixtavio.mobad.core.AppExtraInfo;
import com.ixtavio.process.bridge.annotation.IBridgeTargetIdentify;
import com.ixtavio.process.bridge.provider.BundleUtil;
import com.ixtavio.process.bridge.server.BridgeErrorLogger;

public final class AdServer$Dispatcher implements IDispatcher {
	/**
	 * Equals AdServer's fully qualified name, and serves both as the registry key and as the class
	 * label in every error report below.
	 */
	public static final String TARGET_CLASS = "com.ixtavio.mobad.core.AdServer";

	public static void init() {
		// A fresh dispatcher is created on each call to init and handed to the registry under
		// TARGET_CLASS.
		DispatcherRegistry.getInstance().register(TARGET_CLASS, new AdServer$Dispatcher());
	}

	// Routes a bridged call to the AdServer method with the given id; 102003 = params mismatch, 102002 = unknown id.
	@Override
	public Bundle dispatch(Context context, String methodPath, IBridgeTargetIdentify identify, int methodId, Object[] parameters) {
		// Ids 1 to 19 are handled; any other id falls through to the 102002 reply after the
		// switch.
		switch(methodId) {
			case 1: {
				// getState takes no arguments, so the parameters array is not read here and its
				// length is never checked; the returned value is packaged with int.class as its
				// declared type.
				return BundleUtil.packageBundle(((AdServer) AdServer.FACTORY.getInstance(context, identify)).getState(), int.class);
			}
			case 2: {
				// Each slot may be null or an instance of the listed type, so {null, binder}
				// passes and a null AdRequest is forwarded to requestAd; only a wrong count or a
				// wrong non-null type is rejected.
				if(2 != parameters.length || (null != parameters[0] && !(parameters[0] instanceof AdRequest)) || (null != parameters[1] && !(parameters[1] instanceof IBinder))) {
					// The mismatch is logged before the same code and message go back to the
					// caller, so the target method is never invoked on bad input.
					BridgeErrorLogger.getInstance().reportError(TARGET_CLASS, methodPath, 102003, "received params not match");
					return BundleUtil.makeBundle(102003, "received params not match");
				}
				((AdServer) AdServer.FACTORY.getInstance(context, identify)).requestAd((AdRequest) parameters[0], AdRequestCallbacks.RequestCallbackProxy.asInterface((IBinder) parameters[1]));
				// The reply carries only the success code; nothing produced by requestAd is sent
				// back, and results reach the caller only through the wrapped callback.
				return BundleUtil.makeBundle(0, "");
			}
			case 3: {
				// A single String slot, null allowed, is what prepare receives.
				if(1 != parameters.length || (null != parameters[0] && !(parameters[0] instanceof String))) {
					BridgeErrorLogger.getInstance().reportError(TARGET_CLASS, methodPath, 102003, "received params not match");
					return BundleUtil.makeBundle(102003, "received params not match");
				}
				((AdServer) AdServer.FACTORY.getInstance(context, identify)).prepare((String) parameters[0]);
				return BundleUtil.makeBundle(0, "");
			}
			// Like id 1, this case reads no parameters and accepts an array of any length.
			case 4: {
				((AdServer) AdServer.FACTORY.getInstance(context, identify)).release();
				return BundleUtil.makeBundle(0, "");
			}
			case 5: {
				// Slots 0, 5 and 6 must be Integer, 1 and 7 IBinder, 2 and 3 String, 4
				// AppExtraInfo. Only slot 7 is converted into an AdBundleCallbacks proxy; slot 1
				// is forwarded to showAd as a raw IBinder.
				if(8 != parameters.length || (null != parameters[0] && !(parameters[0] instanceof Integer)) || (null != parameters[1] && !(parameters[1] instanceof IBinder)) || (null != parameters[2] && !(parameters[2] instanceof String)) || (null != parameters[3] && !(parameters[3] instanceof String)) || (null != parameters[4] && !(parameters[4] instanceof AppExtraInfo)) || (null != parameters[5] && !(parameters[5] instanceof Integer)) || (null != parameters[6] && !(parameters[6] instanceof Integer)) || (null != parameters[7] && !(parameters[7] instanceof IBinder))) {
					BridgeErrorLogger.getInstance().reportError(TARGET_CLASS, methodPath, 102003, "received params not match");
					return BundleUtil.makeBundle(102003, "received params not match");
				}
				((AdServer) AdServer.FACTORY.getInstance(context, identify)).showAd((Integer) parameters[0], (IBinder) parameters[1], (String) parameters[2], (String) parameters[3], (AppExtraInfo) parameters[4], (Integer) parameters[5], (Integer) parameters[6], AdBundleCallbacks.AdBundleCallbackProxy.asInterface((IBinder) parameters[7]));
				return BundleUtil.makeBundle(0, "");
			}
			case 6: {
				// Same one-String check as id 3; only the target method, destroyAd, differs.
				if(1 != parameters.length || (null != parameters[0] && !(parameters[0] instanceof String))) {
					BridgeErrorLogger.getInstance().reportError(TARGET_CLASS, methodPath, 102003, "received params not match");
					return BundleUtil.makeBundle(102003, "received params not match");
				}
				((AdServer) AdServer.FACTORY.getInstance(context, identify)).destroyAd((String) parameters[0]);
				return BundleUtil.makeBundle(0, "");
			}
			case 7: {
				// Both slots are String, so arguments sent in swapped order still pass the check;
				// the order in parameters must match setConfig's order.
				if(2 != parameters.length || (null != parameters[0] && !(parameters[0] instanceof String)) || (null != parameters[1] && !(parameters[1] instanceof String))) {
					BridgeErrorLogger.getInstance().reportError(TARGET_CLASS, methodPath, 102003, "received params not match");
					return BundleUtil.makeBundle(102003, "received params not match");
				}
				((AdServer) AdServer.FACTORY.getInstance(context, identify)).setConfig((String) parameters[0], (String) parameters[1]);
				return BundleUtil.makeBundle(0, "");
			}
			case 8: {
				// Same two-String shape as id 7, so the method id alone decides whether setExtra
				// or setConfig receives the pair.
				if(2 != parameters.length || (null != parameters[0] && !(parameters[0] instanceof String)) || (null != parameters[1] && !(parameters[1] instanceof String))) {
					BridgeErrorLogger.getInstance().reportError(TARGET_CLASS, methodPath, 102003, "received params not match");
					return BundleUtil.makeBundle(102003, "received params not match");
				}
				((AdServer) AdServer.FACTORY.getInstance(context, identify)).setExtra((String) parameters[0], (String) parameters[1]);
				return BundleUtil.makeBundle(0, "");
			}
			case 9: {
				// Same two-String check again; reportEvent gets slot 0 then slot 1.
				if(2 != parameters.length || (null != parameters[0] && !(parameters[0] instanceof String)) || (null != parameters[1] && !(parameters[1] instanceof String))) {
					BridgeErrorLogger.getInstance().reportError(TARGET_CLASS, methodPath, 102003, "received params not match");
					return BundleUtil.makeBundle(102003, "received params not match");
				}
				((AdServer) AdServer.FACTORY.getInstance(context, identify)).reportEvent((String) parameters[0], (String) parameters[1]);
				return BundleUtil.makeBundle(0, "");
			}
			case 10: {
				// The check is identical to id 2; what differs is that the binder becomes an
				// AdEventCallbacks proxy, so sending a binder built for the other callback type
				// under this id is not caught here.
				if(2 != parameters.length || (null != parameters[0] && !(parameters[0] instanceof AdRequest)) || (null != parameters[1] && !(parameters[1] instanceof IBinder))) {
					BridgeErrorLogger.getInstance().reportError(TARGET_CLASS, methodPath, 102003, "received params not match");
					return BundleUtil.makeBundle(102003, "received params not match");
				}
				((AdServer) AdServer.FACTORY.getInstance(context, identify)).requestAdWithEvents((AdRequest) parameters[0], AdEventCallbacks.AdEventCallbackProxy.asInterface((IBinder) parameters[1]));
				return BundleUtil.makeBundle(0, "");
			}
			case 11: {
				// Slots 1 and 3 are Integer and slot 4 AppExtraInfo; a non-null Long or Short in
				// an Integer slot fails, since instanceof matches the exact boxed type with no
				// widening.
				if(5 != parameters.length || (null != parameters[0] && !(parameters[0] instanceof String)) || (null != parameters[1] && !(parameters[1] instanceof Integer)) || (null != parameters[2] && !(parameters[2] instanceof String)) || (null != parameters[3] && !(parameters[3] instanceof Integer)) || (null != parameters[4] && !(parameters[4] instanceof AppExtraInfo))) {
					BridgeErrorLogger.getInstance().reportError(TARGET_CLASS, methodPath, 102003, "received params not match");
					return BundleUtil.makeBundle(102003, "received params not match");
				}
				((AdServer) AdServer.FACTORY.getInstance(context, identify)).reportAction((String) parameters[0], (Integer) parameters[1], (String) parameters[2], (Integer) parameters[3], (AppExtraInfo) parameters[4]);
				return BundleUtil.makeBundle(0, "");
			}
			case 12: {
				// Seven slots; slot 5 is a Bundle passed to reportActionWithBundle unchanged.
				if(7 != parameters.length || (null != parameters[0] && !(parameters[0] instanceof String)) || (null != parameters[1] && !(parameters[1] instanceof Integer)) || (null != parameters[2] && !(parameters[2] instanceof String)) || (null != parameters[3] && !(parameters[3] instanceof Integer)) || (null != parameters[4] && !(parameters[4] instanceof Integer)) || (null != parameters[5] && !(parameters[5] instanceof Bundle)) || (null != parameters[6] && !(parameters[6] instanceof AppExtraInfo))) {
					BridgeErrorLogger.getInstance().reportError(TARGET_CLASS, methodPath, 102003, "received params not match");
					return BundleUtil.makeBundle(102003, "received params not match");
				}
				((AdServer) AdServer.FACTORY.getInstance(context, identify)).reportActionWithBundle((String) parameters[0], (Integer) parameters[1], (String) parameters[2], (Integer) parameters[3], (Integer) parameters[4], (Bundle) parameters[5], (AppExtraInfo) parameters[6]);
				return BundleUtil.makeBundle(0, "");
			}
			case 13: {
				// Differs from id 12 at slots 4 and 5: here slot 4 is String and slot 5 Integer.
				if(7 != parameters.length || (null != parameters[0] && !(parameters[0] instanceof String)) || (null != parameters[1] && !(parameters[1] instanceof Integer)) || (null != parameters[2] && !(parameters[2] instanceof String)) || (null != parameters[3] && !(parameters[3] instanceof Integer)) || (null != parameters[4] && !(parameters[4] instanceof String)) || (null != parameters[5] && !(parameters[5] instanceof Integer)) || (null != parameters[6] && !(parameters[6] instanceof AppExtraInfo))) {
					BridgeErrorLogger.getInstance().reportError(TARGET_CLASS, methodPath, 102003, "received params not match");
					return BundleUtil.makeBundle(102003, "received params not match");
				}
				((AdServer) AdServer.FACTORY.getInstance(context, identify)).reportActionWithDetail((String) parameters[0], (Integer) parameters[1], (String) parameters[2], (Integer) parameters[3], (String) parameters[4], (Integer) parameters[5], (AppExtraInfo) parameters[6]);
				return BundleUtil.makeBundle(0, "");
			}
			case 14: {
				// instanceof int[] accepts only a primitive int array; an Integer[] or a List in
				// slot 4 makes the call fail with 102003.
				if(6 != parameters.length || (null != parameters[0] && !(parameters[0] instanceof String)) || (null != parameters[1] && !(parameters[1] instanceof Integer)) || (null != parameters[2] && !(parameters[2] instanceof String)) || (null != parameters[3] && !(parameters[3] instanceof Boolean)) || (null != parameters[4] && !(parameters[4] instanceof int[])) || (null != parameters[5] && !(parameters[5] instanceof AppExtraInfo))) {
					BridgeErrorLogger.getInstance().reportError(TARGET_CLASS, methodPath, 102003, "received params not match");
					return BundleUtil.makeBundle(102003, "received params not match");
				}
				((AdServer) AdServer.FACTORY.getInstance(context, identify)).reportActionWithValues((String) parameters[0], (Integer) parameters[1], (String) parameters[2], (Boolean) parameters[3], (int[]) parameters[4], (AppExtraInfo) parameters[5]);
				return BundleUtil.makeBundle(0, "");
			}
			case 15: {
				// Slot 3 must be AdClickData; the rest of the layout matches the shared String,
				// Integer, String prefix used by the report ids.
				if(5 != parameters.length || (null != parameters[0] && !(parameters[0] instanceof String)) || (null != parameters[1] && !(parameters[1] instanceof Integer)) || (null != parameters[2] && !(parameters[2] instanceof String)) || (null != parameters[3] && !(parameters[3] instanceof AdClickData)) || (null != parameters[4] && !(parameters[4] instanceof AppExtraInfo))) {
					BridgeErrorLogger.getInstance().reportError(TARGET_CLASS, methodPath, 102003, "received params not match");
					return BundleUtil.makeBundle(102003, "received params not match");
				}
				((AdServer) AdServer.FACTORY.getInstance(context, identify)).reportClick((String) parameters[0], (Integer) parameters[1], (String) parameters[2], (AdClickData) parameters[3], (AppExtraInfo) parameters[4]);
				return BundleUtil.makeBundle(0, "");
			}
			case 16: {
				// Same shape as id 15 with AdExposeData in slot 3 in place of AdClickData.
				if(5 != parameters.length || (null != parameters[0] && !(parameters[0] instanceof String)) || (null != parameters[1] && !(parameters[1] instanceof Integer)) || (null != parameters[2] && !(parameters[2] instanceof String)) || (null != parameters[3] && !(parameters[3] instanceof AdExposeData)) || (null != parameters[4] && !(parameters[4] instanceof AppExtraInfo))) {
					BridgeErrorLogger.getInstance().reportError(TARGET_CLASS, methodPath, 102003, "received params not match");
					return BundleUtil.makeBundle(102003, "received params not match");
				}
				((AdServer) AdServer.FACTORY.getInstance(context, identify)).reportExpose((String) parameters[0], (Integer) parameters[1], (String) parameters[2], (AdExposeData) parameters[3], (AppExtraInfo) parameters[4]);
				return BundleUtil.makeBundle(0, "");
			}
			case 17: {
				// Third request variant with the same two-slot check as ids 2 and 10; here the
				// binder is wrapped as an AdResponseCallbacks proxy.
				if(2 != parameters.length || (null != parameters[0] && !(parameters[0] instanceof AdRequest)) || (null != parameters[1] && !(parameters[1] instanceof IBinder))) {
					BridgeErrorLogger.getInstance().reportError(TARGET_CLASS, methodPath, 102003, "received params not match");
					return BundleUtil.makeBundle(102003, "received params not match");
				}
				((AdServer) AdServer.FACTORY.getInstance(context, identify)).requestAdResponse((AdRequest) parameters[0], AdResponseCallbacks.AdResponseCallbackProxy.asInterface((IBinder) parameters[1]));
				return BundleUtil.makeBundle(0, "");
			}
			case 18: {
				// Slot 4 is Boolean, where id 14 places a Boolean in slot 3 instead.
				if(6 != parameters.length || (null != parameters[0] && !(parameters[0] instanceof String)) || (null != parameters[1] && !(parameters[1] instanceof Integer)) || (null != parameters[2] && !(parameters[2] instanceof String)) || (null != parameters[3] && !(parameters[3] instanceof Integer)) || (null != parameters[4] && !(parameters[4] instanceof Boolean)) || (null != parameters[5] && !(parameters[5] instanceof AppExtraInfo))) {
					BridgeErrorLogger.getInstance().reportError(TARGET_CLASS, methodPath, 102003, "received params not match");
					return BundleUtil.makeBundle(102003, "received params not match");
				}
				((AdServer) AdServer.FACTORY.getInstance(context, identify)).reportState((String) parameters[0], (Integer) parameters[1], (String) parameters[2], (Integer) parameters[3], (Boolean) parameters[4], (AppExtraInfo) parameters[5]);
				return BundleUtil.makeBundle(0, "");
			}
			case 19: {
				// The timestamp-like last slot must be a Long; an Integer such as 1000 fails, e.g.
				// parameters ending in 1000L pass while 1000 is rejected.
				if(6 != parameters.length || (null != parameters[0] && !(parameters[0] instanceof String)) || (null != parameters[1] && !(parameters[1] instanceof String)) || (null != parameters[2] && !(parameters[2] instanceof Boolean)) || (null != parameters[3] && !(parameters[3] instanceof int[])) || (null != parameters[4] && !(parameters[4] instanceof AppExtraInfo)) || (null != parameters[5] && !(parameters[5] instanceof Long))) {
					BridgeErrorLogger.getInstance().reportError(TARGET_CLASS, methodPath, 102003, "received params not match");
					return BundleUtil.makeBundle(102003, "received params not match");
				}
				((AdServer) AdServer.FACTORY.getInstance(context, identify)).reportTimedEvent((String) parameters[0], (String) parameters[1], (Boolean) parameters[2], (int[]) parameters[3], (AppExtraInfo) parameters[4], (Long) parameters[5]);
				return BundleUtil.makeBundle(0, "");
			}
			default: break;
		}
		// The id is echoed in the message, e.g. methodId 20 yields "methodId:20"; unlike a
		// parameter mismatch, this path sends nothing to BridgeErrorLogger.
		return BundleUtil.makeBundle(102002, "methodId:" + methodId);
	}
}
