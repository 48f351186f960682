/*
 * Wraps a template ad rendered by a remote render view in a full-size FrameLayout and turns that
 * view's events into AdListener calls. The constructor wires renderCallback into a
 * TemplateContainer through a TemplateListenerWrapper, and builds a FeedbackView whose tag choices
 * are reported through AdInteractionListenerImp. Every render-view event is posted with
 * AdUtils.postToService, and the listener is read when the task runs. The render view's onFinish,
 * and any feedback tag other than block-content or content-complaint, ends in onAdClose followed
 * by destroy(). The destroyed flag is set by destroy() and checked by render(), so a second
 * destroy() and any later render() do nothing.
 */
package com.ixtavio.mobad.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.nativead.AdError;
import com.ixtavio.mobad.ad.nativead.AdListener;
import com.ixtavio.mobad.ad.nativead.AdView;
import com.ixtavio.mobad.core.AdResponse;
import com.ixtavio.mobad.core.Callback;
import com.ixtavio.mobad.core.template.AdSource;
import com.ixtavio.mobad.core.template.RemoteRenderView.RenderListener;
import com.ixtavio.mobad.core.template.TemplateContainer;
import com.ixtavio.mobad.loader.AdParams;
import com.ixtavio.mobad.loader.AdUtils;
import com.ixtavio.mobad.loader.impl.AdInteractionListenerImp;
import com.ixtavio.mobad.template.TemplateListenerWrapper;
import com.ixtavio.mobad.ui.feedback.FeedbackListener;
import com.ixtavio.mobad.ui.feedback.FeedbackView;
import com.ixtavio.mobad.ui.feedback.tag.FeedbackTag;

public class FeedbackNativeAd implements AdView {

    private AdParams adParams;
    private Object bindingData;
    private TemplateContainer adView;
    /**
     * Written by destroy(), which can run inside tasks posted by the callbacks, and read by
     * render(); volatile makes the write visible to whichever thread calls render() next.
     */
    private volatile boolean destroyed;
    private AdResponse response;
    private TemplateListenerWrapper feedbackHelper;
    private FeedbackView feedbackView;
    private String posId;
    private AdListener listener;
    private FrameLayout container;

    /**
     * Handed to feedbackHelper in the constructor, so the TemplateContainer reports through it
     * until destroy() calls feedbackHelper.reset().
     */
    private RenderListener renderCallback = new RenderListener() {

        @Override
        public void onFeedBack() {
            // A feedback request from the render view attaches the feedback popup to the template
            // container, so the user can pick a tag.
            AdUtils.postToService(new Runnable() {
                @Override
                public void run() {
                    feedbackView.bindView(adView);
                }
            });
        }

        @Override
        public void onShow() {
            LogTool.debug("Ads-NT", "onShow");
            AdUtils.postToService(new Runnable() {
                @Override
                public void run() {
                    AdListener adListener1 = getListener(FeedbackNativeAd.this);
                    if (adListener1 != null) {
                        adListener1.onAdShow(FeedbackNativeAd.this);
                    }
                }
            });
        }

        @Override
        public void onClick() {
            LogTool.debug("Ads-NT", "onClick");
            AdUtils.postToService(new Runnable() {
                @Override
                public void run() {
                    AdListener adListener1 = getListener(FeedbackNativeAd.this);
                    if (adListener1 != null) {
                        adListener1.onAdClick(FeedbackNativeAd.this);
                    }
                }
            });
        }

        @Override
        public void onFinish() {
            LogTool.debug("Ads-NT", "onClose");
            AdUtils.postToService(new Runnable() {
                @Override
                public void run() {
                    AdListener adListener1 = getListener(FeedbackNativeAd.this);
                    if (adListener1 != null) {
                        adListener1.onAdClose(FeedbackNativeAd.this);
                    }
                    // Runs after onAdClose so the listener is told before the container is torn
                    // down; a later destroy() returns at once because of the flag.
                    destroy();
                }
            });
        }

        // The code and message are wrapped in an AdError and delivered as onRenderFailed.
        @Override
        public void onShowFail(final int code, final String errMsg) {
            LogTool.debug("Ads-NT", "onShowFail:" + code + "," + errMsg);
            AdUtils.postToService(new Runnable() {
                @Override
                public void run() {
                    AdListener adListener1 = getListener(FeedbackNativeAd.this);
                    if (adListener1 != null) {
                        adListener1.onRenderFailed(createError(code, errMsg), FeedbackNativeAd.this);
                    }
                }
            });
        }

        // The render view's onClose is forwarded as onRenderSuccess, not as a close; closing goes
        // through onFinish above.
        @Override
        public void onClose() {
            LogTool.debug("Ads-NT", "onRender");
            AdUtils.postToService(new Runnable() {
                @Override
                public void run() {
                    AdListener adListener1 = getListener(FeedbackNativeAd.this);
                    if (adListener1 != null) {
                        adListener1.onRenderSuccess(FeedbackNativeAd.this);
                    }
                }
            });
        }

        private AdError createError(int code, String errMsg) {
            return new AdError(code, errMsg);
        }
    };

