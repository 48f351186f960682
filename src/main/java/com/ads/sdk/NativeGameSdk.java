/*
 * Declares a long list of native methods plus lifecycle hooks; apart from the constructor every
 * method body is native, so any call fails with UnsatisfiedLinkError if the native library is not
 * linked. The constructor sets field defaults, builds a MessageHandler around this instance, then
 * loads an AdServiceApi implementation by reflection from the class name the native getClassName
 * returns. The annotated lifecycle methods run only after this object is added as an observer to a
 * LifecycleOwner's Lifecycle. Most fields are public and unsynchronized, so any thread may read or
 * change them.
 */
package com.ads.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.util.BrbI;
import android.view.MotionEvent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.ad.core.AdRequest2;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback.ResponseMarker;

public class NativeGameSdk implements LifecycleObserver {
    static {
        // Runs once when the class is first initialized, before getInstance or the constructor can
        // run; if it throws, class initialization fails with ExceptionInInitializerError and later
        // uses of the class get NoClassDefFoundError.
        BrbI.classes4Init0(302);
    }

    /**
     * Package-private; SuppressLint only mutes the lint check on Handler subclasses that can hold
     * an outer reference and changes nothing at run time, while the constructor hands this
     * instance to MessageHandler.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler;
    /**
     * Starts false; no Java statement in this class assigns it, and the native isSingleHJ and
     * setSingleHJ pair only shares its name.
     */
    private boolean isSingleHJ;
    /**
     * The constructor fills it with an empty HashMap and no Java code in this class reads it;
     * HashMap has no locking, so use from several threads needs outside synchronization.
     */
    private Map<String, Object> natMap;

    /**
     * Stays null whenever the constructor's reflective load fails for any reason, so every use
     * must handle null.
     */
    private AdServiceApi gameApi;
    /**
     * Public, static and reassignable; the constructor does not store the instance it builds here.
     */
    public static NativeGameSdk gameManager;
    /**
     * Set per instance from HexDecryptUtils.decrypt over a byte array and the int 253, and final,
     * so it cannot change after construction.
     */
    public final String TAG;
    public Context context;
    public int bannerCount;
    /**
     * keyEnabled starts false and keyTime starts at 6 in the constructor; sceneName and isInit
     * have no initializer, so they start as null and false.
     */
    public boolean keyEnabled;
    /**
     * Has no initializer, so it starts false; the native isKey() method shares its name, but no
     * Java code ties the two together.
     */
    public boolean isKey;
    public int keyTime;
    public String sceneName;
    public boolean isInit;
    /**
     * Starts false; like the other public flags it is plain non-volatile state, so a write on one
     * thread need not be seen promptly by another.
     */
    public boolean isRedPacketModuleExist;

    /**
     * Static and native, so it needs no instance; without the native library linked it throws
     * UnsatisfiedLinkError.
     */
    public static native NativeGameSdk getInstance();

    /**
     * Defaults and the handler are set before the reflective load, so they exist even when that
     * load fails; gameApi is always null when the check inside try runs, since nothing earlier
     * assigns it, so the load is always attempted.
     */
    public NativeGameSdk() {
        this.TAG = HexDecryptUtils.decrypt(new byte[]{-70, -37, -74, -45, -98, -1, -111, -16, -105, -14, -128}, 253);
        this.bannerCount = 0;
        this.keyEnabled = false;
        this.keyTime = 6;
        this.natMap = new HashMap<>();
        this.isRedPacketModuleExist = false;
        // Passes this before the constructor has finished, so anything MessageHandler does with it
        // right away sees gameApi still null.
        this.mHandler = new MessageHandler(this);
        // Any failure is swallowed on purpose: a null or unknown class name, a class without a
        // public no-arg constructor, a class that is not an AdServiceApi, or no native library.
        // Construction then finishes with gameApi left null.
        try {
            // The API implementation class name is supplied by native code
            if (this.gameApi == null) {
                // getClassName() is native: without the native library it throws
                // UnsatisfiedLinkError, a LinkageError, which is caught below too.
                this.gameApi = (AdServiceApi) Class.forName(this.getClassName()).newInstance();
            }
        } catch (Exception | LinkageError e) {
        }

    }

