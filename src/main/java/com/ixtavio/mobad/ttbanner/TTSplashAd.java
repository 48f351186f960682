/*
 * Adapts the CSJ splash SDK to the ISplashAd interface. doLoad checks SDK initialization, then
 * startLoad hands a SplashLoadTask to ThreadManager, and its SplashLoadCallback drives results
 * back through the package-level static helpers below. An accepted ad is kept in csjSplashAd and
 * its view is placed in container, which getView returns; bindAdListener turns SDK show, click and
 * close events into reports and listener calls. If the SDK is not ready, retryLoad polls it for up
 * to 600 ms on a ThreadPool thread before loading anyway. release() nulls the loader and container
 * so late tasks and callbacks find nothing to use.
 */
package com.ixtavio.mobad.ttbanner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.ixtavio.cmn.an.log.Logger;
import com.ixtavio.cmn.an.res.asset.AssetUtils;
import com.ixtavio.cmn.an.thread.ThreadPool;
import com.ixtavio.mobad.ad.report.AdReporter;
import com.ixtavio.mobad.ad.splash.ISplashAd;
import com.ixtavio.mobad.ad.splash.SplashListener;
import com.ixtavio.mobad.ad.splash.SplashParams;
import com.ixtavio.mobad.base.BaseAd;
import com.ixtavio.mobad.common.view.ViewHelper;
import com.ixtavio.mobad.ttbanner.sdk.SdkInitChecker;
import com.ixtavio.mobad.ttbanner.sdk.SdkInitConfig;
import com.ixtavio.mobad.ttbanner.sdk.SplashAdLoader;
import com.ixtavio.mobad.ttbanner.userdata.UserDataProvider;

public class TTSplashAd extends BaseAd implements ISplashAd {
    private final String codeId;
    private SplashAdLoader loader;
    private SplashParams adData;
    /**
     * Holds the SplashListener given to the constructor, the same object handed to super;
     * release() clears it.
     */
    private SplashListener adParams;
    /**
     * appid
     */
    private String appId;
    private Context context;
    /**
     * 上报的类
     */
    private AdReporter reporter;
    private Handler handler;
    /**
     * Set when a rendered ad passes every check and cleared at the start of each load;
     * getBidPrice, onBidWin and onBidFailed read it.
     */
    private volatile CSJSplashAd csjSplashAd;
    private volatile RelativeLayout container;
    /**
     * Price given by setBidPrice and reset to 0 by doLoad; sent with each show report.
     */
    private int price;
    private AdSlot adSlot;
    /**
     * shown and clicked are reset for each accepted ad, so the reporter's first-show and
     * first-click arguments are true only once per ad.
     */
    private boolean shown = false;
    private boolean clicked = false;

    public TTSplashAd(Context context, String appId, String codeId, boolean isPreviewMode, SplashParams adData, SplashAdLoader loader, SplashListener adParams, AdReporter reporter) {
        super(adParams);
        // Only the application context is kept, so the ad does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.reporter = reporter;
        this.appId = appId;
        container = new RelativeLayout(this.context);
        this.loader = loader;
        this.adParams = adParams;
        this.codeId = codeId;
        this.handler = new Handler(this.context.getMainLooper());
        ScreenUtils.init(this.context);
        // Falls back to 1080 by 1920 pixels when ScreenUtils reports a size of zero or less.
        int screenWidth = ScreenUtils.getScreenWidth(this.context, isPreviewMode) <= 0 ? 1080 : ScreenUtils.getScreenWidth(this.context, isPreviewMode);
        int screenHeight = ScreenUtils.getScreenHeight(this.context, isPreviewMode) <= 0 ? 1920 : ScreenUtils.getScreenHeight(this.context, isPreviewMode);
        // In preview mode with a bottomView, the slot height shrinks by 0.3778 of the width,
        // rounded: for 1080 by 1920 that is 408, leaving 1512.
        if (isPreviewMode && adData != null && adData.bottomView != null) {
            int ratioHeight = (int) (screenWidth * 0.3778f + 0.5f);
            screenHeight = screenHeight - ratioHeight;
        }
        // codeId and reporter are assigned above because buildAdSlot reads both.
        buildAdSlot(isPreviewMode, screenWidth, screenHeight);
        this.adData = adData;
    }

