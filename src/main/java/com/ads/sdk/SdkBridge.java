/*
 * Declares the Java side of a native bridge: every method is native and the class holds no Java
 * fields or logic. Most entries are static. Only showTipDialog, showCdKeyDialog,
 * registerBoxCallback and checkAndShowDialogIfBlacklist are instance methods, so they need an
 * SdkBridge object, made with the implicit no-argument constructor. The static initializer runs
 * once, before the first static call or construction. Many names are overloaded, and only the
 * compile-time types of the arguments decide which native entry is bound.
 */
package com.ads.sdk;

import android.support.util.BrbI;

import java.util.HashMap;

import app.callback.ResponseMarker;

public class SdkBridge {
    static {
        BrbI.classes4Init0(110);
    }

    // native Function
    public static native void finishLevel(String s, String s1);

    /**
     * userId comes before source, and both are String, so the compiler cannot catch a swap.
     */
    public static native void TJProfileSignIn(String userId, String source);
    public static native void TJProfileSignOff();

    /**
     * An instance method, unlike most entries here, so it needs an SdkBridge object rather than a
     * static call.
     */
    public native void showTipDialog(String title, String msg);

    public native void showCdKeyDialog(String cdKey);

    /**
     * orderPay is chosen by static argument types alone. orderPay(5) binds here, orderPay("5")
     * binds to orderPay(String), and orderPay(5, 2) binds to orderPay(int, int). A bare
     * orderPay(null) matches both orderPay(String) and orderPay(HashMap), so it does not compile
     * without a cast.
     */
    public static native void orderPay(int id);

    /**
     * A char or short count widens to int. orderPay(3, null) matches both orderPay(int, String)
     * and orderPay(int, HashMap), so it is ambiguous and needs a cast.
     */
    public static native void orderPay(int id, int count);

    public static native void orderPay(int id, String userData);

    /**
     * The three-argument form with an int id. Calling orderPay(1, 2, "x") lands here, while
     * orderPay(1, 2, 3, "x") lands on the overload that adds an int price.
     */
    public static native void orderPay(int id, int count, String userData);

    /**
     * The parameter is declared as HashMap, so a variable typed as Map, or a TreeMap, does not
     * match this overload. Only a HashMap or one of its subclasses does.
     */
    public static native void orderPay(int id, HashMap<String, String> params);

    public static native void orderPay(String id, int count, String userData);

    public static native void orderPay(String id);

    /**
     * The only orderPay with a boolean first, so orderPay(true, "x") resolves here.
     */
    public static native void orderPay(boolean enable, String id);

    public static native void orderPay(String id, String userData);

    /**
     * The single-argument map form. As with orderPay(int, HashMap), a Map-typed argument needs a
     * cast to HashMap.
     */
    public static native void orderPay(HashMap<String, String> params);

    public static native void checkOrderId(String orderId);

    /**
     * Returns a String, whereas checkOrderId with the same parameter returns nothing.
     */
    public static native String consumePayOrder(String orderId);

    public static native void setPayWxFirst();

    public static native void setPayZfbFirst();

    public static native void shockPhone();

    /**
     * An int argument widens to long, so shockPhoneTime(500) compiles. The code gives no unit for
     * time.
     */
    public static native void shockPhoneTime(long time);

    public static native void useCDKey(String cdKey);

    public static native String getDnid();

    public static native void login(int type);

    public static native String getAppName();

    public static native String getPrjid();

    public static native String getAppid();

    public static native String getAndroidId();

    public static native String getOaid();

    public static native String getUuid();

    public static native String getChannel();

    public static native String getSubChannel();

    public static native int getMarketType();

    public static native String getLanguage();

    public static native int getCurBatteryLev();

    public static native int getChargeStatus();

    public static native String getImei();

    public static native String getImsi();

    public static native String getOpenGLVersion();

    public static native String getVerName();

    public static native String getPkgName();

    public static native String getCLsn();

    public static native String getSignature();

    public static native String getLsn();

    public static native String getIp();

    public static native int getNetState();

    public static native String getWifiSSID();

    public static native String getCountry();

    public static native String getCity();

    public static native String getLaunchOption();

    /**
     * time is the only long. id and type are int, so a long passed to either fails to compile,
     * while an int passed to time widens silently.
     */
    public static native void notifyNotification(int id, String content, long time, int type, HashMap<String, String> params);

    public static native boolean openNotificationSettings();

    public static native int getQuestionResState();

    public static native int getSurveyResState();

