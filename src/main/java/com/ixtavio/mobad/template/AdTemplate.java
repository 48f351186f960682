/*
 * Defines the contract between an ad template and its listener. getTemplateType and getView are
 * the only methods an implementation must provide; setListener, bindData and destroy default to
 * doing nothing. AdMaterial gathers what a template reports, and several of its newer names
 * forward to older ones: onRenderFailed goes to onRenderFail, and the privacy, permission and
 * function-description clicks go to the onApp... methods. A listener may therefore override either
 * name.
 */
package com.ixtavio.mobad.template;

import android.view.View;

import com.ixtavio.mobad.template.data.TemplateData;
import com.ixtavio.mobad.template.listener.BaseListener;
import java.util.Map;

/** A template that shows an ad, and what it reports back. */
public interface AdTemplate {
    int getTemplateType();

    View getView();

    /**
     * Under the default, a template drops its listener, so a template that reports events must
     * override this.
     */
    default void setListener(AdMaterial listener) {
    }

    default void bindData(TemplateData data) {
    }

    /**
     * The default releases nothing; a template holding resources must override it.
     */
    default void destroy() {
    }

    /** Events of a template; each defaults to doing nothing. */
    interface AdMaterial extends BaseListener {
        default void onDecodeFail(int code) {
        }

        default void onRenderFail(int code) {
        }

        default void onRenderSuccess() {
        }

        default void onViewTouch(View view, int[] touch) {
        }

        default void onViewTouchUp(View view, int[] touch) {
        }

        default void onViewLongPress(View view, int[] touch) {
        }

        default void onViewPress(View view, int[] touch) {
        }

        default void onViewClick(View view, int[] touch) {
        }

        default void onViewTouchMove(View view, int[] touch) {
        }

        default void onViewTouchCancel(View view, int[] touch) {
        }

        default void onViewInteract(View view, int[] touch, boolean interact) {
        }

        default void onAppSafeClick(View view, int[] touch) {
        }

        default void onAppPerClick(View view, int[] touch) {
        }

        default void onAppDescClick(View view, int[] touch) {
        }

        default void onVideoProgress(long currentTime, long totalTime) {
        }

        default void onVideoComplete(long currentTime, long totalTime) {
        }

        default void onVideoPause(long currentTime, long totalTime) {
        }

        default void onVideoResume(long currentTime, long totalTime) {
        }

        default void onAction(int actionType, int[] touch) {
        }

        default void onViewMockEvent(View view, int eventType, boolean uncertainties) {
        }

        default void onAdTouch(int[] touch) {
        }

        default void onAdSlide(int[] direction) {
        }

        /**
         * A listener that overrides only onRenderFail still receives failures sent through
         * onRenderFailed; overriding onRenderFailed ends that forwarding.
         */
        default void onRenderFailed(int code) {
            onRenderFail(code);
        }

        default void onCloseClick(View view, int[] touch) {
        }

        default void onImageClick(View view, int[] touch) {
        }

        default void onPageSelected(int position) {
        }

        /**
         * The three compliance clicks forward the same way: privacy to onAppSafeClick, permission
         * to onAppPerClick, function description to onAppDescClick. If only the newer name is
         * overridden, the older one is no longer called.
         */
        default void onPrivacyClick(View view, int[] touch) {
            onAppSafeClick(view, touch);
        }

        default void onPermissionClick(View view, int[] touch) {
            onAppPerClick(view, touch);
        }

        default void onFunctionDescClick(View view, int[] touch) {
            onAppDescClick(view, touch);
        }

        default void onDeeplinkClick(View view, int[] touch, boolean deeplink) {
        }

        default void onInteraction(View view, int type, boolean click) {
        }

        default void onProgressClick(int percent, int[] touch) {
        }

        default void onAdClick(View view, int[] touch) {
        }

        default void onExposeTrack(Map<String, String> trackers) {
        }

        default void onSkipClick(int[] touch) {
        }

        default void onAreaClick(int[] touch) {
        }

        default void onClickTrack(Map<String, String> trackers) {
        }

        default void onTitleClick(View view, int[] touch) {
        }

        default void onDescClick(View view, int[] touch) {
        }

        default void onButtonClick(View view, int[] touch) {
        }

        default void onIconClick(View view, int[] touch) {
        }

        default void onVideoClick(View view, int[] touch) {
        }

        default void onVideoStart(long currentTime, long totalTime) {
        }

        default void onShowAd(Map<String, String> requestIdMap) {
        }

        default void reportTouch(View view, int[] touch) {
        }
    }
}