    /**
     * Runs during construction, when TAG, the counters, natMap and mHandler are already set but
     * gameApi is still null.
     */
    public native String getClassName();

    public native String getStrFromBufferInputSteam(BufferedInputStream inputStream);

    public native String getAutoSceneName();

    /**
     * setSingleHJ and isSingleHJ have no Java body linking them to the private field of the same
     * name.
     */
    public native void setSingleHJ(boolean singleHJ);

    public native boolean isSingleHJ();

    public native void getSceneName();

    public native void setSceneName(String sceneName);

    public native String getCLsn();

    public native void pullLaunchAppList(String appList);

    public native void registerBoxCallback(ResponseMarker callback);

    public native String getSignature();

    public native void netCashBindAL(String account);

    public native void netCashGetWithDrawConfig();

    public native void netCashQuickAward(int type, String id, int amount);

    /**
     * Seven parameters, six of them Strings around one float amount; the compiler treats all
     * String arguments alike, so swapping, say, realName and idCard compiles silently.
     */
    public native void netCashAliWithDraw(String account, String realName, String idCard, float amount, String orderId, String type, String extra);

    public native void netCashLimitWithdraw(String id, int type, float amount);

    /**
     * Amounts in these calls are float, which keeps about seven significant digits: 0.1f is stored
     * as 0.100000001490116..., so values with cents are not exact.
     */
    public native void netCashWithdraw(String id, int type, float amount);

    public native void netCashLogin();

    /**
     * netCashWXLogin, netCashBindWX, inviteBindWX and updateWxInfoUserData all take openId,
     * nickName, headUrl, unionId as four Strings, and pvpBindWX takes only the first three; keep
     * that order, because the compiler cannot catch a swap.
     */
    public native void netCashWXLogin(String openId, String nickName, String headUrl, String unionId);

    public native void netCashBindWX(String openId, String nickName, String headUrl, String unionId);

    public native void netCashCustomWithDraw(String id, float amount);

    public native void netCashGetNewWithDraw(String id, String type, float amount);

    public native void netCashGetRequireWithDraw(String id, String type, float amount);

    public native void netCashGetPiggly();

    public native void netCashGetPigglyInfo();

    public native void netCashAwardCoins(int coins);

    public native void netCashWithDrawCoins(String id, int coins, float amount);

    public native void netCashEnterWallet();

    public native void netCashGetCoins();

    public native void netCashGetUserInfo(String userId, String token);

    public native void netCashGetRecordRequire(String id);

    public native void openIntegralActivity();

    public native void openActivityPage();

    public native void openActivityNotice();

    public native void openNewIntegralActivity(String param);

    /**
     * The two overloads differ only in the params type, HashMap<String, String> or String; a
     * literal null there matches both and neither is more specific, so the call does not compile
     * without a cast.
     */
    public native void gameSystemReport(int type, String userId, int level, int score, int duration, HashMap<String, String> params, String extra, String remark);

    public native void gameSystemReport(int type, String userId, int level, int score, int duration, String params, String extra, String remark);

    public native void gameSystemBind(String userId, String account, String token, String nickName, String avatar, int type);

    /**
     * Same pairing as gameSystemReport over thirteen parameters: params is a HashMap here and a
     * String in the next overload, so null for params needs a cast.
     */
    public native void gameSystemLogin(int loginType, String userId, String account, String token, String nickName, int level, int score, int vipLevel, int coins, HashMap<String, String> params, String extra, String channel, String remark);

    public native void gameSystemLogin(int loginType, String userId, String account, String token, String nickName, int level, int score, int vipLevel, int coins, String params, String extra, String channel, String remark);

    public native void setPayZfbFirst();

    public native void setPayWxFirst();

    public native void setTjParameter(String parameter);

    public native String getNativeData(String key);

    public native void setCommonParameter(String parameter);

    public native void setALiYunUpData(String data);

    /**
     * Four orderPay overloads share this long form, with eight or nine parameters and id as String
     * or int; Java picks among them at compile time by argument types, so orderPay(5, ...) and
     * orderPay("5", ...) reach different native methods.
     */
    public native void orderPay(String id, int price, String itemName, String itemDesc, int count, String userData, String orderId, String extra);