    public static native int getIsHarmonyOs();

    /**
     * tag comes before msg, and both are String.
     */
    public static native void d(String tag, String msg);

    public static native void applicationExit();

    public static native void openMarket(String url);

    public static native void openFeedback();

    /**
     * openFeedback has three overloads, picked by arity: none, type, or type plus content.
     */
    public static native void openFeedback(String type);

    public static native String getAssetsFileData(String fileName);

    public static native void onPageStart(String pageName);

    public static native void onPageEnd(String pageName);

    public static native void openAppraise();

    public static native void share(String imgRes);

    /**
     * share(String) and share(HashMap) both accept null, so share(null) is ambiguous without a
     * cast.
     */
    public static native void share(HashMap<String, String> map);

    public static native void openIntegralActivity();

    public static native int getMusicVolume();

    /**
     * behavior is an int and value a String, so the argument order is checked by the compiler.
     */
    public static native void kafkaReport(int behavior, String value);

    public static native void openRank();

    /**
     * An instance method that takes a ResponseMarker, so it needs an SdkBridge object.
     */
    public native void registerBoxCallback(ResponseMarker callback);
    public static native void TJCustomEvent(String eventId);
    /**
     * TJCustomEvent has overloads taking nothing, a String or a HashMap after eventId.
     * TJCustomEvent("e", null) matches both two-argument forms and will not compile without a
     * cast.
     */
    public static native void TJCustomEvent(String eventId, HashMap<String, String> attributes);
    /**
     * Like TJEventValue(String, String, int) below, except that the middle argument is a map. A
     * null middle argument is ambiguous between the two.
     */
    public static native void TJEventValue(String eventId, HashMap<String, String> attributes, int value);
    public static native void TJCustomEvent(String eventId, String label);
    public static native void TJEventValue(String eventId, String label, int value);
    public static native void TJChargeResult(String result);
    /**
     * TJPay("10", "100", 1) binds here. TJPay(10, 100, 1) has int literals that widen to double
     * and bind to the next overload. Mixed calls such as TJPay("10", 100, 1) match neither.
     */
    public static native void TJPay(String money, String coin, int source);
    public static native void TJPay(double money, double coin, int source);
    public static native void TJBuy(String item, int count, double price);
    public static native void TJUse(String item, int count, double price);
    /**
     * The four-argument form with an item. TJBonus(50, 2) instead binds to the two-argument
     * overload, with 50 widened to double.
     */
    public static native void TJBonus(String item, int count, double price, int source);
    public static native void TJBonus(double coin, int source);
    /**
     * money and price are Strings here and doubles in the next overload, while count is int in
     * both. Mixing a String money with a double price matches neither.
     */
    public static native void TJPayAndBuy(String money, String item, int count, String price, int source);
    public static native void TJPayAndBuy(double money, String item, int count, double price, int source);
    /**
     * coin is an int here, unlike the String or double money and coin in TJPay.
     */
    public static native void TJPayCharge(String money, int coin, int source);

    public static native String getAppKey();

    public static native boolean identityCardVerification(String cardId);

    public static native String getUpdateInfo();

    public static native void hideUpdateWin();

    /**
     * Eleven parameters with four ints in a row (money, cash, diamond, level), so a misordered
     * call compiles. The overload below differs only in balance being a HashMap, so a null balance
     * is ambiguous.
     */
    public static native void gameSystemLogin(String url, String userId, String token, int money, int cash, int diamond, int level, String balance, String param, String nickname, String avatar);
    public static native void gameSystemBind(String userId, String openId, String nickname, String avatar, String token, int type);

