/*
 * Handles template rendering, touch and video callbacks for one ad at a time and turns them into
 * reports through ReportHelper, MockEventStat and the AdSource callback. reset binds the current
 * ad, template and callback. onShowAd records the show time that isValidClick measures against,
 * and onVideoProgress keeps lastPosition, which the quartile checks and click reports both use.
 * View sizes and screen positions are converted from pixels to dp before show and click reports.
 * Several interface callbacks have empty bodies, so those events produce no report.
 */
package com.ixtavio.mobad.template;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.util.display.DensityUtil;
import com.ixtavio.mobad.cmn.func.adhandler.AdHandler;
import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.core.AdDataContext;
import com.ixtavio.mobad.core.AdListener;
import com.ixtavio.mobad.core.AdResponse;
import com.ixtavio.mobad.core.template.AdSource;
import com.ixtavio.mobad.dynamic.DynamicAdData;
import com.ixtavio.mobad.loader.AdParams;
import com.ixtavio.mobad.loader.AdUtils;
import com.ixtavio.mobad.stat.ErrorCodeUtil;
import com.ixtavio.mobad.stat.MockEventStat;
import com.ixtavio.mobad.template.AdTemplate;
import com.ixtavio.process.bridge.provider.BridgeDispatchException;
import com.ixtavio.process.bridge.provider.BridgeExecuteException;

import java.util.Map;

public class TemplatePresenter implements AdTemplate.AdMaterial {

    private AdData adData;
    private String templateCode;
    private AdListener adReporter;
    private Context context;
    /**
     * Set true by reportClick on each click and cleared only by reset.
     */
    private boolean clicked;
    /**
     * elapsedRealtime of the last onShowAd; while it is 0, isValidClick measures the time since
     * boot.
     */
    private long showTime;
    private AdTemplate template;
    /**
     * Video position from the previous onVideoProgress, in the same unit as currentTime; -1 means
     * no progress has been seen yet. It is also sent as the duration of click reports.
     */
    private long lastPosition = -1;
    private AdParams adSource;
    private AdHandler adHandler;
    private AdSource appCallback;
    private int slotType;
    /**
     * Only the comparison clickType == 1 reaches the click report.
     */
    private int clickType;
    /**
     * Set only through setTemplateStyle and kept across reset; it is sent with each show report.
     */
    private int templateStyle;

    public TemplatePresenter(Context context, AdListener adReporter, AdHandler adHandler, AdParams adSource) {
        this.context = context;
        this.adReporter = adReporter;
        this.adHandler = adHandler;
        this.adSource = adSource;
    }

    /**
     * Returns -1 while no template is bound, and that value then appears in error, render and
     * mock-event reports.
     */
    private int getTemplateType() {
        if (template == null)
            return -1;
        return template.getTemplateType();
    }


    /**
     * Clears the click flag, show time and last video position for the new ad. templateStyle is
     * left as it was.
     */
    public void reset(AdData adData, String templateCode, int slotType, AdTemplate template, AdSource appCallback, int clickType) {
        LogTool.debug("Ads-TemplatePresenter", "reset adData:" + adData);
        this.adData = adData;
        this.clicked = false;
        this.showTime = 0;
        this.lastPosition = -1;
        this.templateCode = templateCode;
        this.template = template;
        this.appCallback = appCallback;
        this.clickType = clickType;
        this.slotType = slotType;
    }

    @Override
    public void onDecodeFail(int errorCode) {
        LogTool.debug("Ads-TemplatePresenter", "onDecodeBitmapFailed " + errorCode);
        // Same report as onRenderFail except for the string argument, "5" here and "4" there; the
        // raw code is mapped through ErrorCodeUtil first.
        ReportHelper.reportTemplateError(adReporter, AdUtils.createAppExtraInfo(adSource), templateCode, slotType, adData, getTemplateType(), "5", ErrorCodeUtil.getErrorCode(errorCode));
    }