    public native void orderPay(String id, int price, String itemName, String itemDesc, int count, String userData, String orderId, String extra, String custom);

    public native void orderPay(int id, int price, String itemName, String itemDesc, int count, String userData, String orderId, String extra);

    public native void orderPay(int id, int price, String itemName, String itemDesc, int count, String userData, String orderId, String extra, String custom);

    public native void openClientCenter(String url, String title, boolean fullScreen);

    public native void setHideAdFlag(int flag);

    public native int getHideAdFlag();

    public native void buy(String item, int count, double price);

    public native void use(String item, int count, double price);

    public native void reportIntegral(String integral);

    public native void reportBalance(int type, int balance);

    public native void finishLevel(String level, String score);

    public native void failLevel(String level, String reason);

    /**
     * As with orderPay, the int-id and String-id versions are separate native methods chosen by
     * the static type of the first argument.
     */
    public native void orderPayWithType(int id, int price, int payType, String userData);

    public native void orderPayWithType(String id, int price, int payType, String userData);

    public native void replenishmentPayOrder();

    public native void profileSignIn(String userId, String provider);

    public native void profileSignOff();

    public native void openSurveyH5(String url);

    public native void openActivityWeb(String url, String title);

    public native void openDialogWeb(String url, String title);

    public native void openQuestionnaire(String url);

    public native void getQuestionWinConfig();

    public native void getSurveyWinConfig();

    public native void getSurveyVerForNet();

    public native void getAccountLevel();

    /**
     * getKeyEnable, setKeyEnable and the public keyEnabled and keyTime fields are not linked by
     * any Java code; setKeyEnable takes its time as a long while keyTime is an int.
     */
    public native boolean getKeyEnable();

    public native void setKeyEnable(boolean enabled, long time);

    public native void openAuth();

    public native int authState();

    public native void getAccountInfo();

    public native void initContext(Context context);

    /**
     * ON_CREATE is the first event delivered; an observer added after the owner is already created
     * or started still gets ON_CREATE and then each later up-event until it reaches the owner's
     * current state.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public native void onCreate(LifecycleOwner owner);

    public native void setForceUpdate(boolean force);

    public native void hideUpdateWin();

    public native void showCdKeyDialog(String key);

    public native void certification(String name, String idCard);

    public native String getSubChannel();

    public native void share(HashMap<String, String> params);

    public native String getAppid();

    public native String getPrjid();

    public native String getUuid();

    public native int getNetState();

    public native String getIp();

    public native String getWifiSSID();

    public native void requestXyxConfig(String config);

    public native String getXyxConfigString();

    public native void openUrl(String url);

    public native void rankListUserData(String rankId, String data);

    public native void getReportUserData();

    public native void getBlackConfig(String config);

    public native void xyxAdClickExposure(boolean click, String id);

    public native void upScoreUserData(String rankId, String score);

    public native void getGameNoticeConfig();

    public native void getVerForNet();

    public native void getLoginNoticeConfig();

    public native String getUpdateInfo();

    /**
     * Overload of the no-argument getLoginNoticeConfig that also takes a ResultCallback3; the two
     * are separate native methods.
     */
    public native void getLoginNoticeConfig(ResultCallback3 callback);

    public native void getDhmInfo(String code);

    public native void getMailConfig(String config);

    public native void downloadApp(String url);

    public native void openMiniProgram(String appId, String path);

    public native void openWxCustomer(String corpId, String url, ResultCallback callback);

    public native void getHbGroupMsg(int type, String message);

    public native void closeAccount();

    public native void showTipDialog(String title, String message);

    public native void showPayFailDialog();

    public native void setDebug(boolean debug);

    public native void setLogFlag(boolean enabled);

    public native void d(String tag, String message);

    public native boolean getConsumeOrderSwitch();

    public native void setConsumeOrderSwitch(boolean enabled);

    public native String getCustomSwitch(String key);

    public native boolean getAuditSwitch();

    public native boolean redeemEnable();

    public native int getVideoLimitOpenNum();

    public native String getRedPacketSwitch();

