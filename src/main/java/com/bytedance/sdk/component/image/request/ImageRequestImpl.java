/*
 * Builds and runs one image load: Builder collects options, and each into call creates an
 * ImageRequestImpl and starts it at once. The request holds a queue of ImageTask steps seeded with
 * a PreRequestTask. A single runnable polls and executes the steps in order until the queue is
 * empty, the request is canceled or a step throws. That runnable runs on the calling thread, on a
 * caller-given executor, or on the provider's executor. Steps may add follow-up steps through
 * enqueue while running. Results reach the user through CallbackProxy, which may set the bitmap on
 * a weakly held ImageView and picks the callback thread from the dispatch mode.
 */
package com.bytedance.sdk.component.image.request;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bytedance.sdk.component.image.CacheStrategy;
import com.bytedance.sdk.component.image.ImageCache;
import com.bytedance.sdk.component.image.ImageCallback;
import com.bytedance.sdk.component.image.ImageDecoder;
import com.bytedance.sdk.component.image.ImageProcessor;
import com.bytedance.sdk.component.image.ImageRequest;
import com.bytedance.sdk.component.image.ImageRequestBuilder;
import com.bytedance.sdk.component.image.ImageResult;
import com.bytedance.sdk.component.image.PostProcessor;
import com.bytedance.sdk.component.image.request.cache.DiskCacheFactory;
import com.bytedance.sdk.component.image.task.ErrorTask;
import com.bytedance.sdk.component.image.task.ImageTask;
import com.bytedance.sdk.component.image.task.PreRequestTask;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

public class ImageRequestImpl implements ImageRequest {
    private int reqHeight;
    private int reqWidth;
    private CacheStrategy cacheStrategy;
    private int requestCode;
    private String url;
    private String tag;
    private boolean immediate;
    private boolean skipMemory;
    private int dispatchMode;
    private ImageDecoder decoder;
    private ImageListener listener;
    /**
     * Held weakly so a pending load does not keep the view alive; once the view is collected,
     * CallbackProxy just skips the direct bitmap set.
     */
    private WeakReference<ImageView> targetView;
    private String key;
    private int priority;
    private int placeholder;
    private Bitmap.Config config;
    private ImageCallback callback;
    private int width;
    private ImageProcessor imageProcessor;
    /**
     * Written by cancel from any thread and read by the worker loop, hence volatile so the loop
     * sees the change at its next check.
     */
    private volatile boolean canceled;
    private boolean enabled = true;
    private ImageView.ScaleType scaleType;
    private ExecutorProvider executorProvider;
    private boolean synchronous;
    private PostProcessor postProcessor;
    private ExecutorService executor;
    private ImageCache memoryCache;
    private boolean runOnCaller;

    /**
     * Pending steps: polled by the worker loop, appended by enqueue and emptied by reportError; a
     * concurrent queue lets other threads add while the worker polls.
     */
    private Queue<ImageTask> taskQueue = new LinkedBlockingQueue<ImageTask>();// 任务队列
    /**
     * Bound to the main looper, so anything posted here from a worker thread runs on the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only when the work was submitted to an executor; it stays null for runOnCaller, a
     * missing provider or a null provider executor, and then cancel returns true without
     * interrupting anything.
     */
    Future<?> future;