    public FeedbackNativeAd(Context context, String posId, AdResponse resp, AdParams params, Callback adCallback, AdSource adSource, AdListener adListener) {
        this.posId = posId;
        this.adParams = params;
        this.response = resp;
        this.feedbackView = new FeedbackView(context, new FeedbackListener() {

            @Override
            public void onTagSelected(int tagKey) {
                // Reports the chosen tag key with the flag true, the placement and the response
                // info of the current response.
                AdInteractionListenerImp.report(adCallback, getPosId(FeedbackNativeAd.this), AdUtils.BANNER_TYPE, getResponse(FeedbackNativeAd.this).getResponseInfo(), tagKey, true, AdUtils.createAppExtraInfo(params));
                // Block-content and content-complaint tags are only reported and leave the ad in
                // place; any other tag closes and destroys it on the service thread.
                if (tagKey != FeedbackTag.TAG_BLOCK_CONTENT.getValue() && tagKey != FeedbackTag.TAG_CONTENT_COMPLAINT.getValue()) {
                    AdUtils.postToService(new Runnable() {
                        @Override
                        public void run() {
                            AdListener adListener1 = getListener(FeedbackNativeAd.this);
                            if (adListener1 != null) {
                                adListener1.onAdClose(FeedbackNativeAd.this);
                            }
                            destroy();
                        }
                    });
                }
            }

            @Override
            public void onDismiss(boolean selected) {
                if (selected) {
                    // A dismissal after a selection is reported with tag key -1, so it is recorded
                    // apart from the tag choice itself.
                    AdInteractionListenerImp.report(adCallback, getPosId(FeedbackNativeAd.this), AdUtils.BANNER_TYPE, getResponse(FeedbackNativeAd.this).getResponseInfo(), -1, true, AdUtils.createAppExtraInfo(params));
                }
            }
        });
        this.listener = adListener;
        // The wrapper sits between the container and renderCallback so that destroy() can reset it
        // before the container is released.
        feedbackHelper = new TemplateListenerWrapper(renderCallback);
        adView = new TemplateContainer(context, adCallback, adSource, feedbackHelper);
        container = new FrameLayout(context);
        ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // getView() returns this outer frame, so the host keeps one stable view; destroy() empties
        // it with removeAllViews() and the host's reference stays valid.
        container.addView(adView, params1);
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void onEvent(int event, String data, int code) {

    }

    @Override
    public void setBindingData(Object bindingData) {
        this.bindingData = bindingData;
    }

    @Override
    public void render() {
        // adView is null after destroy(), so this check is what keeps a late render() from
        // dereferencing it.
        if (destroyed) {
            LogTool.debug("Ads-NT", "render but destroy");
            return;
        }
        // Renders the placement with the stored response info and the app extra info built from
        // adParams.
        adView.render(posId, response.getResponseInfo(), AdUtils.createAppExtraInfo(adParams));
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        // Resets the listener wrapper first, then detaches the container from the frame, then
        // destroys it and drops the reference, so events raised during teardown no longer reach
        // renderCallback.
        feedbackHelper.reset();
        container.removeAllViews();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void onDisplayChanged(int changedInvisible) {

    }

    @Override
    public Object getBindingData() {
        return bindingData;
    }

    @Override
    public int getWidth() {
        // Without a response the size is 0; otherwise the template width from the response is
        // used, and getHeight below follows the same rule.
        if (null == response)
            return 0;
        else
            return response.getTemplateWidth();
    }

    @Override
    public int getHeight() {
        if (null == response)
            return 0;
        else
            return response.getTemplateHeight();
    }

    @Override
    public String getTag() {
        return null;
    }

    /**
     * Static accessors used by the anonymous listener classes to read this instance's fields.
     */
    public static String getPosId(FeedbackNativeAd feedbackNativeAd) {
        return feedbackNativeAd.posId;
    }

    public static AdResponse getResponse(FeedbackNativeAd feedbackNativeAd) {
        return feedbackNativeAd.response;
    }

    public static AdListener getListener(FeedbackNativeAd feedbackNativeAd) {
        return feedbackNativeAd.listener;
    }

    public static TemplateContainer getAdView(FeedbackNativeAd feedbackNativeAd) {
        return feedbackNativeAd.adView;
    }

    public static FeedbackView getFeedbackView(FeedbackNativeAd feedbackNativeAd) {
        return feedbackNativeAd.feedbackView;
    }
}
