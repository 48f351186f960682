/*
 * Hosts ad content that another process draws, inside a SurfaceView. A RenderInfo set by the owner
 * goes through the renderThrottle queue to renderRemote. On a worker thread, renderRemote asks
 * dataContext to render at the current size and passes remoteCallback. The remote side answers
 * through that callback with a SurfacePackage and a content size, and the main-thread scheduler
 * attaches the package as the child surface. Later callbacks forward show, click, close and
 * failure events to the RenderListener and open pages through remoteRender. Detaching from the
 * window destroys the view for good, after which the render tasks, setRenderInfo and the
 * listener-forwarding callbacks return early.
 */
package com.ixtavio.mobad.core.template;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.SurfaceControlViewHost.SurfacePackage;
import android.view.SurfaceView;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.thread.ThreadPoolTool;
import com.ixtavio.mobad.common.task.DelayedTask;
import com.ixtavio.mobad.common.task.MainThreadTool;
import com.ixtavio.mobad.common.task.TaskQueue;
import com.ixtavio.mobad.core.AdDataContext;
import com.ixtavio.mobad.core.AdListener;
import com.ixtavio.mobad.core.AppExtraInfo;
import com.ixtavio.mobad.core.RenderCallback;

public class RemoteRenderView extends SurfaceView {

    /**
     * Posts the attachment of surfacePackage to the main-thread handler; onSurfaceReady schedules
     * it with no delay and destroy cancels it.
     */
    private DelayedTask scheduler;
    /**
     * Queue that every render request goes through; its callback cancels the task when destroyed
     * or when no RenderInfo is set, and otherwise hands the task to renderRemote to finish.
     */
    private TaskQueue renderThrottle;
    private AdSource remoteRender;
    private AdListener dataContext;
    private RenderListener listener;
    private SizeChangeListener sizeListener;
    private boolean attached = false;
    private RenderInfo renderInfo;
    /**
     * Set once the child surface package has been attached and never cleared in this class, so
     * setChildSurfacePackage runs at most once per view even if later packages arrive.
     */
    private boolean renderPending = false;
    private boolean destroyed = false;
    /**
     * Size of the last render request sent to the remote side; renderRemote skips a request of the
     * same size, and layoutIfNeeded resubmits when the view's size differs.
     */
    private int renderWidth;
    private int renderHeight;
    private SurfacePackage surfacePackage;
    /**
     * String returned by the remote side in onSurfaceReady and passed back to resumeRender,
     * pauseRender and destroyRender, so those calls do nothing until a surface has been reported.
     */
    private String templateData;
    /**
     * Height last reported by the remote side; renderRemote uses it when a RenderInfo carries
     * height 0.
     */
    int surfaceHeight = 0;
    /**
     * Binder stub handed to dataContext.render; the remote side calls its methods, possibly off
     * the main thread, which is why UI work is posted through MainThreadTool and the scheduler.
     */
    private RenderCallback remoteCallback = new RenderCallback.Stub() {

        @Override
        public void onSurfaceReady(SurfacePackage surfacePackage, String templateData, int width, int height) throws RemoteException {
            LogTool.debug("mob_server", "onSurfaceReady,width:" + width + ", height:" + height);
            surfaceHeight = height;
            if (destroyed) {
                return;
            }
            if (listener != null) {
                listener.onClose();
            }
            RemoteRenderView.this.templateData = templateData;
            // Only a package object different from the current one is scheduled for attachment; a
            // repeated report of the same package just updates the size and layout.
            if (RemoteRenderView.this.surfacePackage == null || RemoteRenderView.this.surfacePackage != surfacePackage) {
                RemoteRenderView.this.surfacePackage = surfacePackage;
                scheduler.schedule(0L);
            }
            if (sizeListener != null) {
                sizeListener.onContentSizeChanged(width, height);
            }
            // Requests a layout and re-renders if the view's size no longer matches the last
            // render.
            layoutIfNeeded();
        }

        @Override
        public boolean onOpenWebPage(Bundle bundle) throws RemoteException {
            // The ad context is built from the current RenderInfo; any exception thrown by the
            // open call is logged and returned to the remote side as false.
            AdDataContext ctx = new AdDataContext(renderInfo.templateData, renderInfo.templateId, renderInfo.extraInfo);
            try {
                remoteRender.openWebPage(getContext(), ctx, bundle);
                return true;
            } catch (Exception e) {
                LogTool.debug("mob_server", "show web fail", e);
                return false;
            }
        }

        @Override
        public boolean onOpenWebDialog(Bundle bundle) throws RemoteException {
            AdDataContext ctx = new AdDataContext(renderInfo.templateData, renderInfo.templateId, renderInfo.extraInfo);
            try {
                remoteRender.openWebDialog(getContext(), ctx, bundle);
                return true;
            } catch (Exception e) {
                LogTool.debug("mob_server", "show web fail", e);
                return false;
            }
        }

        @Override
        public void onFeedBack() throws RemoteException {
            LogTool.debug("mob_server", "onFeedBack");
            if (destroyed) {
                return;
            }
            if (listener != null) {
                listener.onFeedBack();
            }
        }

        @Override
        public void onShow(String clickId) throws RemoteException {
            LogTool.debug("mob_server", "onShow");
            if (destroyed) {
                return;
            }
            if (listener != null) {
                listener.onShow();
            }
        }

        @Override
        public void onClick() throws RemoteException {
            LogTool.debug("mob_server", "onClick");
            if (destroyed) {
                return;
            }
            if (listener != null) {
                listener.onClick();
            }
        }

        @Override
        public void onClose() throws RemoteException {
            LogTool.debug("mob_server", "onClose");
            if (destroyed) {
                return;
            }
            if (listener != null) {
                listener.onFinish();
            }
        }

        @Override
        public void onShowFail(int code, String msg) throws RemoteException {
            LogTool.debug("mob_server", "onShowFail:" + code + "," + msg);
            if (destroyed) {
                return;
            }
            if (listener != null) {
                listener.onShowFail(code, msg);
            }
        }

        @Override
        public boolean onOpenPrivacyPage() throws RemoteException {
            AdDataContext ctx = new AdDataContext(renderInfo.templateData, renderInfo.templateId, renderInfo.extraInfo);
            try {
                remoteRender.openPrivacyPage(getContext(), ctx);
                return true;
            } catch (Exception e) {
                LogTool.debug("mob_server", "show web fail", e);
                return false;
            }
        }

        @Override
        public boolean onOpenAppDescPage() throws RemoteException {
            AdDataContext ctx = new AdDataContext(renderInfo.templateData, renderInfo.templateId, renderInfo.extraInfo);
            try {
                remoteRender.openAppDescPage(getContext(), ctx);
                return true;
            } catch (Exception e) {
                LogTool.debug("mob_server", "show web fail", e);
                return false;
            }
        }

        @Override
        public boolean onOpenPermissionPage() throws RemoteException {
            AdDataContext ctx = new AdDataContext(renderInfo.templateData, renderInfo.templateId, renderInfo.extraInfo);
            try {
                remoteRender.openPermissionPage(getContext(), ctx);
                return true;
            } catch (Exception e) {
                LogTool.debug("mob_server", "show web fail", e);
                return false;
            }
        }
    };