    private ImageRequestImpl(Builder builder) {
        this.url = Builder.getUrl(builder);
        // Wrapped at once, so every callback route, including the early 1005 failure in
        // submitTask, goes through the proxy's dispatch-mode handling.
        this.callback = new CallbackProxy(Builder.getCallback(builder));
        this.targetView = new WeakReference<ImageView>(Builder.getTarget(builder));
        this.scaleType = Builder.getScaleType(builder);
        this.config = Builder.getConfig(builder);
        this.width = Builder.getWidth(builder);
        this.placeholder = Builder.getPlaceholder(builder);
        this.priority = Builder.getPriority(builder);
        this.dispatchMode = Builder.getDispatchMode(builder);
        this.imageProcessor = Builder.getImageProcessor(builder);
        this.memoryCache = createMemoryCache(builder);
        // Runs after targetView is assigned, because setTag writes the tag onto the view; the tag
        // also becomes the request key, so key stays null when no tag is given.
        if (!TextUtils.isEmpty(Builder.getTag(builder))) {
            setTag(Builder.getTag(builder));
            setKey(Builder.getTag(builder));
        }
        this.immediate = Builder.isImmediate(builder);
        this.skipMemory = Builder.isSkipMemory(builder);
        this.executorProvider = Builder.getExecutorProvider(builder);
        this.postProcessor = Builder.getPostProcessor(builder);
        this.reqHeight = Builder.getReqHeight(builder);
        this.reqWidth = Builder.getReqWidth(builder);
        this.executor = Builder.getExecutor(builder);
        this.synchronous = Builder.isSynchronous(builder);
        this.runOnCaller = Builder.isRunOnCaller(builder);
        this.cacheStrategy = Builder.getCacheStrategy(builder);
        // The PreRequestTask is the only step queued at construction; any further steps reach the
        // queue through enqueue.
        this.taskQueue.add(new PreRequestTask());
    }

    /**
     * Starts the pipeline and hands back the same request, so the caller can cancel it later.
     */
    public static ImageRequest startRequest(ImageRequestImpl req) {
        return req.submitTask();
    }

