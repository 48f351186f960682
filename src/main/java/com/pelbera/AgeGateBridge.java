/*
 * Extends Unity's player activity with a large set of native methods, so nearly all of its
 * behaviour runs in native code bound through JNI, including the overridden lifecycle, input and
 * result callbacks, while the Java side holds state and wiring. The static initializer first calls
 * BrbI.classes4Init0. It then builds one LifecycleOwner and one LifecycleHelper that every
 * instance shares. Other classes read and set the private fields TAG, clickStartTime and clickTime
 * through the static access$ methods, and three public lists hold pay and trade entries that any
 * class can change. Three methods receive EventBus posts on the main thread.
 */
package com.pelbera;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.BrbI;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.ads.sdk.TaskConfig;
import com.ads.sdk.LifecycleHelper;
import com.ads.sdk.ArgsHolder;
import com.ads.sdk.NativeGameSdk;
import com.markers.SubMarkerLeaf;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.callback.ResponseMarker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public  class AgeGateBridge extends UnityPlayerActivity implements SubMarkerLeaf {
    /**
     * Built for each instance at construction by passing a byte array and an int to
     * Base64DecryptUtils.decrypt, so it is recomputed for every new activity object; access$100
     * exposes it to other classes.
     */
    private String TAG = Base64DecryptUtils.decrypt(new byte[] {74, 85, 115, 105, 100, 82, 100, 87, 78, 85, 69, 111, 88, 106, 100, 68, 79, 103, 61, 61, 10}, 112);
    /**
     * Public and mutable, so any class can add or remove entries; ArrayList does no synchronizing,
     * so callers on different threads need their own locking. Its Integer elements have the same
     * type as the int[] returned by GetPayList and the int taken by ClearPayList.
     */
    public ArrayList<Integer> payList = new ArrayList();
    /**
     * Read and set from other classes through access$300 and access$302.
     */
    private long clickStartTime;
    /**
     * Read and set from other classes through access$400 and access$402.
     */
    private int clickTime;
    /**
     * Package-private, so classes in com.pelbera can reach it through an AgeGateBridge reference
     * without an accessor.
     */
    NativeGameSdk gameManager;
    /**
     * Static and final, so one owner is shared by every AgeGateBridge instance and lives as long
     * as the class stays loaded.
     */
    private static final LifecycleOwner LIFECYCLE_OWNER;
    /**
     * Built from LIFECYCLE_OWNER in the static initializer and handed out by access$000; like the
     * owner, it is shared by every instance.
     */
    private static final LifecycleHelper GAME_LIFECYCLE;
    /**
     * Public mutable list like payList; its String elements have the same type as the String[]
     * arrays returned by GetLostTradeIdList and GetLostTradeInfoList.
     */
    public ArrayList<String> tradeList = new ArrayList();
    public ArrayList<String> tradeInfoList = new ArrayList();

    static {
        // Static initializers run in source order, so this call completes before LIFECYCLE_OWNER
        // and GAME_LIFECYCLE are assigned.
        BrbI.classes4Init0(389);
        // An anonymous class, so its own static block runs once, on this first instantiation,
        // before the object is constructed.
        LIFECYCLE_OWNER = new LifecycleOwner() {
            static {
                // The anonymous class passes its own int here, separate from the one the enclosing
                // class passes.
                BrbI.classes4Init0(494);
            }

            // Native, with a @NonNull contract: the implementation must return a Lifecycle and
            // never null to keep that contract for LifecycleHelper and other callers.
            @Override
            @NonNull
            public native Lifecycle getLifecycle();
        };
        // Must come after the LIFECYCLE_OWNER assignment; reading that static final field before
        // it is set would pass null.
        GAME_LIFECYCLE = new LifecycleHelper(LIFECYCLE_OWNER);
    }

    public static LifecycleHelper access$000() {
        return GAME_LIFECYCLE;
    }

    /**
     * The activity argument must be non-null, or the field read throws NullPointerException; the
     * same holds for every accessor below that takes an activity.
     */
    public static String access$100(AgeGateBridge activity) {
        return activity.TAG;
    }

    /**
     * Returns the mUnityPlayer field inherited from UnityPlayerActivity, which is null until the
     * superclass assigns it.
     */
    public static UnityPlayer access$200(AgeGateBridge activity) {
        return activity.mUnityPlayer;
    }

    public static long access$300(AgeGateBridge activity) {
        return activity.clickStartTime;
    }

    /**
     * Stores and then returns the same value, so the store can sit inside an expression:
     * access$302(a, 500L) sets the field to 500 and yields 500.
     */
    public static long access$302(AgeGateBridge activity, long clickStartTime) {
        activity.clickStartTime = clickStartTime;
        return clickStartTime;
    }

    public static int access$400(AgeGateBridge activity) {
        return activity.clickTime;
    }

    /**
     * Same store-and-return pattern as access$302, for the int field.
     */
    public static int access$402(AgeGateBridge activity, int clickTime) {
        activity.clickTime = clickTime;
        return clickTime;
    }

    /**
     * Static, so it can be invoked without any AgeGateBridge reference.
     */
    public static native void contentLayoutMoveUp();

    /**
     * Android requires onCreate to call through to the superclass or it throws
     * SuperNotCalledException, and the same holds for onStart, onResume, onPause, onStop and
     * onDestroy below. Any native method called before its implementation is registered throws
     * UnsatisfiedLinkError.
     */
    @Override
    public native void onCreate(Bundle params);

    public native void d(String args0, String args1);

    @Override
    public native void onStart();

    @Override
    public native void onResume();

    @Override
    public native void onPause();

    /**
     * Private, so only this class's own code calls it; it takes the same three values as
     * onRequestPermissionsResult plus one more int.
     */
    private native void requestPermissionsCallUnity(int args0, String[] args1, int[] args2, int args3);

    /**
     * Android passes parallel arrays in which grantResults[i] answers permissions[i]. Both arrays
     * may be empty when the request is interrupted, so code must not assume index 0 exists.
     */
    @Override
    public native void onRequestPermissionsResult(int args0, String[] args1, int[] args2);

    public native void registerBoxCallback(ResponseMarker marker);

    /**
     * Returning true consumes the key event so the framework does not handle it further; returning
     * false lets default handling, such as back navigation, proceed. The same rule applies to
     * onKeyUp.
     */
    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public native boolean onKeyUp(int keyCode, KeyEvent event);

    public native boolean isSupportSocialAgent(int args0);

    public native int openZfbDp();

    public native void setPayZfbFirst();

    public native void setPayWxFirst();

    public native boolean openNotificationSettings();

    public native void requestPermissions(String args0);

    public native boolean grantedPermission(String args0);

    public native String getScreenSafeRect();

    public native String getOpenGLVersion();

    public native boolean isExistModule(String args0);

    public native void test();

    /**
     * Overriding this intercepts every touch before any view sees it, so touches reach the Unity
     * view only if the implementation passes them on to the superclass; the boolean reports
     * whether the event was handled.
     */
    @Override
    public native boolean dispatchTouchEvent(MotionEvent event);

    /**
     * Android does not swap getIntent() to this new intent; code that reads getIntent() later
     * still sees the old one unless setIntent is called.
     */
    @Override
    public native void onNewIntent(Intent intent);

    public native boolean identityCardVerification(String args0);

    public native int getCurBatteryLev();

    public native long getElapsedRealtime();

    public native void xyxAdClickExposure(boolean args0, String args1);

    public native void initGameConfig(int args0);

    public native int getButtonType(int args0);

    public native void getVerForNet();

    public native void hideUpdateWin();

    public native int getQuestionResState();

    public native int openDeepLink(String args0);

    public native void openInnerUrl(String args0);

    public native String getBuyUserId();

    public native String getBuyChannel();

    public native void setDebug(boolean args0);

    public native String getImsi();

    public native void openMarket(String args0);

    public native void openMarketPlus(String args0, String args1);

    public native void updateOrderState(String orderId);

    public native String getVerName();

    public native void upLoadFile(String args0, String args1);

    public native void getWeChatInfo(int args0);

    public native String getUuid();

    public native String getCity();

    public native String getAndroidId();

    public native String getAssetsFileData(String args0);

    public native String wordFilter(String args0);

    public native String getImei();

    public native void getDhmInfo(String args0);

    public native String getConfigVigameValue(String key);

    /**
     * The two openYsAd overloads differ only by a sixth int, so a call with a String and five ints
     * picks this one.
     */
    public native void openYsAd(String args0, int args1, int args2, int args3, int args4);

    public native void openYsAd(String args0, int args1, int args2, int args3, int args4, int args5);

    public native String getUnshippedOrderList();

    public native void getUnshippedOrderListInThread();

    public native void cashMoney(int args0, String args1, String args2, float args3, int args4);

    public native boolean getConsumeOrderSwitch();

    public native void setConsumeOrderSwitch(boolean args0);

    public native void replenishmentPayOrder();

    public native String getConfigValue(String args0);

    public native String consumePayOrder(String args0);

    public native void closeAccount();

    public native void getOrderData(String orderId);

    public native void updateADCfg();

    public native void getCashConfig();

    public native void getLoginNoticeConfig();

    public native String nativeGetConfigString();

    public native String getNativeData(String args0);

    public native void openActivityNotice();

    public native void getGameNoticeConfig();

    public native boolean redeemEnable();

    public native void useCDKey(String args0);

    public native boolean CDKeyIsSupport();

    public native void getChatList();

    public native void openExitGame();

    public native String getAutoNodeInfo();

    /**
     * The default Activity behaviour finishes the activity; here that happens only if the native
     * body calls through to the superclass.
     */
    @Override
    public native void onBackPressed();

    public native void closeAutoPos(String args0);

    public native void openFeedback(String args0, String args1);

    public native void openQuestionnaire(String args0);

    /**
     * openFeedback has versions taking zero, one and two Strings, chosen by argument count.
     */
    public native void openFeedback(String args0);

    public native void setNodeInfo(String args0);

    public native void coolSplashCallUnity(String args0, String args1);

    public native void openClientCenter(String path, String params, boolean state);

    public native void openAutoPos(String args0);

    public native void openAuth();

    public native void openDB();

    public native void reportUserData(String args0);

    public native void getUserSysInfo(String args0);

    public native String getAppid();

    public native String getPkgName();

    public native String getXyxConfigString();

    public native String getDnid();

    public native void getUserInfo(int args0);

    public native void getUserInfoResultCallUnity(boolean args0, String args1);

    public native void getAccountInfo();

    public native void getAccountLevel();

    public native void accountLevelUnity(String args0);

    public native String getChannel();

    public native String getCountry();

    public native void getLostOrderData();

    public native String getLsn();

    public native String getCLsn();

    public native String getLanguage();

    public native void setGameName(String args0);

    public native String getSignature();

    public native String getPrjid();

    public native void openFeedback();

    public native void setSceneName(String args0);

    public native boolean getKeyEnable();

    public native void setKeyEnable(boolean args0);

    public native void openMoreGame();

    public native boolean isMoreGameBtn();

    public native void openPrivacyPolicy();

    public native void openUserAgreementNoCompany();

    public native void openUserAgreementByWeb();

    public native void openUserAgreement();

    public native void wordFilterUpdate();

    public native String getAppKey();

    public native String getAppName();

    public native int getMusicVolume();

    public native String getUpdateInfo();

    public native boolean isBillingPointExist(String args0);

    public native void showCdKeyDialog(String args0);

    /**
     * The orderPay overloads are resolved at compile time from static argument types; a lone null
     * literal is ambiguous between this HashMap version and orderPay(String), so it needs a cast.
     */
    public native void orderPay(HashMap<String, String> params);

    /**
     * Argument order selects the version: orderPay(3, "a") lands here and orderPay("a", 3) lands
     * on the String-first one. orderPay(3, null) is ambiguous with orderPay(int, HashMap) and
     * needs a cast.
     */
    public native void orderPay(int args0, String args1);

    public native void orderPay(String args0);

    @Override
    public native void onWindowFocusChanged(boolean args0);

    public native void orderPay(String args0, String args1);

    public native void orderPay(String args0, int args1);

    public native void orderPay(String args0, int args1, String args2);

    /**
     * share(null) is ambiguous between this and share(String), so callers must cast a null
     * argument.
     */
    public native void share(HashMap<String, String> params);

    public native void closeAd(String args0);

    /**
     * Called only for changes the manifest lists in configChanges; other configuration changes
     * recreate the activity instead of reaching this method.
     */
    @Override
    public native void onConfigurationChanged(Configuration newConfig);

    /**
     * A null second argument is ambiguous between the HashMap and String versions of TJEventValue;
     * the same holds for the two-argument TJCustomEvent pair.
     */
    public native void TJEventValue(String args0, HashMap<String, String> params, int args2);

    public native void TJEventValue(String args0, String args1, int args2);

    public native void TJCustomEvent(String args0, HashMap<String, String> params);

    public native void onAdStart(boolean args0, String args1);

    public native void TJCustomEvent(String args0, String args1);

    public native void TJCustomEvent(String args0);

    public native void TJPayCharge(String args0, int args1, int args2);

    public native void TJChargeResult(String args0);

    public native void TJBonus(String args0, int args1, double args2, int args3);

    public native void TJPayAndBuy(String args0, String args1, int args2, String args3, int args4);

    public native void TJUse(String args0, int args1, double args2);

    /**
     * An int literal cannot become a String, so TJPay(1, 2, 3) skips this version and widening
     * selects TJPay(double, double, int) with 1.0 and 2.0.
     */
    public native void TJPay(String args0, String args1, int args2);

    /**
     * TJBonus(5, 1) widens 5 to 5.0 and lands here; the four-parameter TJBonus needs a String
     * first.
     */
    public native void TJBonus(double args0, int args1);

    public native void TJPayAndBuy(double args0, String args1, int args2, double args3, int args4);

    public native void TJPay(double args0, double args1, int args2);

    public native void TJBuy(String args0, int args1, double args2);

    public native void TJProfileSignIn(String args0, String args1);

    public native void TJProfileSignOff();

    public native String getFeeInfoByType(int args0);

    public native void setTjParameter(String args0);

    public native void setCommonParameter(String args0);

    /**
     * getFeeItemByTypeAndId(1, 2) resolves to the (int, int) version, while a String second
     * argument resolves to this one; getDefaultFeeItem splits the same way on String or int.
     */
    public native String getFeeItemByTypeAndId(int args0, String args1);

    public native String getFeeItemByTypeAndId(int args0, int args1);

    public native String getDefaultFeeItem(String args0);

    public native String getDefaultFeeItem(int args0);

    public native String getDefaultFeeInfo();

    public native void share(String content);

    public native void openDialogWeb(String title, String url);

    public native void getReportUserData();

    public native void reportUserDataCallUnity(String args0, int args1, String args2);

    public native void unshippedCallUnity(String args0, String args1);

    public native void requestNetCashInfoCallUnity(int args0, String args1, String args2);

    public native void boxCallUnity(int args0, String args1);

    public native void requestGetSceneNameCallUnity();

    public native void requestIntegralDataCallUnity(String args0, String args1);

    public native void requestSurveyCallUnity(String args0, String args1);

    public native void requestQuestionCallUnity(String args0, String args1);

    public native void requestGameParamCallUnity(String args0, int args1);

    public native void requestHbGroupInfoCallUnity(int args0, String args1, String args2);

    public native void requestGetNodeInfoCallUnity();

    public native void PayResultCallUnity(String args0, String args1, String args2, String args3);

    public native void requestPvpInfoCallUnity(int args0, String args1, String args2);

    public native void requestInviteInfoCallUnity(int args0, String args1, String args2);

    public native void openWxCustomerResultCallUnity(String args0, String args1);

    public native void authCertifyCallUnity(String args0);

    public native void requestApkUpdateCallUnity(String args0);

    public native void requestAliyunOSSCallUnity(String args0, boolean args1);

    public native void abConfigCallUnity(String args0);

    public native void kafkaReport(int args0, String args1);

    public native void setLogFlag(boolean args0);

    public native void setGameSystemUrl(String args0);

    public native void setGameSystemUrl(String args0, String args1);

    public native String getHostUrl(String args0, String args1);

    public native String getRemoteUrl(String args0, String args1);

    public native void setDomainType(int args0);

    public native void gameSystemRegister(String args0, String args1, String args2, int args3, int args4, int args5, int args6, HashMap<String, String> params, String args8, String args9, String args10);

    /**
     * Differs from the next overload only at the eighth parameter, HashMap versus String, so a
     * null there is ambiguous and needs a cast. The twelve-parameter version takes a fourth String
     * before its ints.
     */
    public native void gameSystemLogin(String args0, String args1, String args2, int args3, int args4, int args5, int args6, HashMap<String, String> params, String args8, String args9, String args10);

    public native void gameSystemLogin(String args0, String args1, String args2, int args3, int args4, int args5, int args6, String args7, String args8, String args9, String args10);

    public native void gameSystemLogin(String args0, String args1, String args2, String args3, int args4, int args5, int args6, int args7, HashMap<String, String> params, String args9, String args10,
                                       String args11);

    public native void gameSystemBind(String args0, String args1, String args2, String args3, String args4, int args5);

    /**
     * The two twelve-parameter gameSystemQuery versions differ only at the ninth parameter,
     * HashMap versus String, so a null there needs a cast.
     */
    public native void gameSystemQuery(String args0, String args1, String args2, String args3, int args4, int args5, int args6, int args7, HashMap<String, String> params, String args9,
                                       String args10, String args11);

    public native void gameSystemQuery(String args0, String args1, String args2, String args3, int args4, int args5, int args6, int args7, String args8, String args9, String args10,
                                       String args11);

    public native void gameSystemQuery(String args0);

    /**
     * The two gameSystemReport versions differ only at the fifth parameter, HashMap versus String,
     * so a null there needs a cast.
     */
    public native void gameSystemReport(String args0, int args1, int args2, int args3, HashMap<String, String> params, String args5, String args6);

    public native void gameSystemReport(String args0, int args1, int args2, int args3, String args4, String args5, String args6);

    /**
     * Its counterpart orderPayWithType(int, int, int, String) takes an int first, so the type of
     * the first argument decides which one runs.
     */
    public native void orderPayWithType(String args0, int args1, int args2, String args3);

    public native int getGiftCtrlFlagUse(int args0);

    public native boolean isAdReady(String args0);

    public native boolean isAdTypeExist(String args0);

    /**
     * openAd with only a String picks the one-parameter version; with four more ints it picks this
     * one.
     */
    public native void openAd(String args0, int args1, int args2, int args3, int args4);

    public native void openAd(String args0);

    public native void closeMSGAD(String args0);

    public native void ohayooSetInitCallback();

    public native void ohayooInitCallBack(String args0, String args1, String args2, String args3, String args4);

    public native void checkOrderId(String args0);

    public native void ohayooGetAbConfig(String args0);

    public native void checkAndShowDialogIfBlacklist();

    public native void getBlackConfig(String value);

    public native void setTrackArtifact(String value);

    public native void applicationExit();

    public native void openAppraise();

    public native void openWxCustomer(String args0, String args1);

    public native void showMsgAD(String args0, String args1);

    public native void requestPushInfoCallUnity(boolean args0);

    public native void shockPhoneTime(long args0);

    public native void shockPhone();

    public native void setALiYunUpData(String args0);

    public native void getHbGroupMsg(int args0, String args1);

    public native void netCashAwardCoins(int args0);

    public native void netCashGetNewWithDraw(String args0, String args1, float args2);

    public native void netCashGetWithDrawConfig();

    public native void netCashGetCoins();

    public native void netCashGetPiggly();

    public native void netCashGetPigglyInfo();

    public native String getRedPacketSwitch();

    public native String getTasksActvitys();

    public native void netCashGetUserInfo(String args0, String args1);

    public native void netCashBindWX(String args0, String args1, String args2, String args3);

    public native void netCashBindAL(String args0);

    public native void netCashWXLogin(String args0, String args1, String args2, String args3);

    public native void netCashLogin();

    public native void netCashAliWithDraw(String args0, String args1, String args2, float args3, String args4, String args5, String args6);

    /**
     * With (String, String, 5), the exact int version wins over the float one that would need
     * widening; 5.0f picks this version, and a double such as 5.0 matches neither and does not
     * compile.
     */
    public native void netCashGetRequireWithDraw(String args0, String args1, float args2);

    public native void netCashGetRequireWithDraw(String args0, String args1, int args2);

    /**
     * netCashLimitWithdraw with a String first takes this three-parameter version; starting with
     * an int selects (int, float).
     */
    public native void netCashLimitWithdraw(String args0, int args1, float args2);

    public native void netCashLimitWithdraw(int args0, float args1);

    public native void netCashWithDrawCoins(String args0, int args1, float args2);

    /**
     * netCashWithdraw(2, 1.5f) lands here, and a String first selects the three-parameter version.
     * Callers that find methods through JNI by name and signature must match float exactly,
     * because a double descriptor finds no method.
     */
    public native void netCashWithdraw(int args0, float args1);

    public native void netCashWithdraw(String args0, int args1, float args2);

    public native void netCashEnterWallet();

    public native void netCashCustomWithDraw(String args0, float args1);

    public native void netCashQuickAward(int args0, String args1, int args2);

    public native void netCashGetRecordRequire(String args0);

    public native void pvpLogin(String args0, String args1, String args2);

    public native void pvpWithDraw(String args0);

    public native void pvpAdReport(int args0);

    public native void pvpTicketReport(int args0, int args1);

    public native void pvpWithDrawList(int args0, int args1);

    public native void pvpBindWX(String args0, String args1, String args2);

    public native void pvpGameStart(String args0);

    public native void pvpReceiveAward(String args0);

    public native void sumbitRankData(String args0, int args1, int args2, int args3, int args4);

    public native void getSurveyWinConfig();

    public native void openSurveyH5(String args0);

    public native int getIsHarmonyOs();

    public native void getQuestionWinConfig();

    public native void openQuestionH5(String args0);

    public native void setHideAdFlag(int args0);

    public native int getHideAdFlag();

    public native void getSurveyVerForNet();

    public native int getSurveyResState();

    public native void reportIntegral(String args0);

    public native void getIntegralData();

    public native void openIntegralActivity();

    public native void openActivityPage();

    public native void openRank();

    public native int getMarketType();

    public native void openUrl(String url);

    public native void reportBalance(int args0, int args1);

    /**
     * orderPay taking one int, two ints, or two ints plus Strings are separate overloads, chosen
     * by argument count and by type.
     */
    public native void orderPay(int args0, int args1);

    public native void orderPay(String args0, int args1, int args2, String args3);

    public native void orderPay(int args0);

    public native void orderPay(int args0, int args1, String args2);

    public native void orderPay(int args0, int args1, int args2, String args3);

    public native int authState();

    public native void getOrderDataV3(String args0);

    public native void getProdouctDataV3();

    public native void getLostOrderDataV3();

    public native void updateOrderStateV3(String args0);

    public native String[] GetLostTradeInfoList();

    public native String[] GetLostTradeIdList();

    public native int[] GetPayList();

    public native void ClearTradeInfoList(String args0);

    public native void ClearTradeIdList(String args0);

    public native void ClearPayList(int args0);

    public native void OpenWebGLGame(String args0);

    public native boolean getAuditSwitch();

    public native void startLevel(String args0);

    public native void setAuthForceClose(boolean args0);

    public native void failLevel(String args0, String args1);

    public native void finishLevel(String args0, String args1);

    public native void getInviteInfo();

    public native void inviteVisit();

    public native void inviteShare();

    public native void inviteADReport(int args0);

    public native void invitePassReport(int args0);

    public native void inviteWithDraw(int args0, float args1);

    public native void getInviteDrawList(int args0, int args1);

    public native void getInviteDevoteList(int args0, int args1);

    public native void inviteGetRankInfo();

    public native void inviteLogin();

    public native void inviteBindWX(String args0, String args1, String args2, String args3);

    public native int getVideoLimitOpenNum();

    public native int getDefaultPayType();

    public native void requestXyxConfig(String args0);

    public native String getCustomSwitch(String args0);

    public native void reportAbTestAction(String args0);

    public native boolean isSupportExit();

    public native void pullLaunchAppList(String args0);

    /**
     * The long third parameter accepts an int argument by widening; the final HashMap accepts null
     * without ambiguity because no overload competes.
     */
    public native void notifyNotification(int args0, String args1, long args2, int args3, HashMap<String, String> params);

    public native void exposure(String args0, String args1);

    public native String getSubChannel();

    public native boolean checkHasCutout();

    public native void setAccountId(String args0);

    public native int getChargeStatus();

    public native void AdClickedCall(String args0);

    public native void AdResultCall(boolean args0, TaskConfig args1);

    /**
     * EventBus calls this on the main thread for every posted TaskConfig, even when the post comes
     * from a background thread, but only while this instance is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void adevent(TaskConfig args0);

    public native void certification(String args0, String args1);

    public native void downloadApp(String args0);

    /**
     * Subscribers are matched by parameter type, so this receives every posted ArgsHolder and the
     * String version below receives every posted String, independently of each other.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void event(ArgsHolder args0);

    /**
     * Receives any String posted to the bus, whatever its sender, so it must tolerate strings
     * meant for other subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void event(String args0);

    public native void gameHolidays();

    public native String getAdPositionParam(String args0, String args1);

    public native int getBannerHeight(String args0);

    public native String getIp();

    public native String getLaunchOption();

    public native void getMailConfig(String args0);

    public native int getNetState();

    public native String getOaid();

    public native void getProdouctData();

    public native String getWifiSSID();

    public native void init();

    public native boolean isAdBeOpenInLevel(String args0, int args1);

    public native boolean isPatch();

    public native boolean isPayReady();

    public native void login(int args0);

    public native void loginAndGetUserInfo(int args0);

    public native void loginResultCallUnity(boolean args0);

    public native void msgAdResultCall(String args0);

    /**
     * data may be null, for example when the launched activity finishes without setting a result;
     * requestCode identifies which startActivityForResult call this answers.
     */
    @Override
    public native void onActivityResult(int args0, int args1, Intent args2);

    /**
     * The static LIFECYCLE_OWNER and GAME_LIFECYCLE outlive this callback because they belong to
     * the class, not the instance.
     */
    @Override
    public native void onDestroy();

    public native void onPageEnd(String args0);

    public native void onPageStart(String args0);

    @Override
    public native void onStop();

    public native void openActivityWeb(String args0, String args1);

    public native void openMiniProgram(String args0, String args1);

    public native void openNewIntegralActivity(String args0);

    public native void openNewIntegralActivityV3(String args0);

    /**
     * The 8- and 9-parameter versions differ by a trailing String, and the int-first and
     * String-first families differ by their first argument, so an int first argument lands in this
     * family.
     */
    public native void orderPay(int args0, int args1, String args2, String args3, int args4, String args5, String args6, String args7);

    public native void orderPay(int args0, int args1, String args2, String args3, int args4, String args5, String args6, String args7,
                                String args8);

    /**
     * orderPay(1, null) is ambiguous between this and orderPay(int, String), so a null second
     * argument needs a cast.
     */
    public native void orderPay(int args0, HashMap<String, String> params);

    public native void orderPay(String args0, int args1, String args2, String args3, int args4, String args5, String args6, String args7);

    public native void orderPay(String args0, int args1, String args2, String args3, int args4, String args5, String args6, String args7,
                                String args8);

    public native void orderPayWithType(int args0, int args1, int args2, String args3);

    public native void questionnaireUnity(boolean args0);

    public native void reportUserGameInfo(String args0, String args1, int args2, String args3, String args4, String args5, int args6, int args7,
                                          String args8);

    public native void requestCDKeyCallUnity(String args0, String args1, String args2);

    public native void requestCashInfoCallUnity(int args0, int args1, String args2);

    public native void showPayFailDialog();

    public native void showTipDialog(String args0, String args1);

    public native void showToast(String args0);

    public native void showYXDebugDialog();
}