    public static CSJSplashAd setCsjSplashAd(TTSplashAd splashAd, CSJSplashAd csjSplashAd) {
        splashAd.csjSplashAd = csjSplashAd;
        return csjSplashAd;
    }

    public static AdReporter getReporter(TTSplashAd splashAd) {
        return splashAd.reporter;
    }

    /**
     * Returns appId, not codeId; callers pass it as the id in reporter calls.
     */
    public static String getCodeId(TTSplashAd splashAd) {
        return splashAd.appId;
    }

    /**
     * Returns codeId; SdkInitConfig and getPriceThreshold receive it as their second argument.
     */
    public static String getCodeIdFromAppId(TTSplashAd splashAd) {
        return splashAd.codeId;
    }

    public static SplashAdLoader getLoader(TTSplashAd splashAd) {
        return splashAd.loader;
    }

    public static SplashParams getAdData(TTSplashAd splashAd) {
        return splashAd.adData;
    }

    public static AdSlot getAdSlot(TTSplashAd splashAd) {
        return splashAd.adSlot;
    }

    public static Context getContext(TTSplashAd splashAd) {
        return splashAd.context;
    }

    /**
     * Called last in render success, once the ad is stored, bound and its view attached.
     */
    public static void runLoadFlow(TTSplashAd splashAd) {
        splashAd.notifyLoadSuccess();
    }

    public static boolean setClicked(TTSplashAd splashAd, boolean clicked) {
        splashAd.clicked = clicked;
        return clicked;
    }

    public static boolean setShown(TTSplashAd splashAd, boolean shown) {
        splashAd.shown = shown;
        return shown;
    }

    /**
     * These report helpers all notify a load failure with the given code and message; they differ
     * only in which check in the load path calls them.
     */
    public static void reportInitError(TTSplashAd splashAd, int code, String msg) {
        splashAd.notifyLoadFail(code, msg);
    }

    public static void reportNullAd(TTSplashAd splashAd, int code, String msg) {
        splashAd.notifyLoadFail(code, msg);
    }

    public static void reportRenderNull(TTSplashAd splashAd, int code, String msg) {
        splashAd.notifyLoadFail(code, msg);
    }

    public static void reportSplashViewEmpty(TTSplashAd splashAd, int code, String msg) {
        splashAd.notifyLoadFail(code, msg);
    }

    public static void reportVipEnabled(TTSplashAd splashAd, int code, String msg) {
        splashAd.notifyLoadFail(code, msg);
    }

    public static void handleLoadFail(TTSplashAd splashAd, CSJAdError csjAdError, String requestId, long startTime) {
        splashAd.onLoadFail(csjAdError, requestId, startTime);
    }

    public static void handleBindAdListener(TTSplashAd splashAd, CSJSplashAd csjSplashAd, String requestId) {
        splashAd.bindAdListener(csjSplashAd, requestId);
    }

    public static void addSplashViewStatic(TTSplashAd splashAd, View splashView) {
        splashAd.addSplashView(splashView);
    }