    /**
     * Runs after each surface report and does nothing once destroyed, before a RenderInfo is set
     * or while detached; the size check reads the current size before the posted layout runs, so
     * with a last render of 1080x300 and a view currently 1080x250 a new render is submitted.
     */
    private void layoutIfNeeded() {
        if (destroyed || renderInfo == null || !attached) {
            return;
        }
        MainThreadTool.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
        if (renderWidth != getWidth() || renderHeight != getHeight()) {
            renderThrottle.submit();
        }
    }

    /**
     * Runs the render call on a worker thread and always finishes the queue task, so the next
     * submit can run.
     */
    private void renderRemote(RenderInfo renderInfo, TaskQueue.Task callback) {
        LogTool.debug("mob_server", renderInfo != null ? ("doRemoteRender:" + renderInfo.width + "," + renderInfo.height) : "doRemoteRender: renderInfo null");
        ThreadPoolTool.executeTask(new Runnable() {
            @Override
            public void run() {
                // These checks run on the worker thread, so they see the state at execution time
                // rather than at submit time.
                if (destroyed) {
                    callback.finish();
                    return;
                }
                if (renderInfo == null || !attached) {
                    LogTool.debug("mob_server", "render null");
                    callback.finish();
                    return;
                }
                // Same size as the last request, so nothing is sent.
                if (renderWidth == renderInfo.width && renderHeight == renderInfo.height) {
                    LogTool.debug("mob_server", "no need to render");
                    callback.finish();
                    return;
                }
                renderWidth = renderInfo.width;
                renderHeight = renderInfo.height;
                // A zero height falls back to the remote side's last reported height; for example,
                // RenderInfo 1080x0 after a report of 300 sends 1080x300 and records 300 as
                // renderHeight.
                if (renderHeight == 0) {
                    renderHeight = surfaceHeight;
                }
                LogTool.debug("mob_server", "render: (" + renderWidth + "," + renderHeight + ")");
                try {
                    // Passes the display id and host token for this view, with remoteCallback as
                    // the channel through which onSurfaceReady delivers the SurfacePackage.
                    dataContext.render(getDisplay().getDisplayId(), getHostToken(), renderInfo.templateData, renderInfo.templateId, renderInfo.extraInfo, renderWidth, renderHeight, remoteCallback);
                } catch (Exception e) {
                    LogTool.debug("mob_server", "render fail", e);
                    if (e.getCause() != null) {
                        LogTool.debug("mob_server", "cause:" + e.getCause());
                    }
                }
                callback.finish();
            }
        });
    }