    @Override
    public void onRenderFail(int errorCode) {
        LogTool.debug("Ads-TemplatePresenter", "onRender fail");
        ReportHelper.reportTemplateError(adReporter, AdUtils.createAppExtraInfo(adSource), templateCode, slotType, adData, getTemplateType(), "4", ErrorCodeUtil.getErrorCode(errorCode));
    }

    @Override
    public void onRenderSuccess() {
        LogTool.debug("Ads-TemplatePresenter", "onRenderSuccess");
        ReportHelper.reportRenderSuccess(adReporter, AdUtils.createAppExtraInfo(adSource), templateCode, slotType, adData, getTemplateType());
    }

    @Override
    public void onViewTouch(View v, int[] lastTapTime) {
        // Click areas used by reportTemplateClick are 1 for press, 2 for click, 3 for touch and 4
        // for ad touch.
        reportTemplateClick(3, lastTapTime);
    }

    @Override
    public void onViewTouchUp(View v, int[] lastTapTime) {

    }

    @Override
    public void onViewLongPress(View v, int[] lastTapTime) {

    }

    @Override
    public void onViewInteract(View v, int[] lastTapTime, boolean handled) {

    }

    @Override
    public void onViewPress(View v, int[] lastTapTime) {
        reportTemplateClick(1, lastTapTime);
    }

    @Override
    public void onVideoProgress(long currentTime, long totalTime) {
        // At most one milestone is reported per call, the lowest one crossed. With totalTime 100:
        // a first call at 0 crosses nothing and reports 0 because lastPosition is -1. A call at 30
        // reports 25. A call at 80 then reports 50 but skips 75, because the else-if chain stops
        // at the first match.
        int currPosition = 0;
        if (isVideoPercentMet(totalTime, currentTime, 0.25f)) {
            currPosition = 25;
            reportVideoProgress(totalTime, currentTime, currPosition);
        } else if (isVideoPercentMet(totalTime, currentTime, 0.5f)) {
            currPosition = 50;
            reportVideoProgress(totalTime, currentTime, currPosition);
        } else if (isVideoPercentMet(totalTime, currentTime, 0.75f)) {
            currPosition = 75;
            reportVideoProgress(totalTime, currentTime, currPosition);
        } else if (lastPosition == -1) {
            reportVideoProgress(totalTime, currentTime, 0);
        }
        // Updated after the checks so each milestone is crossed once during forward playback;
        // seeking back below a threshold lets it be reported again.
        lastPosition = currentTime;
    }

    @Override
    public void onVideoComplete(long currentTime, long totalTime) {
        LogTool.debug("Ads-TemplatePresenter", "onComplete " + currentTime + "," + totalTime);
        // Completion is always reported as 100, whatever milestones came before.
        reportVideoProgress(totalTime, currentTime, 100);
    }

    public void onVideoEvent(int extra) {

    }

    @Override
    public void onVideoPause(long currentTime, long totalTime) {

    }

    @Override
    public void onVideoResume(long currentTime, long totalTime) {

    }


    @Override
    public void onAction(int actionType, int[] touch) {
    }

    public void onEvent(int type, String url, int source) {

    }

    public void reportVideoProgress(long totalTime, long currentTime, int currPosition) {

        // isEnabled always returns true, so every progress report carries true.
        ReportHelper.reportVideoProgress(adReporter, templateCode, slotType, adData, currPosition, totalTime, currentTime, isEnabled(), AdUtils.createAppExtraInfo(adSource));
    }

    public void reportShow(View view, int templateType) {
        LogTool.debug("Ads-TemplatePresenter", "onShow " + view);
        // With no view, no show report is sent.
        if (view == null)
            return;
        int[] locationOnScreen = new int[2];
        int height;
        int width;
        Context context = view.getContext();
        view.getLocationOnScreen(locationOnScreen);
        // Height, width and both screen coordinates are converted from px to dp with the view's
        // own context.
        height = DensityUtil.px2dip(context, view.getHeight());
        width = DensityUtil.px2dip(context, view.getWidth());
        locationOnScreen[0] = DensityUtil.px2dip(context, locationOnScreen[0]);
        locationOnScreen[1] = DensityUtil.px2dip(context, locationOnScreen[1]);
        ReportHelper.reportShow(adReporter, AdUtils.createAppExtraInfo(adSource), templateCode, slotType, adData, templateType, templateStyle, locationOnScreen, width, height);
    }