    public native String getLaunchOption();

    /**
     * ON_START comes before ON_RESUME, and ON_RESUME can repeat many times between one ON_CREATE
     * and ON_DESTROY as the owner goes to and from the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public native void onResume(LifecycleOwner owner);

    /**
     * Each ON_PAUSE follows an ON_RESUME and comes before any ON_STOP.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public native void onPause(LifecycleOwner owner);

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public native void onStart(LifecycleOwner owner);

    /**
     * ON_STOP follows ON_PAUSE and can be followed by ON_START again if the owner comes back.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public native void onStop(LifecycleOwner owner);

    /**
     * ON_DESTROY is the last event the owner delivers; no further lifecycle calls follow for that
     * owner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public native void onDestroy(LifecycleOwner owner);

    public native long getElapsedRealtime();

    public native String getTasksActvitys();

    public native String getConfigVigameValue(String key);

    public native int getCurBatteryLev();

    public native int getMusicVolume();

    public native void shockPhone();

    public native void shockPhoneTime(long duration);

    public native void orderPay(boolean showDialog, String params);

    public native void setDomainType(int type);

    public native String getRemoteUrl(String key, String defaultUrl);

    public native String getHostUrl(String key, String defaultUrl);

    public native void updateADCfg();

    public native String nativeGetConfigString();

    public native void applicationExit();

    public native void openExitGame();

    public native void startLevel(String level);

    public native void openInnerUrl(String url);

    public native void openPrivacyPolicy();

    public native void openUserAgreement();

    public native void openUserAgreementNoCompany();

    public native void openUserAgreementByWeb();

    public native void openAutoPos(String position);

    public native void closeAutoPos(String position);

    public native String wordFilter(String text);

    public native void wordFilterUpdate();

    public native boolean identityCardVerification(String idCard);

    public native void contentLayoutMoveUp();

    public native void openAd(String position);

    public native void openYsAdLimitSize(String position, int x, int y, int width, int maxWidth, int maxHeight);

    public native void openYsAd(String position, int x, int y, int width);

    public native void setExitCallBack(ExitCallback callback);

    public native int getBannerHeight(String position);

    public native void closeBanner();

    public native boolean grantedPermission(String permission);

    public native void setAccountId(String accountId);

    public native String consumePayOrder(String orderId);

    public native void getNodeInfo();

    public native String getAutoNodeInfo();

    public native void setNodeInfo(String node);

    public native void getIntegralData();

    public native void getInviteInfo();

    public native void setGameSystemUrl(String url);

    public native void getLostOrderData();

    public native String getUnshippedOrderList();

    /**
     * Paged lists take page then size, both int; getInviteDevoteList and pvpWithDrawList use the
     * same shape, and since both are ints a swap still compiles.
     */
    public native void getInviteDrawList(int page, int size);

    public native void inviteADReport(int type);

    public native void inviteWithDraw(int type, float amount);

    public native void getInviteDevoteList(int page, int size);

    public native void getLostOrderDataV3();

    public native void getUnshippedOrderListInThread();

    public native void openNewIntegralActivityV3(String param);

    public native void inviteLogin();

    public native void inviteGetRankInfo();

    public native void inviteShare();

    public native void inviteVisit();

    public native void invitePassReport(int level);

    public native void inviteBindWX(String openId, String nickName, String headUrl, String unionId);

    /**
     * setGameSystemUrl has a one-URL and a two-URL overload, each its own native method.
     */
    public native void setGameSystemUrl(String url, String backupUrl);

    public native void getOrderData(String orderId);

    public native void updateOrderState(String orderId);

    public native void getProdouctData();

    public native void getOrderDataV3(String orderId);

    public native void updateOrderStateV3(String orderId);

    public native void getProdouctDataV3();

    public native void checkOrderId(String orderId);

    public native void ohayooSetInitCallback(String appId, String appName, String channel, String version, String extra);

    public native void ohayooGetAbConfig(String key);

    public native void pvpLogin(String userId, String nickName, String avatar);

    public native void updateWxInfoUserData(String openId, String nickName, String headUrl, String unionId);

    public native void pvpBindWX(String openId, String nickName, String headUrl);