    public RemoteRenderView(Context context, AdListener dataContext, AdSource remoteRender, RenderListener listener) {
        super(context);
        this.listener = listener;
        this.dataContext = dataContext;
        this.remoteRender = remoteRender;
        // Runs through MainThreadTool's handler, so the child surface is attached on the main
        // thread.
        scheduler = new DelayedTask(MainThreadTool.getHandler(), new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (surfacePackage != null && !renderPending) {
                    renderPending = true;
                    RemoteRenderView.this.setChildSurfacePackage(surfacePackage);
                }
            }
        });
        renderThrottle = new TaskQueue(new TaskQueue.Callback() {
            @Override
            public void onExecute(TaskQueue.Task callback) {
                if (destroyed) {
                    callback.cancel();
                    return;
                }
                if (renderInfo == null) {
                    callback.cancel();
                    return;
                }
                renderRemote(renderInfo, callback);
            }
        }, 0);
    }

    //模版被销毁时调用
    private void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        surfacePackage = null;
        // templateData is copied before it is cleared so that the background destroyRender still
        // receives it; destroyRender is skipped when no surface was ever reported.
        final String savedTemplateData = templateData;
        templateData = null;
        // Cancels a surface attachment that onSurfaceReady scheduled but that has not run yet.
        scheduler.cancel();
        if(renderInfo != null) {
            final String templateId = renderInfo.templateId;
            ThreadPoolTool.executeTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (dataContext != null && !TextUtils.isEmpty(savedTemplateData)) {
                            dataContext.destroyRender(templateId, savedTemplateData);
                        }
                    } catch (Exception e) {
                        LogTool.debug("mob_server", "destroy render template fail", e);
                    }
                }
            });
        }
    }

    // Resumes the remote template while the window has focus and pauses it otherwise.
    private void resumeOrPause() {
        // templateData is checked here and again on the worker thread, because destroy may clear
        // it in between.
        if (TextUtils.isEmpty(templateData)) {
            return;
        }
        ThreadPoolTool.executeTask(new Runnable() {
            @Override
            public void run() {
                if (dataContext == null || renderInfo == null || TextUtils.isEmpty(templateData)) {
                    return;
                }
                try {
                    // hasWindowFocus is read when the task runs, so after a quick focus change the
                    // latest state is reported.
                    if (hasWindowFocus()) {
                        dataContext.resumeRender(renderInfo.templateId, templateData);
                    } else {
                        dataContext.pauseRender(renderInfo.templateId, templateData);
                    }
                } catch (Exception e) {
                    LogTool.debug("mob_server", "resume/pause fail", e);
                }
            }

        });
    }

    /**
     * While detached, the info is only stored; a render is next submitted by onSizeChanged or by a
     * later call made while attached.
     */
    public void setRenderInfo(RenderInfo renderInfo) {
        if (destroyed) {
            return;
        }
        this.renderInfo = renderInfo;
        if (attached) {
            refreshRender();
        }
    }

    private void refreshRender() {
        if (renderInfo == null || !attached) {
            return;
        }
        renderThrottle.submit();
    }

    public void setSizeListener(SizeChangeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    /**
     * Detaching destroys this view permanently; re-attaching does not restore rendering, so an
     * owner must create a new instance.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        destroy();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Writes the new size into the RenderInfo, which the owner may also hold, and submits a render
     * even when no RenderInfo is set, in which case the queue callback cancels it.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        LogTool.debug("mob_server", "size changed:(" + oldw + "," + oldh + ")->(" + w + "," + h + ")");
        if (renderInfo != null) {
            renderInfo.width = w;
            renderInfo.height = h;
        }
        renderThrottle.submit();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        resumeOrPause();
    }

    public interface RenderListener {
        void onClose();

        void onFinish();

        void onClick();

        void onFeedBack();

        void onShow();

        void onShowFail(int code, String msg);
    }

    public interface SizeChangeListener {
        void onContentSizeChanged(int width, int height);
    }

    /**
     * Mutable render request whose width and height are overwritten by onSizeChanged and by
     * TemplateContainer; a height of 0 makes renderRemote use the height the remote side reported.
     */
    public static final class RenderInfo {
        public String templateData;
        public int width;
        public int height;
        public String templateId;
        public AppExtraInfo extraInfo;

        public RenderInfo(String renderData, int width, int height, String templateId, AppExtraInfo ext) {
            this.templateData = renderData;
            this.width = width;
            this.height = height;
            this.templateId = templateId;
            this.extraInfo = ext;
        }
    }
}