    /**
     * Like gameSystemReport(..., HashMap balance, ...) further down, which differs only in the
     * type of balance. Passing null for balance needs a cast.
     */
    public static native void gameSystemReport(String userId, int money, int cash, int diamond, String balance, String param, String token);
    public static native void gameSystemLogin(String url, String userId, String token, int money, int cash, int diamond, int level, HashMap<String, String> balance, String param, String nickname, String avatar);
    /**
     * gameSystemQuery takes either userId alone or a full twelve-argument form that adds openId
     * after token.
     */
    public static native void gameSystemQuery(String userId);
    public static native void gameSystemQuery(String url, String userId, String token, String openId, int money, int cash, int diamond, int level, String balance, String param, String nickname, String avatar);
    public static native void gameSystemQuery(String url, String userId, String token, String openId, int money, int cash, int diamond, int level, HashMap<String, String> balance, String param, String nickname, String avatar);
    public static native void netCashGetWithDrawConfig();
    /**
     * amount is a float, so a double literal such as 1.5 needs an f suffix or a cast, while an int
     * widens. The two-argument netCashWithdraw(int, float) further down drops id.
     */
    public static native void netCashWithdraw(String id, int type, float amount);
    public static native void netCashBindWX(String openId, String nickname, String avatar, String unionId);
    public static native void initGameConfig(int type);
    /**
     * type is a String here and in netCashGetRequireWithDraw, but an int in netCashWithdraw.
     */
    public static native void netCashGetNewWithDraw(String id, String type, float amount);
    public static native boolean getAuditSwitch();
    public static native void netCashGetRequireWithDraw(String id, String type, float amount);
    /**
     * coins is an int and amount a float. An int passed for amount widens, but a double does not.
     */
    public static native void netCashWithDrawCoins(String id, int coins, float amount);
    public static native String getBuyChannel();
    /**
     * Nine parameters that mix Strings and ints (level, power, vip). Swapping two ints, or two of
     * the Strings, still compiles.
     */
    public static native void reportUserGameInfo(String userId, String nickname, int level, String server, String role, String extra, int power, int vip, String data);
    public static native void updateOrderStateV3(String orderId);
    public static native void updateADCfg();

    public static native boolean isAdTypeExist(String type);

    public static native void requestXyxConfig(String query);
    public static native void setTrackArtifact(String artifact);
    public static native void openWxCustomer(String name, String msg);
    public static native String getNativeData(String key);
    public static native void openInnerUrl(String url);

    public static native boolean isSupportExit();

    public static native boolean getConsumeOrderSwitch();

    public static native String getBuyUserId();
    public static native void openActivityNotice();
    public static native void openActivityPage();
    /**
     * amount is a float and count an int, and a float literal needs the f suffix.
     */
    public static native void cashMoney(int type, String id, String name, float amount, int count);
    public static native boolean isExistModule(String name);

    public static native void reportIntegral(String name);

    public static native void getIntegralData();
    public static native String wordFilter(String word);
    public static native void wordFilterUpdate();

    public static native void setNodeInfo(String info);
    public static native void getUserInfo(int type);
    public static native String getUnshippedOrderList();
    public static native void getLostOrderData();
    public static native void setGameName(String outputPath);
    public static native void setSceneName(String sceneName);
    /**
     * The eight-argument forms differ only in whether id is a String or an int. The nine-argument
     * forms further down add extra at the end, so arity keeps them apart.
     */
    public static native void orderPay(String id, int count, String dnid, String deviceId, int arpu, String datas, String balance, String unitName);
    public static native void orderPay(int id, int count, String dnid, String deviceId, int arpu, String datas, String balance, String unitName);
    /**
     * The fourth argument is a String userData, so orderPay(1, 2, 3, "x") resolves here, not to
     * the three-argument overload.
     */
    public static native void orderPay(int id, int count, int price, String userData);
    public static native void orderPay(String id, int count, int price, String userData);
    public static native void reportUserData(String data);
    public static native void getLostOrderDataV3();
    public static native void getProdouctDataV3();
    public static native void getUnshippedOrderListInThread();
    public static native boolean redeemEnable();

    public static native String getTasksActvitys();

    public static native void openAuth();

    public static native void setAuthForceClose(boolean isClose);

    public static native String getConfigValue(String key);

    /**
     * score, level, time and type are four ints in a row, so a call with them misordered compiles.
     */
    public static native void sumbitRankData(String rankId, int score, int level, int time, int type);
    public static native void updateWxInfoUserData(String openId, String nickname, String avatar, String unionId);
    public static native void upScoreUserData(String dnid, String arpu);

    public static native void openUrl(String url);

    public static native int openZfbDp();

    public static native int getHideAdFlag();

    public static native String getRedPacketSwitch();

    public static native boolean getKeyEnable();

    /**
     * Takes a boolean, while getKeyEnable returns one.
     */
    public static native void setKeyEnable(boolean enable);
    public static native void getChatList();
    public static native void setTjParameter(String params);
    public static native void rankListUserData(String rankId, String data);
    /**
     * payType is third, and id can be an int or a String.
     */
    public static native void orderPayWithType(int id, int count, int payType, String userData);
    public static native void orderPayWithType(String id, int count, int payType, String userData);

