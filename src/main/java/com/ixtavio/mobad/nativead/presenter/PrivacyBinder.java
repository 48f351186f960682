/*
 * Attaches click handlers to an ad's privacy, permission and description views. Each click first
 * tells the caller's ComplianceViewList, then asks the AdSource to show the matching page with a
 * PrivacyCallback that passes the page's close back to that listener. If the show call throws
 * BridgeExecuteException or BridgeDispatchException, the listener's onClose is called at once, so
 * the caller sees the flow end either way. Missing ad data or ad source leaves every view without
 * a handler.
 */
package com.ixtavio.mobad.nativead.presenter;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.nativead.ComplianceBinder.ComplianceViewList;
import com.ixtavio.mobad.core.AdDataContext;
import com.ixtavio.mobad.core.AdResult;
import com.ixtavio.mobad.core.CallbackStub;
import com.ixtavio.mobad.core.template.AdSource;
import com.ixtavio.process.bridge.provider.BridgeDispatchException;
import com.ixtavio.process.bridge.provider.BridgeExecuteException;

import java.util.List;

public class PrivacyBinder {

    /**
     * 绑定隐私协议、权限和说明的点击监听
     */
    public static void bindPrivacy(final Context context, List<View> privacyViewList, final ComplianceViewList privacyListener, List<View> permissionViewList,
            final ComplianceViewList permissionListener, List<View> descViewList, final ComplianceViewList descListener, final AdSource addDelegate,
            final AdDataContext adData) {
        // Both are needed by every click handler, so without either one the method logs and binds
        // nothing.
        if (adData == null || addDelegate == null) {
            LogTool.debug("Ads-PrivacyTool", "bind but return " + adData + "," + addDelegate);
            return;
        }
        // One handler instance is shared by all privacy views.
        View.OnClickListener privacyListener1 = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (privacyListener != null) {
                    privacyListener.onClick(v);
                }

                // A bridge failure never opens a page, so onClose is called here in place of the
                // callback's close.
                try {
                    LogTool.debug("Ads-PrivacyTool", "show pri");
                    addDelegate.showPrivacy(context, adData, new PrivacyCallback(privacyListener));
                    LogTool.debug("Ads-PrivacyTool", "show pri1");

                } catch (BridgeExecuteException e) {
                    if (privacyListener != null) {
                        privacyListener.onClose();
                    }
                } catch (BridgeDispatchException e) {
                    if (privacyListener != null) {
                        privacyListener.onClose();
                    }
                }
            }
        };
        // Null entries in the list are skipped; the list itself is iterated without a null check.
        for (View pi : privacyViewList) {
            LogTool.debug("Ads-PrivacyTool", "set privacy listener " + pi);
            if (null != pi)
                pi.setOnClickListener(privacyListener1);
        }

        View.OnClickListener permissionListener1 = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (permissionListener != null) {
                    permissionListener.onClick(v);
                }

                try {
                    LogTool.debug("Ads-PrivacyTool", "show per");
                    addDelegate.showPermission(context, adData, new PrivacyCallback(permissionListener));
                    LogTool.debug("Ads-PrivacyTool", "show per1");
                } catch (BridgeExecuteException e) {
                    if (permissionListener != null) {
                        permissionListener.onClose();
                    }
                } catch (BridgeDispatchException e) {
                    if (permissionListener != null) {
                        permissionListener.onClose();
                    }
                }
            }
        };
        for (View pi : permissionViewList) {
            LogTool.debug("Ads-PrivacyTool", "set permission listener " + pi);
            if (null != pi)
                pi.setOnClickListener(permissionListener1);
        }
        // The description list is optional: when it is null, no description handler is created.
        if (null != descViewList) {
            View.OnClickListener listener4 = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (descListener != null) {
                        descListener.onClick(v);
                    }
                    try {
                        LogTool.debug("Ads-PrivacyTool", "show desc");
                        addDelegate.showDesc(context, adData, new PrivacyCallback(descListener));
                        LogTool.debug("Ads-PrivacyTool", "show desc1");
                    } catch (BridgeExecuteException e) {
                        if (descListener != null) {
                            descListener.onClose();
                        }
                    } catch (BridgeDispatchException e) {
                        if (descListener != null) {
                            descListener.onClose();
                        }
                    }

                }
            };
            for (View pi : descViewList) {
                LogTool.debug("Ads-PrivacyTool", "set desc listener " + pi);
                if (null != pi)
                    pi.setOnClickListener(listener4);
            }
        }
    }

    /**
     * Binder callback given to each show call: onResult is ignored and onClose is forwarded to the
     * listener when there is one.
     */
    public static class PrivacyCallback extends CallbackStub.Stub {
        private ComplianceViewList listener;

        public PrivacyCallback(ComplianceViewList listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(AdResult result) throws RemoteException {

        }

        @Override
        public void onClose() throws RemoteException {
            if (listener != null) {
                listener.onClose();
            }
        }
    }
}
