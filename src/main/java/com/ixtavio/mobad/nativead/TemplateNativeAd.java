/*
 * Presents one ad rendered locally from a template, on top of TemplatePresenter with an AdHandler
 * for the placement. The constructor creates the template view from the ad data's template id,
 * template type and video player factory, passing itself as the presenter, then registers
 * everything through reset. Template events (click, touch, show, render result) first go to the
 * presenter base, then to the AdListener. A long press opens a FeedbackView: a chosen tag
 * re-renders the template in a negative or normal state and is reported; a non-negative tag also
 * goes through reportTouch, which destroys the template view and reports a close.
 */
package com.ixtavio.mobad.nativead;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.ad.AdInteraction;
import com.ixtavio.mobad.ad.nativead.AdError;
import com.ixtavio.mobad.ad.nativead.AdListener;
import com.ixtavio.mobad.ad.nativead.AdView;
import com.ixtavio.mobad.cmn.func.adhandler.AdHandler;
import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.core.Callback;
import com.ixtavio.mobad.core.template.AdSource;
import com.ixtavio.mobad.loader.AdParams;
import com.ixtavio.mobad.loader.AdUtils;
import com.ixtavio.mobad.loader.impl.AdInteractionListenerImp;
import com.ixtavio.mobad.template.AdRequestParams;
import com.ixtavio.mobad.loader.impl.TemplateDataFactory;
import com.ixtavio.mobad.template.TemplatePresenter;
import com.ixtavio.mobad.template.TemplateView;
import com.ixtavio.mobad.template.data.RenderData;
import com.ixtavio.mobad.template.video.IVideoPlayerFactory;
import com.ixtavio.mobad.ui.feedback.FeedbackListener;
import com.ixtavio.mobad.ui.feedback.FeedbackView;
import com.ixtavio.mobad.ui.feedback.tag.FeedbackTag;
import com.ixtavio.mobad.ui.template.TemplateViewFactory;
import com.ixtavio.mobad.videoplayer.impl.VideoPlayerFactory;

import java.util.Map;

public class TemplateNativeAd extends TemplatePresenter implements AdView, AdInteraction {
    private Context context;
    private AdData adData;
    private TemplateView templateAd;
    private Object tag;
    private AdListener listener;
    private String posId;
    private FeedbackView feedbackView;

    public TemplateNativeAd(AdContext adContextWrap, String posId, AdData adData, AdParams adParams, Callback adCallback, AdSource addDelegate, AdListener listener, Bundle extras) {
        // The AdHandler receives the ad data, ad source, params and extras through
        // AdRequestParams, so the presenter base handles this ad's requests and reports.
        super(adContextWrap.getContext(), adCallback, new AdHandler(adContextWrap, posId, new AdRequestParams(adData, addDelegate, adParams, extras)), adParams);
        this.context = adContextWrap.getContext();
        this.adData = adData;
        // The video player factory follows the player type in the ad data and is passed to the
        // template view it creates.
        IVideoPlayerFactory factory = VideoPlayerFactory.createVideoFactory(adData.getVideoPlayerType());
        // Passing this makes the template view call back into this presenter for clicks, touches,
        // show and render results.
        templateAd = TemplateViewFactory.getInstance().createView(context, adData.getTemplateId(), adData.getTemplateType(), factory, this);
        this.listener = listener;
        this.posId = posId;
        this.feedbackView = new FeedbackView(context, new FeedbackListener() {
            @Override
            public void onTagSelected(int tagKey) {
                boolean isNegative = false;
                // Block-content and content-complaint count as negative feedback; every other tag
                // does not.
                if (tagKey == FeedbackTag.TAG_BLOCK_CONTENT.getValue() ||
                        tagKey == FeedbackTag.TAG_CONTENT_COMPLAINT.getValue()) {
                    isNegative = true;
                }
                // Re-renders with isNegative in the same argument slot where render() passes
                // adData.isBlocked(), so negative feedback shows the template in that state at
                // once.
                RenderData renderData = TemplateDataFactory.createRenderData(getContext(TemplateNativeAd.this), getAdData(TemplateNativeAd.this), false, isNegative, 1, 1);
                if (getTemplateAd(TemplateNativeAd.this) != null) {
                    getTemplateAd(TemplateNativeAd.this).render(renderData);
                }
                // Reports the tag with the flag false, unlike the remote-rendered feedback ad,
                // which passes true.
                AdInteractionListenerImp.report(adCallback, getPosId(TemplateNativeAd.this), AdUtils.BANNER_TYPE, getAdData(TemplateNativeAd.this).getAdInfo(), tagKey, false, AdUtils.createAppExtraInfo(adParams));
                if (!isNegative && getTemplateAd(TemplateNativeAd.this) != null) {
                    // A non-negative tag is treated as a touch with no position, which destroys
                    // the template view and sends onAdClose.
                    reportTouch(getTemplateAd(TemplateNativeAd.this).getView(), null);
                }
            }

            @Override
            public void onDismiss(boolean selected) {
                // A dismissal after a selection re-renders the template in its normal state.
                if (selected && getTemplateAd(TemplateNativeAd.this) != null) {
                    RenderData renderData = TemplateDataFactory.createRenderData(getContext(TemplateNativeAd.this), getAdData(TemplateNativeAd.this), false, false, 1, 1);
                    getTemplateAd(TemplateNativeAd.this).render(renderData);
                }
            }
        });
        // Registers the ad data, placement, template view and ad source with the presenter base
        // before any render.
        reset(adData, this.posId, 4112, templateAd, addDelegate, 2);
    }

