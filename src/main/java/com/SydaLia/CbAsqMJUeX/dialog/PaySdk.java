package com.SydaLia.CbAsqMJUeX.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.util.BrbI;

import java.util.HashMap;
import java.util.Map;

import app.callbacks.EmptyListener;

import bridge.BaseBridge;

public class PaySdk extends BaseBridge {
    private boolean enabled = true;
    private PayParams payParams;
    private HashMap<String, String> orderTempInfo = new HashMap<>();
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    private HashMap<String, String> payGiftParams = null;
    private UnshippedCallback unshippedCallback = null;

    static {
        BrbI.classes4Init0(570);
    }

    public static native PaySdk getInstance();

    public static UnshippedCallback unshippedCallbackOf(PaySdk paySdk) {
        return paySdk.unshippedCallback;
    }

    public static boolean isEnabled(PaySdk paySdk) {
        return paySdk.enabled;
    }

    public static boolean setEnabled(PaySdk paySdk, boolean z) {
        paySdk.enabled = z;
        return z;
    }

    public static PayParams setPayParams(PaySdk paySdk, PayParams payParams) {
        paySdk.payParams = payParams;
        return payParams;
    }

    public static HashMap orderTempInfoOf(PaySdk paySdk) {
        return paySdk.orderTempInfo;
    }

    private native String a(Map<String, Object> map, String str, String str2);

    private native HashMap<String, String> a(String str, int i, int i2, String str2, String str3, int i3, String str4, String str5);

    private native void a();

    private native void a(String str, int i, int i2, String str2, String str3, int i3, String str4, String str5, String str6, HashMap<String, String> hashMap, boolean z);

    public native void TJChargeResult(String str);

    public native void TjPayCharge(HashMap<String, String> hashMap, String str, int i, String str2, int i2);

    public native void a(String str, int i);

    public native void activityOnActivityResult(Activity activity, int i, int i2, Intent intent);

    public native void activityOnCreate(Activity activity);

    public native void activityOnDestroy(Activity activity);

    public native void activityOnNewIntent(Intent intent);

    public native void activityOnPause(Activity activity);

    public native void activityOnResume(Activity activity);

    public native void activityOnStart(Activity activity);

    public native void addPayResultCallback(PayResultCallback payResultCallback);

    public native void addPaySubResultCallback(PaySubResult.Callback callback);

    public native void applicationAttachBaseContext(Application application, Context context);

    public native void applicationOnCreate(Application application);

    public native void checkAndReportPayOnAccount(String str);

    public native void checkOrderId(String str);

    public native void clearOrderTempInfo();

    public native String consumeOrderLocked(String str);

    public native FeeInfo getDefaultFeeInfo();

    public native int getDefaultPayType();

    public native FeeInfo getFeeInfo(int i);

    public native int getMarketType();

    public native HashMap<String, String> getOrderTempInfo();

    public native HashMap<String, String> getPayGiftParam(String str, boolean z);

    public native int getPayOperator();

    public native PayParams getPayParams();

    public native String getUnshippedOrderList();

    public native void getUnshippedOrderListInThread();

    public native void init(Context context);

    public native boolean isCertificationed();

    public native boolean isExitGame();

    public native boolean isMoreGame();

    public native boolean openAppraise();

    public native void openCertification(CertificationListener certificationListener);

    public native void openExitGame();

    public native boolean openMarket(String str);

    public native void openMoreGame();

    public native void orderPay(int i, HashMap<String, String> hashMap);

    public native void orderPay(String str);

    public native void orderPay(String str, int i);

    public native void orderPay(String str, int i, int i2, String str2);

    public native void orderPay(String str, int i, int i2, String str2, String str3);

    public native void orderPay(String str, int i, int i2, String str2, String str3, int i3, String str4, String str5, String str6, String str7);

    public native void orderPay(String str, int i, String str2);

    public native void orderPay(String str, String str2);

    public native void orderPay(Map<String, Object> map);

    public native void putPayMap(String str, HashMap<String, String> hashMap);

    public native void queryAliPaySubResult(String str, EmptyListener emptyListener);

    public native void queryAliPaySubResult(EmptyListener emptyListener);

    public native void reportPayResult(String str, int i, int i2, int i3);

    public native void setCCertificationListener(CertificationListener certificationListener);

    public native void setGameExitCallback(Runnable runnable);

    public native void setOpenExitGameCallback(Runnable runnable);

    public native void setTradeIdListener(FailableLoadListener failableLoadListener);

    public native void setUnshippedCallback(UnshippedCallback unshippedCallback);

    public native void setvivoPrivilegeGame(Runnable runnable);

    public native void showApproveCommonDialog();

    public native void showPayFailDialog(Context context, PayParams payParams);
}