    @Override
    public void onViewMockEvent(View view, int eventType, boolean uncertainties) {
        LogTool.debug("Ads-TemplatePresenter", "onViewMockEventIntercept->view:" + (view != null ? view.getClass().getName() : " unknown")
                + ";clickMockEvent:" + eventType + ";disAllowClick:" + uncertainties);
        MockEventStat.report(context, templateCode, String.valueOf(getTemplateType()), eventType, uncertainties);
    }

    @Override
    public void onViewClick(View view, int[] lastTapTime) {
        reportTemplateClick(2, lastTapTime);
    }

    @Override
    public void onAppSafeClick(View view, int[] lastTapTime) {
        // Each of the three app callbacks wraps the template code, the ad's context data and app
        // extra info in an AdDataContext, so adData must already be set by reset. Bridge
        // exceptions are logged and not rethrown.
        if (appCallback != null) {
            try {
                appCallback.onSafeClick(context, new AdDataContext(templateCode, adData.getContextData(), AdUtils.createAppExtraInfo(adSource)));
            } catch (BridgeExecuteException | BridgeDispatchException e) {
                LogTool.debug("Ads-TemplatePresenter", "on App safe click", e);
            }
        }
    }

    @Override
    public void onAppPerClick(View view, int[] lastTapTime) {
        if (appCallback != null) {
            try {
                appCallback.onPermissionClick(context, new AdDataContext(templateCode, adData.getContextData(), AdUtils.createAppExtraInfo(adSource)));
            } catch (BridgeExecuteException | BridgeDispatchException e) {
                LogTool.debug("Ads-TemplatePresenter", "on App per click", e);
            }
        }
    }

    @Override
    public void onAppDescClick(View view, int[] lastTapTime) {

        if (appCallback != null) {
            try {
                appCallback.onDescClick(context, new AdDataContext(templateCode, adData.getContextData(), AdUtils.createAppExtraInfo(adSource)));
            } catch (BridgeExecuteException | BridgeDispatchException e) {
                LogTool.debug("Ads-TemplatePresenter", "on App desc click", e);
            }
        }
    }

    @Override
    public void onAdTouch(int[] lastTapTime) {
        reportTemplateClick(4, lastTapTime);
    }


    @Override
    public void onAdSlide(int[] slideDirection) {

    }

    @Override
    public void onViewTouchMove(View view, int[] lastTapTime) {

    }

    @Override
    public void onViewTouchCancel(View view, int[] lastTapTime) {

    }

    public void setTemplateStyle(int templateStyle) {
        this.templateStyle = templateStyle;
    }

    /**
     * Without a template nothing is reported. Otherwise the click goes out with the template's
     * view and type, lastPosition as duration and the isValidClick result.
     */
    public void reportTemplateClick(int clickArea, int[] lastTapTime) {
        if (template == null) {
            LogTool.debug("Ads-TemplatePresenter", "click but null template");
            return;
        }
        reportClick(clickArea, lastTapTime, template.getView(), template.getTemplateType(), null, lastPosition, isValidClick(adData));
    }

    @Override
    public void onShowAd(Map<String, String> requestIdMap) {
        if (template == null) {
            LogTool.debug("Ads-TemplatePresenter", "onShow but null template");
            return;
        }
        LogTool.debug("Ads-TemplatePresenter", "onShow " + template.getTemplateType());
        // This time is the reference for the valid-click window in isValidClick.
        showTime = SystemClock.elapsedRealtime();
        reportShow(template.getView(), template.getTemplateType());

    }

