/*
 * Wraps a RemoteRenderView in a FrameLayout and sizes itself from what the remote content reports.
 * render stores a RenderInfo built from the current width and height and hands it to the child
 * while attached. onAttachedToWindow recreates the child when needed and re-sends the stored info
 * with a refreshed size, and onDetachedFromWindow drops the child, whose own detach destroys it.
 * Content size reports arrive through onContentSizeChanged and drive onMeasure, which forces the
 * reported height when the parent does not fix both dimensions. destroy ends the container for
 * good and asks dataContext to release the template.
 */
package com.ixtavio.mobad.core.template;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.FrameLayout;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.thread.ThreadPoolTool;
import com.ixtavio.mobad.common.task.MainThreadTool;
import com.ixtavio.mobad.core.AdListener;
import com.ixtavio.mobad.core.AppExtraInfo;

public class TemplateContainer extends FrameLayout implements RemoteRenderView.SizeChangeListener {

    private Context context;
    private AdSource listener;
    private AdListener dataContext;
    private RemoteRenderView.RenderListener viewListener;
    private RemoteRenderView remoteView;
    private boolean destroyed = false;
    /**
     * Width starts as the screen width so the first RenderInfo has a usable width before any
     * measure; height stays 0 until the content reports a size or an exact measure arrives.
     */
    private int width = 0;
    private int height = 0;
    private boolean attached;
    private RemoteRenderView.RenderInfo renderInfo;

    public TemplateContainer(Context context, AdListener dataContext, AdSource listener, RemoteRenderView.RenderListener viewListener) {
        super(context);
        this.context = context;
        this.dataContext = dataContext;
        this.listener = listener;
        this.viewListener = viewListener;
        attachView();
        width = com.ixtavio.cmn.an.ui.screen.DensityUtil.getScreenWidth(context);
    }

    private void attachView() {
        // A child is created only when none exists, so re-attaching after removeView builds a
        // fresh RemoteRenderView, as a detached one is destroyed.
        if (remoteView == null) {
            removeAllViews();
            remoteView = new RemoteRenderView(context, dataContext, listener, viewListener);
            // Places the surface above the window so the remote content shows over the container.
            remoteView.setZOrderOnTop(true);
            remoteView.setSizeListener(this);
            addView(remoteView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void removeView() {
        removeAllViews();
        if (remoteView != null) {
            remoteView = null;
        }
    }

    private void destroyTemplate() {
        // templateId is read now because destroy clears renderInfo right after; the release runs
        // on a worker thread and its failures are only logged.
        if(renderInfo != null){
            final String templateId = renderInfo.templateId;
            ThreadPoolTool.executeTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (TemplateContainer.this.dataContext != null) {
                            TemplateContainer.this.dataContext.destroyTemplate(templateId);
                        }
                    } catch (Exception e) {
                        LogTool.debug("mob_server", "destroy template fail", e);
                    }
                }
            });
        }
    }

    public void destroy() {
        destroyed = true;
        removeView();
        destroyTemplate();
        renderInfo = null;
    }

    @Override
    public void onContentSizeChanged(int newWidth, int newHeight) {
        width = newWidth;
        height = newHeight;
        MainThreadTool.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.R)
    public void render(String templateData, String templateId, AppExtraInfo ext) {
        LogTool.debug("template_container", "render");
        if (destroyed) {
            return;
        }
        // Captures the current width and height; if the container is not attached, the info waits
        // for onAttachedToWindow.
        renderInfo = new RemoteRenderView.RenderInfo(templateData, width, height, templateId, ext);
        if (attached) {
            remoteView.setRenderInfo(renderInfo);
        }
    }

    //----------生命周期处理---------------------------
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // attached is still set after destroy, but nothing is re-created.
        if (destroyed) {
            return;
        }
        this.attachView();
        if (renderInfo != null) {
            // Refreshes the RenderInfo with the latest known size before handing it to the new
            // child.
            renderInfo.width = width;
            renderInfo.height = height;
            remoteView.setRenderInfo(renderInfo);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (destroyed) {
            return;
        }
        removeView();
    }

    private String modeName(int mode) {
        switch (mode) {
            case MeasureSpec.EXACTLY:
                return "EXACTLY";
            case MeasureSpec.AT_MOST:
                return "AT_MOST";
            default:
                return "UNSPECIFIED";
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        LogTool.debug("template_container", "onMeasure (" + modeName(widthMode) + " " + widthSize + "," + modeName(heightMode) + "," + heightSize + ")");
        // Exact specs are recorded as the new size; for example, width AT_MOST 1080 and height
        // UNSPECIFIED with a reported height of 300 measure as 1080x300.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            width = widthSize;
            height = heightSize;
        } else {
            // Keep the offered width and use the last known height as exact sizes.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