    public native void pvpGameStart(String gameId);

    public native void pvpReceiveAward(String awardId);

    public native void pvpTicketReport(int type, int count);

    public native void pvpAdReport(int type);

    public native void pvpWithDrawList(int page, int size);

    public native void pvpWithDraw(String id);

    public native void getUserSysInfo(String userId);

    /**
     * getUserInfo, loginAndGetUserInfo and login each take an int type followed by a
     * ResultCallback.
     */
    public native void getUserInfo(int type, ResultCallback callback);

    public native void setGameName(String name);

    public native void gameHolidays();

    public native void upLoadFile(String path, String url);

    /**
     * Four ints in a row follow rankId (score, level, duration, type), and the compiler does not
     * check their order.
     */
    public native void sumbitRankData(String rankId, int score, int level, int duration, int type);

    public native boolean isAdReady(String position);

    public native void setAdCallback();

    public native void onPageStart(String page);

    public native void onPageEnd(String page);

    public native int getIsHarmonyOs();

    public native int getMarketType();

    public native boolean isMoreGameBtn();

    public native String getAssetsFileData(String fileName);

    public native boolean isExistModule(String moduleName);

    public native String getOpenGLVersion();

    public native String getOaid();

    public native void getWeChatInfo(int type);

    public native void openMoreGame();

    public native void exposure(String position, String id);

    public native void reportUserData(String data);

    public native void kafkaReport(int type, String data);

    public native void closeAd(String position);

    public native void requestPermissions(String permissions);

    public native void showMsgAD(String position, String params);

    public native void closeMSGAD(String position);

    /**
     * Takes a list of raw Map elements and returns Object, so callers cast the result themselves;
     * a wrong cast fails with ClassCastException at the cast, not inside this call.
     */
    public native Object doMethod(String methodName, List<Map> params);

    public native String getLanguage();

    public native void loginAndGetUserInfo(int type, ResultCallback callback);

    public native void openQuestionH5(String url);

    public native void OpenWebGLGame(String url);

    public native String getDnid();

    public native void openRank();

    public native void openFeedback();

    /**
     * openFeedback comes in three arities: no arguments, url, and url plus title, each a separate
     * native method.
     */
    public native void openFeedback(String url);

    public native void openFeedback(String url, String title);

    public native void initGameConfig(int config);

    /**
     * Five-argument overload of openAd; the one-argument openAd(String) is a separate native
     * method.
     */
    public native void openAd(String position, int x, int y, int width, int height);

    public native boolean isPayReady();

    public native boolean isAdBeOpenInLevel(String position, int level);

    public native void useCDKey(String key);

    public native void openCDKeyDialog();

    public native boolean CDKeyIsSupport();

    public native void CallNoticeConfigListener(String key, int state, String config);

    public native void openDB();

    public native void openMarket(String packageName);

    public native void openMarketPlus(String packageName, String marketPackage);

    public native void notifyNotification(int id, String title, long delay, int type, HashMap<String, String> params);

    public native int getDefaultPayType();

    public native boolean checkHasCutout();

    public native String getAndroidId();

    public native String getScreenSafeRect();

    public native boolean isSupportExit();

    public native String getDefaultFeeInfo();

    /**
     * getDefaultFeeItem(3) picks the int overload and getDefaultFeeItem("3") the String one;
     * getFeeItemByTypeAndId resolves the same way on its second argument.
     */
    public native String getDefaultFeeItem(int id);

    public native String getDefaultFeeItem(String id);

    public native String getFeeInfoByType(int type);

    public native String getFeeItemByTypeAndId(int type, int id);

    public native String getFeeItemByTypeAndId(int type, String id);

    public native int getGiftCtrlFlagUse(int id);

    public native void cashMoney(int type, String userId, String orderId, float amount, int count);

    public native String getPkgName();

    public native String getAppName();

    public native String getAppKey();

    public native String getCity();

    public native int getSurveyResState();

    public native int getQuestionResState();

    public native String getChannel();

    public native boolean isKey();

    /**
     * An ordinary method, not an override: Android never calls it on its own, so touch events
     * reach it only if the host passes them in, for example from its own dispatchTouchEvent.
     */
    public native void dispatchTouchEvent(MotionEvent event);

