/*
 * Forwards one bridged method, id 0, to executeDeepLink on the DpModule instance that
 * DpModule.FACTORY returns for the context and identify. The result is packaged with
 * DeepLinkResult.class as its declared type and returned to the caller. Ids here start at 0, and
 * any id other than 0 gets a 102002 reply.
 */
package com.ixtavio.process.bridge.dispatch;

import android.content.Context;
import android.os.Bundle;

import com.heytap.msp.opos.sv.interapi.dp.DpModule;
import com.heytap.msp.opos.sv.interapi.dp.bean.DeepLinkRequest;
import com.heytap.msp.opos.sv.interapi.dp.bean.DeepLinkResult;
import com.ixtavio.process.bridge.annotation.IBridgeTargetIdentify;
import com.ixtavio.process.bridge.provider.BundleUtil;
import com.ixtavio.process.bridge.server.BridgeErrorLogger;

public final class DpModule$Dispatcher implements IDispatcher {
	public static final String TARGET_CLASS = "com.heytap.msp.opos.sv.interapi.dp.DpModule";

	public static void init() {
		DispatcherRegistry.getInstance().register(TARGET_CLASS, new DpModule$Dispatcher());
	}

	// 102003 = params mismatch, 102002 = unknown method id.
	@Override
	public Bundle dispatch(Context context, String methodPath, IBridgeTargetIdentify identify, int methodId, Object[] parameters) {
		switch(methodId) {
			case 0: {
				// A null request passes this check and is forwarded to executeDeepLink.
				if(1 != parameters.length || (null != parameters[0] && !(parameters[0] instanceof DeepLinkRequest))) {
					BridgeErrorLogger.getInstance().reportError(TARGET_CLASS, methodPath, 102003, "received params not match");
					return BundleUtil.makeBundle(102003, "received params not match");
				}
				// Unlike the fire-and-forget cases elsewhere, the reply here is the packaged
				// result itself rather than a code 0 bundle.
				return BundleUtil.packageBundle(((DpModule) DpModule.FACTORY.getInstance(context, identify)).executeDeepLink((DeepLinkRequest) parameters[0]), DeepLinkResult.class);
			}
			default: break;
		}
		return BundleUtil.makeBundle(102002, "methodId:" + methodId);
	}
}