    public static native void xyxAdClickExposure(boolean isClick, String data);
    public static native void closeAutoPos(String adName);
    public static native void getUserSysInfo(String dnid);
    public static native void contentLayoutMoveUp();
    public static native void closeAd(String adName);
    public static native void closeMSGAD(String adName);
    public static native void showMsgAD(String adName, String data);
    public static native void replenishmentPayOrder();
    public static native void updateOrderState(String orderId);
    public static native void upLoadFile(String url, String fname);
    public static native void getOrderData(String orderId);

    public static native void getOrderDataV3(String orderId);

    public static native String getScreenSafeRect();

    public static native boolean checkHasCutout();

    public static native void setDomainType(int pay);

    public static native String getAutoNodeInfo();

    public static native void getAccountInfo();

    public static native void getProdouctData();

    public static native void getDhmInfo(String code);

    public static native String getConfigVigameValue(String baseUrl);

    public static native String getDefaultFeeInfo();

    public static native void openExitGame();
    public static native void setLogFlag(boolean enable);

    public static native void requestPermissions(String url);
    public static native void pullLaunchAppList(String url);
    public static native void orderPay(String id, int count, String dnid, String deviceId, int arpu, String datas, String balance, String unitName, String extra);
    public static native void orderPay(int id, int count, String dnid, String deviceId, int arpu, String datas, String balance, String unitName, String extra);
    public static native int getVideoLimitOpenNum();

    /**
     * Both getHostUrl and getRemoteUrl take key then defaultUrl, both String, so swapped arguments
     * compile.
     */
    public static native String getHostUrl(String key, String defaultUrl);
    public static native String getRemoteUrl(String key, String defaultUrl);
    public static native String getFeeInfoByType(int type);
    public static native void openDB();
    public static native void getMailConfig(String id);
    public static native void openActivityWeb(String url, String title);
    public static native void reportBalance(int gold, int progress);
    public static native void getBlackConfig(String url);
    public static native String nativeGetConfigString();
    /**
     * getDefaultFeeItem and getFeeItemByTypeAndId each accept the id as either an int or a String.
     * The argument's type picks the entry.
     */
    public static native String getDefaultFeeItem(int id);
    public static native String getFeeItemByTypeAndId(int type, int id);
    public static native String getDefaultFeeItem(String id);
    public static native String getFeeItemByTypeAndId(int type, String id);
    public static native boolean isMoreGameBtn();
    public static native String getXyxConfigString();
    public static native void OpenWebGLGame(String url);

    public static native void closeAccount();
    /**
     * Returns a long, unlike most numeric results here, which are int.
     */
    public static native long getElapsedRealtime();
    public static native void showToast(String msg);
    public static native void getInviteDevoteList(int page, int size);
    public static native void openNewIntegralActivity(String id);
    public static native void openNewIntegralActivityV3(String id);

    public static native void gameSystemReport(String userId, int money, int cash, int diamond, HashMap<String, String> balance, String param, String token);
    public static native void startLevel(String level);

    public static native void failLevel(String level, String reason);

    /**
     * An instance method, so it needs an SdkBridge object.
     */
    public native void checkAndShowDialogIfBlacklist();

    public static native void setAccountId(String accountId);