    private ImageRequest submitTask() {
        try {
            // Without a provider nothing can run, so the request fails with 1005 and is returned
            // unstarted.
            if (executorProvider == null) {
                if (callback != null) {
                    callback.onFailed(1005, "not init !", null);
                }
                return this;
            }
            // The provider's executor is looked up only when no explicit executor was given, so a
            // given executor always wins.
            ExecutorService executorService = executor == null ? executorProvider.getExecutor() : null;
            Runnable work = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Drains the queue one step at a time; steps added during execute are
                        // picked up by later polls, and an empty poll ends the run.
                        while (!canceled) {
                            ImageTask task = taskQueue.poll();
                            if (task == null)
                                break;
                            if (imageProcessor != null) {
                                imageProcessor.onTaskStart(task.getName(), ImageRequestImpl.this);
                            }
                            task.execute(ImageRequestImpl.this);
                            if (imageProcessor != null) {
                                imageProcessor.onTaskEnd(task.getName(), ImageRequestImpl.this);
                            }
                        }
                        // Covers a cancel that arrives before the first poll as well as one
                        // between steps; the 1003 error runs the ErrorTask and clears any leftover
                        // steps.
                        if (canceled) {
                            reportError(1003, "canceled", null);
                        }
                    } catch (Throwable e) {
                        reportError(2000, e.getMessage(), e);
                        if (imageProcessor != null) {
                            imageProcessor.onTaskEnd("exception", ImageRequestImpl.this);
                        }
                    }
                }
            };
            // Runs the whole pipeline on the calling thread, so the builder's into returns only
            // after every step has finished, and no future is kept.
            if (runOnCaller) {
                work.run();
                return this;
            }
            Future future = null;
            if (executor != null) {
                future = executor.submit(work);
            } else if (executorService != null) {
                future = executorService.submit(work);
            } else {
                return this;
            }
            this.future = future;
        } catch (Exception e) {
            Log.e("ImageRequest", e.getMessage());
        }
        return this;
    }

    /**
     * Chooses the cache in this order: an explicit memory cache, then a disk cache in cacheDir
     * when that string is non-empty, then the factory default. For example, with both memoryCache
     * and cacheDir set, the memory cache is returned and the directory is ignored.
     */
    private ImageCache createMemoryCache(Builder builder) {
        if (Builder.getMemoryCache(builder) != null) {
            return Builder.getMemoryCache(builder);
        }
        if (!TextUtils.isEmpty(Builder.getCacheDir(builder))) {
            return DiskCacheFactory.create(new File(Builder.getCacheDir(builder)));
        }
        return DiskCacheFactory.createDefault();
    }

    /**
     * Runs the ErrorTask inline on the current thread, then drops any queued steps so nothing more
     * runs for this request.
     */
    private void reportError(int statusCode, String msg, Throwable e) {
        ErrorTask errorTask = new ErrorTask(statusCode, msg, e);
        errorTask.execute(this);
        taskQueue.clear();
    }

    public ImageCache getMemoryCache() {
        return memoryCache;
    }

    @Override
    @ATSMethod(4)
    public int getPlaceholder() {
        return placeholder;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSkipMemory() {
        return skipMemory;
    }

    @Override
    @ATSMethod(8)
    public Bitmap.Config getBitmapConfig() {
        return config;
    }

    @Override
    @ATSMethod(7)
    public String getTag() {
        return tag;
    }

    @Override
    @ATSMethod(5)
    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    @ATSMethod(6)
    public String getRequestKey() {
        return key;
    }

    @Override
    @ATSMethod(3)
    public int getWidth() {
        return width;
    }

    @Override
    @ATSMethod(2)
    public String getUrl() {
        return url;
    }

    @Override
    @ATSMethod(1)
    public boolean cancel() {
        this.canceled = true;
        if (future != null) {
            return future.cancel(true);
        }
        return true;
    }

    /**
     * Refuses new steps once canceled by returning false; otherwise it appends to the tail, so
     * steps run in the order they were enqueued.
     */
    public boolean enqueue(ImageTask task) {
        if (canceled)
            return false;
        return taskQueue.add(task);
    }

    public boolean isImmediate() {
        return immediate;
    }

    public boolean isSynchronous() {
        return synchronous;
    }

    /**
     * Returns the same value as getBitmapConfig.
     */
    public Bitmap.Config getConfig() {
        return config;
    }

    public int getReqHeight() {
        return reqHeight;
    }

    public int getReqWidth() {
        return reqWidth;
    }

    public ExecutorProvider getExecutorProvider() {
        return executorProvider;
    }

    public CacheStrategy getCacheStrategy() {
        return cacheStrategy;
    }

    /**
     * 回调代理：把结果设置到目标控件，并按分发模式回调
     **/
    public class CallbackProxy implements ImageCallback {
        /**
         * The user's callback; when it is null, results still update the view and pass through
         * post-processing but are then dropped.
         */
        private ImageCallback delegate;

        public CallbackProxy(ImageCallback callback) {
            delegate = callback;
        }

        @Override
        @ATSMethod(1)
        public void onSuccess(final ImageResult result) {
            // The view is set only when it is still alive, priority is not 3, the view still
            // carries this request's tag, and the result is a Bitmap.
            final ImageView imageView = targetView.get();
            // 优先级为3时不直接设置到控件
            if (imageView != null && priority != 3 && isTagMatching(imageView) && result.getResult() instanceof Bitmap) {
                // Captured before post-processing, so the view shows the unprocessed bitmap while
                // the delegate receives the processed one.
                final Bitmap bitmap = (Bitmap) result.getResult();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
            try {
                // If the post-processor returns null or throws, the original result is kept.
                if (postProcessor != null && (result.getResult() instanceof Bitmap)) {
                    Bitmap bitmap = postProcessor.process((Bitmap) result.getResult());
                    if (bitmap != null) {
                        result.setResult(bitmap);
                    }
                }
            } catch (Throwable ignored) {
            }
            // 分发模式为5时在主线程回调
            if (dispatchMode == 5) {
                // postAtFrontOfQueue puts the success callback ahead of messages already waiting
                // on the main thread, including the view update posted above; in any other mode
                // the delegate runs on the current thread.
                mainHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onSuccess(result);
                        }
                    }
                });
            } else {
                if (delegate != null) {
                    delegate.onSuccess(result);
                }
            }
        }

        @Override
        @ATSMethod(2)
        public void onFailed(final int statusCode, final String msg, final Throwable e) {
            // Failures use a plain post, so they queue behind pending main-thread work; in modes
            // other than 5 the delegate is called on the thread that reported the failure.
            if (dispatchMode == 5) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onFailed(statusCode, msg, e);
                        }
                    }
                });
            } else {
                if (delegate != null) {
                    delegate.onFailed(statusCode, msg, e);
                }
            }
        }

        private boolean isTagMatching(ImageView imageView) {
            if (imageView != null) {
                // Reads the key written by setTag; a view reused by a later request carries that
                // request's tag and fails the match, and a request with no tag never matches.
                Object t = imageView.getTag(1094453505);
                return t != null && t.equals(tag);
            }
            return false;
        }
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public ImageListener getListener() {
        return listener;
    }

    public void setListener(ImageListener listener) {
        this.listener = listener;
    }

    public ImageDecoder getDecoder() {
        return decoder;
    }

    public void setDecoder(ImageDecoder decoder) {
        this.decoder = decoder;
    }

    public int getPriority() {
        return priority;
    }

    public ImageCallback getCallback() {
        return callback;
    }

    /**
     * Alias for getRequestKey, which holds the tag set at construction.
     */
    public String getKey() {
        return getRequestKey();
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTag(String tag) {
        // Also stamps the live view, so CallbackProxy can later confirm that the view still
        // belongs to this request.
        ImageView imageView = targetView != null ? targetView.get() : null;
        if (imageView != null) {
            imageView.setTag(1094453505, tag);
        }
        this.tag = tag;
    }


    /**
     * 构造request参数
     ***/
    public static class Builder implements ImageRequestBuilder {
        private CacheStrategy cacheStrategy;
        private boolean immediate;
        private String url;
        private ImageView target;
        private String tag;
        private ImageProcessor imageProcessor;
        private ImageCallback callback;
        private int width;
        private int placeholder;
        /**
         * Defaults to 1; in the shown code only the value 3 changes behavior, by stopping the
         * direct view update.
         */
        private int priority = 1;
        /**
         * Defaults to 5, which delivers callbacks on the main thread; into(callback, mode)
         * overrides it.
         */
        private int dispatchMode = 5;
        private boolean runOnCaller;
        private Bitmap.Config config;
        private ImageView.ScaleType scaleType;
        private int reqWidth;
        private int reqHeight;
        private ExecutorProvider executorProvider;
        private PostProcessor postProcessor;
        private boolean synchronous;
        private ExecutorService executor;
        private String cacheDir;
        private ImageCache memoryCache;
        private boolean skipMemory;

        /**
         * The provider must be non-null for the request to run; a null provider leads to the 1005
         * failure.
         */
        public Builder(ExecutorProvider executorProvider2) {
            this.executorProvider = executorProvider2;
        }

        /**
         * These static accessors let the ImageRequestImpl constructor read the builder's private
         * fields.
         */
        public static boolean isSynchronous(Builder builder) {
            return builder.synchronous;
        }

        public static int getDispatchMode(Builder builder) {
            return builder.dispatchMode;
        }

        public static int getReqWidth(Builder builder) {
            return builder.reqWidth;
        }

        public static int getWidth(Builder builder) {
            return builder.width;
        }

        public static ImageCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public static boolean isImmediate(Builder builder) {
            return builder.immediate;
        }

        public static ImageProcessor getImageProcessor(Builder builder) {
            return builder.imageProcessor;
        }

        public static Bitmap.Config getConfig(Builder builder) {
            return builder.config;
        }

        public static ImageCache getMemoryCache(Builder builder) {
            return builder.memoryCache;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public static ImageView.ScaleType getScaleType(Builder builder) {
            return builder.scaleType;
        }

        public static ExecutorProvider getExecutorProvider(Builder builder) {
            return builder.executorProvider;
        }

        public static int getReqHeight(Builder builder) {
            return builder.reqHeight;
        }

        public static boolean isSkipMemory(Builder builder) {
            return builder.skipMemory;
        }

        public static PostProcessor getPostProcessor(Builder builder) {
            return builder.postProcessor;
        }

        public static int getPriority(Builder builder) {
            return builder.priority;
        }

        public static String getCacheDir(Builder builder) {
            return builder.cacheDir;
        }

        public static CacheStrategy getCacheStrategy(Builder builder) {
            return builder.cacheStrategy;
        }

        public static ImageView getTarget(Builder builder) {
            return builder.target;
        }

        public static int getPlaceholder(Builder builder) {
            return builder.placeholder;
        }

        public static ExecutorService getExecutor(Builder builder) {
            return builder.executor;
        }

        public static boolean isRunOnCaller(Builder builder) {
            return builder.runOnCaller;
        }

        @Override
        @ATSMethod(1)
        public ImageRequest into(ImageCallback callback, int dispatchMode) {
            // Stored on the builder, so it also applies to any later into call on this builder.
            this.dispatchMode = dispatchMode;
            return into(callback);
        }

        @Override
        @ATSMethod(2)
        public ImageRequest into(ImageCallback callback) {
            this.callback = callback;
            // Each into call builds a fresh request from the builder's current state and starts
            // it, so calling into twice starts two loads.
            return ImageRequestImpl.startRequest(new ImageRequestImpl(this));
        }

        @Override
        @ATSMethod(3)
        public ImageRequest into(ImageView target) {
            // With a view target, the callback keeps whatever was set earlier, possibly null, and
            // the bitmap reaches the view only if a tag was set.
            this.target = target;
            return ImageRequestImpl.startRequest(new ImageRequestImpl(this));
        }

        @Override
        @ATSMethod(4)
        public ImageRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        @Override
        @ATSMethod(5)
        public ImageRequestBuilder tag(String tag) {
            this.tag = tag;
            return this;
        }

        @Override
        @ATSMethod(6)
        public ImageRequestBuilder memoryCache(ImageCache memoryCache2) {
            // Takes precedence over cacheDir when both are set.
            this.memoryCache = memoryCache2;
            return this;
        }

        @Override
        @ATSMethod(7)
        public ImageRequestBuilder cacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        @Override
        @ATSMethod(8)
        public ImageRequestBuilder scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        @Override
        @ATSMethod(9)
        public ImageRequestBuilder config(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        @Override
        @ATSMethod(10)
        public ImageRequestBuilder width(int width) {
            this.width = width;
            return this;
        }

        @Override
        @ATSMethod(11)
        public ImageRequestBuilder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        @Override
        @ATSMethod(12)
        public ImageRequestBuilder priority(int priority) {
            this.priority = priority;
            return this;
        }

        @Override
        @ATSMethod(13)
        public ImageRequestBuilder imageProcessor(ImageProcessor imageProcessor) {
            this.imageProcessor = imageProcessor;
            return this;
        }

        @Override
        @ATSMethod(14)
        public ImageRequestBuilder immediate(boolean immediate) {
            this.immediate = immediate;
            return this;
        }

        @Override
        @ATSMethod(15)
        public ImageRequestBuilder skipMemory(boolean skipMemory) {
            this.skipMemory = skipMemory;
            return this;
        }

        @Override
        @ATSMethod(16)
        public ImageRequestBuilder executor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        @Override
        @ATSMethod(17)
        public ImageRequestBuilder postProcessor(PostProcessor postProcessor2) {
            // Applied on whichever thread delivers success, before the delegate is called; its
            // output never reaches the target view.
            this.postProcessor = postProcessor2;
            return this;
        }

        @Override
        @ATSMethod(18)
        public ImageRequestBuilder reqWidth(int reqWidth2) {
            this.reqWidth = reqWidth2;
            return this;
        }

        @Override
        @ATSMethod(19)
        public ImageRequestBuilder reqHeight(int reqHeight2) {
            this.reqHeight = reqHeight2;
            return this;
        }

        @Override
        @ATSMethod(20)
        public ImageRequestBuilder runOnCaller(boolean runOnCaller2) {
            // When true, into blocks until every queued step has run on the calling thread.
            this.runOnCaller = runOnCaller2;
            return this;
        }

        @Override
        @ATSMethod(21)
        public ImageRequestBuilder cacheStrategy(CacheStrategy cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
            return this;
        }

    }
}