    /**
     * The same pixel size is given as image size and, converted to dp, as express view size; user
     * data is attached only when the reporter enables it.
     */
    private void buildAdSlot(boolean isPreviewMode, int acceptedWidth, int acceptedHeight) {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(this.codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(acceptedWidth, acceptedHeight)
                .setExpressViewAcceptedSize(ScreenUtils.pxToDp(this.context, acceptedWidth),
                        ScreenUtils.pxToDp(this.context, acceptedHeight))
                .setOrientation(isPreviewMode ? 1 : 2);
        if (this.reporter != null && this.reporter.isUserDataEnabled()) {
            builder.setUserData(UserDataProvider.getInstance().getUserData());
        }
        this.adSlot = builder.build();
    }


    /**
     * Splits the remaining budget over at most 10 checks, then starts the load whether or not the
     * SDK became ready; SplashLoadTask then reports the init failure itself.
     */
    private void retryLoad(long retryTimes, final String requestId) {
        long startRetry = SystemClock.elapsedRealtime();
        // A budget of zero or less does nothing: no load is started and no failure is notified.
        if (retryTimes > 0) {
            // 在剩余时间内分多次等待SDK初始化完成
            int retryCount = 0;
            final int MAX_RETRY = 10;
            for (int i = 0; i < MAX_RETRY; i++) {
                boolean ready = SdkInitChecker.isInitialized(reporter, SdkInitConfig.create(appId, codeId));
                if (ready) {
                    Logger.debug("TTSplashAd", "TTSplashAd loadSplashAd success " + i);
                    break;
                } else if (getState() == 5) {
                    Logger.debug("TTSplashAd", "TTSplashAd has destroyed");
                    return;
                }
                // Remaining time divided by remaining checks: with 600 ms and nothing elapsed the
                // first sleep is 600/10 = 60 ms; if 150 ms have passed at i = 2 it is 450/8 = 56
                // ms. Once the budget is spent the loop stops early.
                int sleepTime = (int) (retryTimes - (SystemClock.elapsedRealtime() - startRetry)) / (MAX_RETRY - i);
                if (sleepTime <= 0) {
                    break;
                }
                try {
                    Thread.sleep(sleepTime);
                } catch (Exception e) {
                    Logger.debug("TTSplashAd", "sleep timeout", e);
                }
                retryCount = i + 1;
            }

            Logger.debug("TTSplashAd", "TTSplashAd retry count = " + retryCount);
            startLoad(requestId);
        }
    }

    private void startLoad(final String requestId) {
        // 进行重新加载时，将上一次保存的csjSplashAD释放掉
        csjSplashAd = null;
        // The task runs on ThreadManager; its result arrives later through SplashLoadCallback, and
        // until then bidding calls see no ad.
        ThreadManager.execute(new SplashLoadTask(this, requestId));
    }


    /**
     * container is null after release(), so a render that completes afterwards attaches nothing.
     */
    private void addSplashView(final View splashView) {
        if (container == null) {
            return;
        }
        // Kept in a local so the views are added to the same layout that was cleared.
        RelativeLayout conView = container;
        // Clearing removes the previous ad's view and logo, so the container holds one ad and one
        // logo at a time.
        clearContainer();
        conView.setBackgroundColor(16777215);
        conView.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View logoView = createLogoView();
        // The logo is 26 by 12 dp at the top-left; the 40 margins are raw pixels, not converted
        // from dp.
        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 26), ScreenUtils.dpToPx(context, 12));
        logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        logoLayoutParams.topMargin = 40;
        logoLayoutParams.leftMargin = 40;
        conView.addView(logoView, logoLayoutParams);
    }

    /**
     * Shared by load and render failures. The reporter gets the SDK's raw code, while the listener
     * gets it mapped by ErrorCodeMapper, with the raw code and message in the text.
     */
    private void onLoadFail(CSJAdError csjAdError, final String requestId, long startTime) {
        if (getState() == 5) {
            Logger.debug("TTSplashAd", "TTSplashAd onSplashLoadFail is destroy");
            return;
        }
        // A null error is reported as -20002 and notified as -1.
        if (csjAdError == null) {
            Logger.debug("TTSplashAd", "TTSplashAd csjAdError is null");

            reporter.reportLoadFail(appId, requestId, -20002, (SystemClock.elapsedRealtime() - startTime));
            notifyLoadFail(-1, "tt, error:-20002,msg: csjAdError is null");
            return;
        }
        Logger.debug("TTSplashAd", "TTSplashAd LoadFail msg=" + csjAdError.getMsg());
        reporter.reportLoadFail(appId, requestId, csjAdError.getCode(), (SystemClock.elapsedRealtime() - startTime));
        notifyLoadFail(ErrorCodeMapper.map(csjAdError.getCode()), "tt, error:" + csjAdError.getCode() + ",msg:" + csjAdError.getMsg());
    }

    /**
     * Every callback returns early when getState() is 5, so a destroyed ad sends no more reports
     * or notifications.
     */
    private void bindAdListener(CSJSplashAd splashAd, final String requestId) {
        if (splashAd == null) {
            Logger.debug("TTSplashAd", "TTSplashAd csjSplashAd is null");
            return;
        }
        splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                if (getState() == 5) {
                    Logger.debug("TTSplashAd", "TTSplashAd onAdShow is destroy");
                    return;
                }
                Logger.debug("TTSplashAd", "TTSplashAd onAdShow");
                // !shown is true only for the first show since render success reset the flag.
                reporter.reportShow(appId, requestId, !shown, price, CsjAdHelper.getViewInfo(container));
                shown = true;
                notifyShow("");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                if (getState() == 5) {
                    Logger.debug("TTSplashAd", "TTSplashAd onSplashAdClose is destroy");
                    return;
                }
                reporter.reportClose(appId, requestId);
                notifyClose();

            }

            @Override
            public void onSplashAdClick(final CSJSplashAd csjSplashAd) {
                if (getState() == 5) {
                    Logger.debug("TTSplashAd", "TTSplashAd onAdClicked is destroy");
                    return;
                }
                if (csjSplashAd == null) {
                    Logger.debug("TTSplashAd", "TTSplashAd onAdClicked csjSplashAd is null");
                    return;
                }
                Logger.debug("TTSplashAd", "TTSplashAd onAdClicked");
                // The first click since render success passes true through !clicked; ViewHelper
                // and CsjAdHelper describe container as it is at click time.
                reporter.reportClick(appId, requestId, InteractionTypeMapper.map(csjSplashAd.getInteractionType()),
                        !clicked, ViewHelper.getViewState(container), CsjAdHelper.getViewInfo(container));
                clicked = true;
                notifyClick();
                // 500 ms after a click, a close is reported and notified unless the ad's state has
                // become 5 by then.
                ThreadManager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getState() == 5) {
                            Logger.debug("TTSplashAd", "TTSplashAd to onAdClose is destroy");
                            return;
                        }
                        reporter.reportClose(appId, requestId);
                        notifyClose();
                    }
                }, 500L);
            }

        });
    }


    private void clearContainer() {
        if (container != null) {
            container.removeAllViews();
        }
    }

    private View createLogoView() {
        Context context = this.context;
        TextView textView = new TextView(context);
        textView.setPadding(ScreenUtils.dpToPx(context, 2), ScreenUtils.dpToPx(context, 2),
                ScreenUtils.dpToPx(context, 2), ScreenUtils.dpToPx(context, 2));
        ViewHelper.setBackground(textView, AssetUtils.loadDrawable(context, "opos-splash-ad-logo.png"));
        return textView;
    }


    @Override
    public void onActivity(Activity activity) {
    }

    @Override
    public void onBidWin(int price) {
        // Casts the stored ad to TTClientBidding for the win notice; the price argument is not
        // passed on.
        CsjAdHelper.notifyWin((TTClientBidding) csjSplashAd);
    }

    @Override
    public void onBidFailed(int reason, String adn, int winnerPrice) {
        // Only reason goes with the loss notice; adn and winnerPrice are not used.
        CsjAdHelper.notifyLoss(csjSplashAd, reason);
    }

    @Override
    public void setBidPrice(int price) {
        this.price = price;
    }

    @Override
    public boolean doLoad(final String requestId) {
        // Returns true in both branches, so the result means the load was started, not that it
        // finished.
        reporter.markLoadStart();
        // 将价格设置为0
        price = 0;
        boolean ready = SdkInitChecker.isInitialized(reporter, SdkInitConfig.create(appId, codeId));
        if (!ready) {
            Logger.debug("TTSplashAd", "TTSplashAd splash but not init delay");
            // retryLoad sleeps, so it runs on a ThreadPool thread rather than the caller's.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // 延迟
                    retryLoad(600, requestId);
                }
            });
        } else {
            startLoad(requestId);
        }
        return true;
    }

    @Override
    public int getBidPrice() {
        // Reads the price from the stored SDK ad, not the price field set by setBidPrice; with no
        // stored ad CsjAdHelper gets null.
        return CsjAdHelper.getPrice(csjSplashAd);
    }

    @Override
    public void release() {
        // Nulling the loader makes queued tasks return early; emptying and dropping container
        // means later renders attach nothing and getView returns null.
        super.release();
        loader = null;
        clearContainer();
        container = null;
        adParams = null;
        adData = null;
    }

    @Override
    public View getView() {
        // The same RelativeLayout for every load; its content is replaced on each accepted render.
        return container;
    }

    @Override
    public boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public View getOverlayView() {
        return null;
    }

}