    public native void getCashConfig();

    public native boolean isSupportSocialAgent(int type);

    public native void login(int type, ResultCallback callback);

    public native String getBuyUserId();

    public native String getBuyChannel();

    public native void setTrackArtifact(String artifact);

    public native String getImei();

    public native String getImsi();

    public native String getVerName();

    public native int getChargeStatus();

    public native boolean isBillingPointExist(String id);

    public native String getAdPositionParam(String position, String key);

    public native boolean isAdTypeExist(String adType);

    public native boolean isSameAdParam(AdRequest2 param);

    public native String getConfigValue(String key);

    public native String getCountry();

    public native void showToast(String message);

    public native boolean isPatch();

    /**
     * With int literals, orderPay(1) picks orderPay(int), orderPay(1, 2) picks orderPay(int, int)
     * and orderPay(1, "u") picks orderPay(int, String); a char argument widens to int.
     */
    public native void orderPay(int id, String userData);

    public native void orderPay(int id);

    public native void orderPay(int id, int price);

    public native void orderPay(int id, int price, int payType, String userData);

    public native void orderPay(int id, int price, String userData);

    /**
     * orderPay(int, HashMap) and orderPay(int, String) both accept null as second argument, so
     * orderPay(1, null) is ambiguous and does not compile.
     */
    public native void orderPay(int id, HashMap<String, String> params);

    public native void orderPay(String id);

    public native void orderPay(String id, int price);

    public native void orderPay(String id, int price, int payType, String userData);

    public native void orderPay(String id, int price, String userData);

    public native void orderPay(String id, String userData);

    /**
     * orderPay(HashMap) and orderPay(String) both accept a null literal while orderPay(int)
     * cannot, so orderPay(null) is ambiguous as well.
     */
    public native void orderPay(HashMap<String, String> params);

    public native int openDeepLink(String url);

    public native HashMap<String, String> getDeeplinkParams();

    public native void setDeeplinkParams(HashMap<String, String> params);

    public native int getButtonType(int type);

    /**
     * Nine parameters; roleName, serverId, serverName and extra are Strings and level, vipLevel
     * and power are ints, so misordered arguments of the same type still compile.
     */
    public native void reportUserGameInfo(String userId, String roleName, int level, String serverId, String serverName, String extra, int vipLevel, int power, String remark);

    /**
     * Money and price are doubles here, about 15 to 16 significant digits, while the netCash
     * amounts are floats.
     */
    public native void TJPay(double money, double coin, int source);

    public native void TJPayAndBuy(double money, String item, int count, double price, int source);

    public native void TJChargeResult(String result);

    public native void TjPayCharge(HashMap<String, String> params, String orderId, int price, String itemName, int payType);

    public native void TJEventValue(String eventId, HashMap<String, String> params, int value);

    public native void setAuthForceClose(boolean forceClose);

    public native String getLsn();

    /**
     * bonus is overloaded as (double, int) and (String, int, double, int); bonus(5, 1) widens 5 to
     * 5.0 and picks the two-argument form.
     */
    public native void bonus(double coin, int source);

    public native boolean openNotificationSettings();

    public native void openAppraise();

    public native void reportAbTestAction(String action);

    public native void reportPayResult(String orderId, int price, int payType, int result);

    public native void getChatList();

    public native void checkAndShowDialogIfBlacklist();

    public native void TJCustomEvent(String eventId);

    public native void TJCustomEvent(String eventId, String value);

    /**
     * TJCustomEvent has String and HashMap second-argument overloads, so TJCustomEvent(id, null)
     * is ambiguous; the one-argument form takes only eventId.
     */
    public native void TJCustomEvent(String eventId, HashMap<String, String> params);

    /**
     * Twelve parameters; message, userData, currency and extra are all Strings, and price,
     * payType, result, count and source all ints, so swapping any two of the same type compiles.
     */
    public native void TJPayResult(String orderId, int price, String itemName, int payType, String payName, int result, String message, String userData, int count, String currency, String extra, int source);

    public native void bonus(String item, int count, double price, int source);

}