    public static Context getContext(TemplateNativeAd nativeAd) {
        return nativeAd.context;
    }

    public static AdData getAdData(TemplateNativeAd nativeAd) {
        return nativeAd.adData;
    }

    public static TemplateView getTemplateAd(TemplateNativeAd nativeAd) {
        return nativeAd.templateAd;
    }

    public static String getPosId(TemplateNativeAd nativeAd) {
        return nativeAd.posId;
    }

    @Override
    public View getView() {
        // Null once destroy() or a render() without data has cleared the template view.
        if (null == templateAd) {
            return null;
        }
        View view = templateAd.getView();
        if (null != view) {
            // Android 10及以上关闭系统强制暗黑模式
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // setForceDarkAllowed exists only from API level Q, so the version check keeps
                // older devices from calling a missing method.
                view.setForceDarkAllowed(false);
                LogTool.debug("INativeTempletAdView", "get Ad view set force");
            }
        }
        return view;
    }


    @Override
    public void reportTemplateClick(int clickAreaId, int[] pos) {
        super.reportTemplateClick(clickAreaId, pos);
        if (null != listener) {
            listener.onAdClick(this);
        }
    }

    @Override
    public void reportTouch(View view, int[] pos) {
        super.reportTouch(view, pos);
        // The base reports the touch first; then the template view is destroyed and the listener
        // told the ad closed.
        templateAd.destroy();
        if (null != listener) {
            listener.onAdClose(this);
        }
    }

    @Override
    public void onShowAd(Map<String, String> map) {
        super.onShowAd(map);
        if (null != listener) {
            listener.onAdShow(this);
        }
    }

    @Override
    public void onRenderFail(int errCode) {
        super.onRenderFail(errCode);
        if (null != listener) {
            listener.onRenderFailed(new AdError(errCode, "render fail"), this);
        }
    }

    @Override
    public void onRenderSuccess() {
        super.onRenderSuccess();
        if (null != listener) {
            listener.onRenderSuccess(this);
        }
    }

    @Override
    public void setBindingData(Object bindingData) {
        this.tag = bindingData;
    }

    @Override
    public void render() {
        // Without ad data there is nothing to show, so any template view is released and cleared
        // instead of rendered.
        if (null == adData) {
            if (null != templateAd) {
                templateAd.destroy();
                templateAd = null;
            }
            return;
        }
        if (null == templateAd) {
            return;
        }
        LogTool.debug("INativeTempletAdView", "render :" + adData.getTemplateId() + "," + adData.getTemplateType() + "," + templateAd);
        // An ad marked blocked is rendered in the same state that negative feedback produces.
        RenderData renderData = TemplateDataFactory.createRenderData(context, adData, false, 
        adData.isBlocked(), 1, 1);
        templateAd.render(renderData);
    }

    @Override
    public void destroy() {
        // A second call, or a call after render() cleared the view, returns without acting.
        if (null == templateAd)
            return;
        templateAd.destroy();
        templateAd = null;
    }

    @Override
    public Object getBindingData() {
        return tag;
    }

    /**
     * A long press attaches the feedback popup to the pressed view.
     */
    @Override
    public void onViewLongPress(View view, int[] pos) {
        feedbackView.bindView(view);
    }

    @Override
    public String getTag() {
        // Returns an empty string, while the remote-rendered feedback ad returns null.
        return "";
    }
}