    public static native boolean CDKeyIsSupport();
    public static native int authState();
    public static native void certification(String name, String cardId);
    public static native void downloadApp(String url);
    public static native void exposure(String type, String data);
    public static native void gameHolidays();
    public static native void getAccountLevel();
    public static native String getAdPositionParam(String adPosition, String key);
    public static native int getBannerHeight(String adPosition);
    /**
     * The no-argument form. getBlackConfig(String url) is chosen only when a String is passed.
     */
    public static native void getBlackConfig();
    public static native int getButtonType(int id);
    public static native void getCashConfig();
    public static native String getCustomSwitch(String key);
    public static native int getDefaultPayType();
    public static native void getGameNoticeConfig();
    public static native int getGiftCtrlFlagUse(int id);
    public static native void getHbGroupMsg(int type, String data);
    public static native void getInviteDrawList(int page, int size);
    public static native void getInviteInfo();
    public static native void getLoginNoticeConfig();
    public static native void getQuestionWinConfig();
    public static native void getReportUserData();
    public static native void getSurveyVerForNet();
    public static native void getSurveyWinConfig();
    public static native void getVerForNet();
    public static native void getWeChatInfo(int type);
    public static native boolean grantedPermission(String permission);
    public static native void inviteADReport(int type);
    public static native void inviteBindWX(String openId, String nickname, String avatar, String unionId);
    public static native void inviteGetRankInfo();
    public static native void inviteLogin();
    public static native void invitePassReport(int level);
    public static native void inviteShare();
    public static native void inviteVisit();
    /**
     * amount is a float and type an int, the same shape as netCashWithdraw(int, float).
     */
    public static native void inviteWithDraw(int type, float amount);
    public static native boolean isAdBeOpenInLevel(String adPosition, int level);
    public static native boolean isAdReady(String adPosition);
    public static native boolean isBillingPointExist(String id);
    public static native boolean isPatch();
    public static native boolean isPayReady();
    public static native boolean isSupportSocialAgent(int type);
    public static native void loginAndGetUserInfo(int type);
    public static native void netCashAliWithDraw(String id, String account, String name, float amount, String type, String token, String extra);
    public static native void netCashAwardCoins(int coins);
    public static native void netCashBindAL(String account);
    public static native void netCashCustomWithDraw(String id, float amount);
    public static native void netCashEnterWallet();
    public static native void netCashGetCoins();
    public static native void netCashGetPiggly();
    public static native void netCashGetPigglyInfo();
    public static native void netCashGetRecordRequire(String id);
    public static native void netCashGetUserInfo(String userId, String token);
    /**
     * netCashLimitWithdraw takes either type and amount, or an id placed before them.
     */
    public static native void netCashLimitWithdraw(int type, float amount);
    public static native void netCashLimitWithdraw(String id, int type, float amount);
    public static native void netCashLogin();
    public static native void netCashQuickAward(int type, String id, int count);
    public static native void netCashWXLogin(String openId, String nickname, String avatar, String unionId);
    public static native void netCashWithdraw(int type, float amount);
    public static native void ohayooGetAbConfig(String key);
    public static native void ohayooSetInitCallback();
    public static native void openAd(String adPosition);
    /**
     * openAd takes the position alone, or the position plus four ints: x, y, width and height, in
     * that order.
     */
    public static native void openAd(String adPosition, int x, int y, int width, int height);
    public static native void openAutoPos(String adPosition);
    /**
     * fullScreen is the only boolean, and url and title are both Strings.
     */
    public static native void openClientCenter(String url, String title, boolean fullScreen);
    public static native int openDeepLink(String url);
    public static native void openDialogWeb(String url, String title);
    public static native void openFeedback(String type, String content);
    public static native void openMarketPlus(String url, String packageName);
    public static native void openMiniProgram(String appId, String path);
    public static native void openMoreGame();
    public static native void openPrivacyPolicy();
    public static native void openQuestionH5(String url);
    public static native void openQuestionnaire(String url);
    public static native void openSurveyH5(String url);
    public static native void openUserAgreement();
    public static native void openUserAgreementByWeb();
    public static native void openUserAgreementNoCompany();
    /**
     * The seven-argument openYsAd adds a trailing int type. Because it is an int, openYsAd("p", 0,
     * 0, 1, 1, 2) binds there by arity.
     */
    public static native void openYsAd(String adPosition, int x, int y, int width, int height);
    public static native void openYsAd(String adPosition, int x, int y, int width, int height, int type);
    /**
     * orderPay(String, int). Adding a String userData selects orderPay(String, int, String)
     * instead.
     */
    public static native void orderPay(String id, int count);
    public static native void pvpAdReport(int type);
    public static native void pvpBindWX(String openId, String nickname, String avatar);
    public static native void pvpGameStart(String gameId);
    public static native void pvpLogin(String userId, String nickname, String avatar);
    public static native void pvpReceiveAward(String awardId);
    public static native void pvpTicketReport(int type, int count);
    public static native void pvpWithDraw(String id);
    public static native void pvpWithDrawList(int page, int size);
    public static native void reportAbTestAction(String action);
    public static native void setALiYunUpData(String data);
    public static native void setCommonParameter(String params);
    /**
     * Takes a boolean, while getConsumeOrderSwitch returns one.
     */
    public static native void setConsumeOrderSwitch(boolean enable);
    public static native void setDebug(boolean debug);
    public static native void setGameSystemUrl(String url);
    /**
     * setGameSystemUrl takes one url, or a url plus backupUrl.
     */
    public static native void setGameSystemUrl(String url, String backupUrl);
    /**
     * Takes an int, matching the int returned by getHideAdFlag.
     */
    public static native void setHideAdFlag(int flag);
    public static native void showPayFailDialog();
    public static native void showYXDebugDialog();
}