    @Override
    public void reportTouch(View view, int[] lastTapTime) {
        ReportHelper.reportTouch(adReporter, templateCode, slotType, adData, lastTapTime, AdUtils.createAppExtraInfo(adSource));
    }

    public boolean reportClick(int clickArea, int[] lastTapTime, View view, int templateType, DynamicAdData dynamicAdData, long duration, boolean uncertainties) {
        LogTool.debug("Ads-TemplatePresenter", "click:" + clickArea);
        // Returns false and leaves clicked unchanged when there is no view.
        if (view == null)
            return false;
        // Set before the report, so the clicked argument below is true on every report sent.
        this.clicked = true;
        int[] locationOnScreen = new int[2];
        int height;
        int width;
        Context context = view.getContext();
        view.getLocationOnScreen(locationOnScreen);
        height = DensityUtil.px2dip(context, view.getHeight());
        width = DensityUtil.px2dip(context, view.getWidth());
        locationOnScreen[0] = DensityUtil.px2dip(context, locationOnScreen[0]);
        locationOnScreen[1] = DensityUtil.px2dip(context, locationOnScreen[1]);
        // The app context field is passed, not the view's context used for the dp conversion
        // above.
        ReportHelper.reportClick(adReporter, adHandler, AdUtils.createAppExtraInfo(adSource), templateCode, slotType, adData, templateType, this.context, clickArea, duration, lastTapTime, locationOnScreen, width, height, dynamicAdData, view, uncertainties, clicked, clickType == 1);
        return true;
    }

    public boolean isEnabled() {
        return true;
    }


    /**
     * Returns 0 when no ad data is bound; getAdStyle follows the same rule.
     */
    public int getAdType() {
        AdResponse response = adData;
        if (response == null) {
            return 0;
        }
        return response.getAdType();
    }

    public int getAdStyle() {
        AdResponse response = adData;
        if (response == null) {
            return 0;
        }
        return response.getAdStyle();
    }


    /**
     * True only when the threshold was crossed since the last progress call: the previous position
     * is below percent and the current one is at or above it. A totalTime of 0 always gives false.
     */
    public boolean isVideoPercentMet(long totalTime, long currentTime, float percent) {
        boolean meetVideoPercent = false;
        try {
            if (0 != totalTime) {
                if ((getVideoPercent(totalTime, lastPosition) < percent) && (getVideoPercent(totalTime, currentTime) >= percent)) {
                    meetVideoPercent = true;
                }
            }
        } catch (Exception e) {
            LogTool.error("Ads-TemplatePresenter", "", e);
        }
        LogTool.debug("Ads-TemplatePresenter", "meetVideoPercent percent=" + percent + ",result=" + meetVideoPercent);
        return meetVideoPercent;
    }

    public boolean isValidClick(AdData adData) {
        if (adData == null) {
            return false;
        }
        // validClickTime is multiplied by 60 * 1000, so it is read as minutes. For example, with 5
        // the window is 300000 ms: a click 200000 ms after the show is valid, but a click 400000
        // ms after is not. A click in the same millisecond as the show fails the strict showTime <
        // currTime test.
        long validClickTime = adData.getValidClickTime();
        long currTime = SystemClock.elapsedRealtime();
        long diff = currTime - showTime;
        boolean validClick = false;
        try {
            if (showTime < currTime && diff <= validClickTime * 60 * 1000) {
                validClick = true;
            }
        } catch (Exception e) {
            LogTool.error("Ads-TemplatePresenter", "", e);
        }
        LogTool.debug("Ads-TemplatePresenter", "isValidClick=" + validClick);
        return validClick;
    }

    public float getVideoPercent(long totalTime, long currentTime) {
        float percent = 0f;
        if (0 != totalTime) {
            // Float division, so 30 of 100 gives 0.3. A lastPosition of -1 gives a negative
            // percent, below every threshold, which lets the first call count a crossing from the
            // start.
            percent = currentTime / (1.0f * totalTime);
        }
        LogTool.debug("Ads-TemplatePresenter", "getVideoPercent=" + percent);
        return percent;
    }


}
