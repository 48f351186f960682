/*
 * Builds an ad block that shows a short image strip above a card holding a video, a description
 * line, a countdown pill and a bottom button, all inside a rounded content view that a
 * screen-fitting ContainerLayout holds. The constructor builds everything in a fixed order: pixel
 * sizes, then the view tree, then it reveals the children, then it attaches exposure tracking, and
 * the content view stays GONE until the first render. Each render binds the block data into the
 * children, binds the video only on the first render, and creates the template media controller
 * once before rebinding it on every later call. While the video plays, a main-thread handler polls
 * playback every 500 ms and forwards the progress to the listener that setListener stores. That
 * listener receives the relayed clicks, reports and errors, and destroy sets a volatile flag that
 * pause, resume and the polling task check.
 */
package com.ixtavio.mobad.template.g;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.f.LogUtil;
import com.ixtavio.cmn.an.h.f.DensityUtil;
import com.ixtavio.mobad.e.ICallback;
import com.ixtavio.mobad.e.d.AdInfo;
import com.ixtavio.mobad.e.e.ExposureView;
import com.ixtavio.mobad.template.Block;
import com.ixtavio.mobad.template.TemplateUtil;
import com.ixtavio.mobad.template.cmn.ContainerLayout;
import com.ixtavio.mobad.template.cmn.RoundCornerView;
import com.ixtavio.mobad.template.cmn.TemplateBackgroundHelper;
import com.ixtavio.mobad.template.cmn.baseview.ViewConfig;
import com.ixtavio.mobad.template.d.BlockData;
import com.ixtavio.mobad.template.d.RenderData;
import com.ixtavio.mobad.template.d.TemplateAdData;
import com.ixtavio.mobad.template.e.a.TemplateFactory;
import com.ixtavio.mobad.template.e.b.TemplateData;
import com.ixtavio.mobad.template.e.c.BaseTemplateView;
import com.ixtavio.mobad.template.e.c.TemplateListener;

import java.util.Map;

//视频+大图素材
public class BlockBigImageVideo2 implements Block {
    private static final String TAG = "BlockBigImageVideo2";

    private Context context;
    private ContainerLayout container;
    private RoundCornerView contentView;

    /**
     * These raw dp numbers are only defaults: initSizes overwrites both with pixel values before
     * any view uses them.
     */
    private int blockWidth = 328;// 放全部View的背景宽
    private int blockHeight = 258;// 放全部View的背景高

    private TemplateImageView imageView;
    private TemplateVideoView videoView; // 视频组件
    private CountdownView countdownView;//视频倒计时
    private BottomButton bottomView;
    private RelativeLayout cardLayout;
    private TextView descriptionView;
    private RoundCornerView bottomLayout;
    private ICallback callback;
    /**
     * Returned by getPosition and passed to TemplateFactory when the media controller is created.
     */
    private int position;
    /**
     * Set to 2 by create and 3 by createVariant; it picks the image view flag and, through
     * isStyleThree, the media controller layout.
     */
    private int blockType;

    /**
     * Null until the first successful render and reset by destroy; while null, exposure callbacks
     * are ignored, and the next render binds the video and fires onFirstRender.
     */
    private BlockData currentData;
    private Block.AdMaterial listener;
    private Handler handler;
    private int contentHeight;
    private int contentWidth;
    /**
     * Recomputed on every render; it decides whether window visibility changes are passed on to
     * the video view.
     */
    private boolean isVideoAd;

    private BaseTemplateView mediaController; // 基于模板的多媒体组件

    /**
     * Volatile so the destroy flag set by destroy is seen by any thread that calls pause, resume
     * or the polling task.
     */
    private volatile boolean destroyed = false;

    /**
     * Set once on the first visible window callback after a render and never cleared, so the
     * exposure report goes out at most once per instance.
     */
    private boolean visibleReported = false; // 模板视图曝光触发上报标志
    private boolean mediaBound = false; // 多媒体组建是否已绑定，解决重复绑定问题

    /**
     * Progress polling loop on the main looper: each run reports position and duration and then
     * reposts itself, so during playback the listener gets about two updates per second until
     * onStop or destroy removes it.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Returning here without reposting ends the loop for good once destroy has run.
            if (destroyed) {
                return;
            }
            int currentPosition = videoView.getCurrentPosition();
            int duration = videoView.getDuration();
            if (null != listener) {
                listener.onVideoProgress(currentPosition, duration);
            }
            videoView.updatePosition();
            // Reposting this same Runnable is what keeps the loop alive; removeCallbacks with this
            // object stops it.
            handler.postDelayed(this, 500);
        }
    };

    /**
     * Standard variant: block type 2, so the media controller view gets a fixed 28dp height with
     * explicit top-left rules.
     */
    public static BlockBigImageVideo2 create(Context context, ScreenSize screenSize, int position, AdInfo adInfo, ICallback callback) {
        return new BlockBigImageVideo2(context, screenSize, 2, position, adInfo, callback);
    }

    /**
     * Alternate variant: block type 3, so the media controller view is wrap-content with only
     * margins.
     */
    public static BlockBigImageVideo2 createVariant(Context context, ScreenSize screenSize, int position, AdInfo adInfo, ICallback callback) {
        return new BlockBigImageVideo2(context, screenSize, 3, position, adInfo, callback);
    }

    /**
     * The call order matters: sizes must exist before the layout params are built, views must
     * exist before showViews reveals them, and tracking attaches to contentView and passes the
     * container as its target.
     */
    private BlockBigImageVideo2(Context context, ScreenSize screenSize, int blockType, int position, AdInfo adInfo, ICallback callback) {
        this.context = context;
        this.position = position;
        this.handler = new Handler(Looper.getMainLooper());
        this.callback = callback;
        this.blockType = blockType;
        initSizes();
        setupRoot(screenSize, adInfo);
        showViews();
        setupVisibilityTracking();
    }

    /**
     * Converts the 328 x 258 dp design size to pixels; contentWidth and contentHeight end up equal
     * to blockWidth and blockHeight.
     */
    private void initSizes() {
        // 内容区域尺寸（根容器尺寸）
        blockWidth = DensityUtil.dp2px(context, 328.0F);
        blockHeight = DensityUtil.dp2px(context, 258.0F);

        contentHeight = DensityUtil.dp2px(context, 258.0F);

        contentWidth = blockWidth;
    }

    private void setupRoot(ScreenSize screenSize, AdInfo adInfo) {
        // 使用ContainerLayout管理屏幕适配
        if (screenSize == null) {
            // With no screen size given, the current screen from the context is used.
            screenSize = ScreenSize.of(context);
        }
        // The ratio is width over height, e.g. 328 / 258 is about 1.27, up to pixel rounding, so
        // the container can scale the block to fit the screen.
        container = new ContainerLayout(context, new ContainerLayout.LayoutSpec(
                screenSize.width,
                screenSize.height,
                blockWidth,
                (float) blockWidth / contentHeight
        ));

        contentView = new RoundCornerView(context);
        contentView.setCornerRadius(DensityUtil.dp2px(context, 14.0F));

        // The content view and the container share this one params object, both sized to the full
        // block.
        ViewGroup.LayoutParams contentLp = new ViewGroup.LayoutParams(blockWidth, contentHeight);
        contentLp.width = blockWidth;
        contentLp.height = contentHeight;

        contentView.setId(View.generateViewId());
        contentView.setBackgroundColor(context.getResources().getColor(R.color.opos_mobad_root_bg_color));
        contentView.setLayoutParams(contentLp);
        // Kept GONE so nothing shows before data arrives; render switches it to VISIBLE.
        contentView.setVisibility(View.GONE);
        container.addView(contentView, contentLp);
        container.setLayoutParams(contentLp);

        // 创建主图组件
        setupImageView();
        // The image view must exist first because the card is placed BELOW the image view's id.
        setupContainer(adInfo);

        // Clicks on the background are forwarded only once a listener has been set; earlier clicks
        // are dropped.
        TemplateBackgroundHelper.attach(contentView, new TemplateBackgroundHelper() {

            @Override
            public void onClick(View view, int[] location) {
                if (listener != null) {
                    listener.onViewClick(view, location);
                }
            }
        });
        // Logs every mock click event and then relays it to the listener, if any.
        ViewConfig viewConfig = new ViewConfig() {
            @Override
            public void onMockEvent(View inflateView, int clickMockEvent, boolean disAllowClick) {
                Log.e(TAG, "onMockEventIntercepted->clickMockEvent:" + clickMockEvent + ";disAllowClick:" + disAllowClick + ";view:" + inflateView.getClass().getName());
                if (listener != null) {
                    listener.onMockEvent(inflateView, clickMockEvent, disAllowClick);
                }
            }
        };

        contentView.setViewConfig(viewConfig);
    }

    private void setupImageView() {
        // The only difference between the two block types here is the third argument passed to the
        // image view.
        if (blockType == 2) {
            imageView = TemplateImageView.create(context, 2, true, callback, true);
        } else {
            imageView = TemplateImageView.create(context, 2, false, callback, true);
        }
        imageView.setId(View.generateViewId());
        // The image strip spans the full content width and is a fixed 74dp tall.
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(
                contentWidth,
                DensityUtil.dp2px(context, 74.0F)
        );
        // Hidden until showViews runs at the end of construction.
        imageView.setVisibility(View.INVISIBLE);
        contentView.addView(imageView, imageLp);
    }

    // 主图下方的卡片：视频、描述、倒计时与底部按钮
    private void setupContainer(AdInfo adInfo) {
        cardLayout = new RelativeLayout(context);
        cardLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(blockWidth, blockHeight);
        cardLayout.setVisibility(View.INVISIBLE);
        if (cardLayout !=null) {
            imageLp.addRule(RelativeLayout.BELOW, imageView.getId());
        }
        contentView.addView(cardLayout, imageLp);
        // Video first, then description, then countdown pill, so the overlays draw on top of the
        // playing video.
        setupVideoView(adInfo);
        setupDescription();
        setupBottomBar();

        // Holder for the bottom button, pinned to the card's bottom-right corner.
        RoundCornerView bgView = new RoundCornerView(context);
        bgView.setId(View.generateViewId());
        RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        bgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addBottomButton(bgView);
        cardLayout.addView(bgView, bgLayoutParams);
    }

    private void addBottomButton(RoundCornerView bgView) {
        bottomView = BottomButton.create(context, 9, callback);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Lifts the button 12dp above the bottom edge of its holder.
        params.bottomMargin = DensityUtil.dp2px(context, 12.0F);
        bottomView.setId(View.generateViewId());
        bottomView.setVisibility(View.INVISIBLE);
        bgView.addView(bottomView, params);
    }

    /**
     * The first call creates the media controller from the factory, wires its events to the
     * listener, adds its view to the card, and moves the countdown pill to its right; later calls
     * only rebind data. If the factory returns null, mediaBound stays false, so the next render
     * tries again.
     */
    private void bindMedia(TemplateAdData data) {
        if (!mediaBound) {
            mediaController = TemplateFactory.getInstance().createView(
                    context, getPosition(), data.layoutConfig
            );
            if (mediaController == null) return;
            mediaController.setListener(new TemplateListener() {
                @Override
                public void onClick(int clickType , int[] venusAdRealLoc) {
                    if (listener != null) {
                        listener.onClick(clickType , venusAdRealLoc);
                    }
                }

                @Override
                public void onViewClick(View bindView, int[] venusAdRealLoc) {
                    if (listener != null) {
                        listener.onViewClick(bindView, venusAdRealLoc);
                    }
                }

                @Override
                public void onPosition(int[] venusAdRealLoc) {
                    if (listener != null) {
                        listener.onPosition(venusAdRealLoc);
                    }
                }

                @Override
                public void onTouch(View bindView, int[] venusAdRealLoc) {
                    if (listener != null) {
                        listener.onTouch(bindView, venusAdRealLoc);
                    }
                }
            });
            // With no alignment rules the view falls back to the card's top-left corner, offset by
            // the 12dp margins and sized to its content.
            if (isStyleThree()) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                params.leftMargin = DensityUtil.dp2px(context, 12.0F);
                params.topMargin = DensityUtil.dp2px(context, 12.0F);
                if (mediaController.getView() != null && cardLayout != null) {
                    cardLayout.addView(mediaController.getView(), params);
                }
            } else {
                // The fixed 28dp height matches the countdown pill's height, so the two line up in
                // one row.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        DensityUtil.dp2px(context, 28.0F)
                );
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.topMargin = DensityUtil.dp2px(context, 12.0F);
                params.leftMargin = DensityUtil.dp2px(context, 12.0F);
                if (mediaController.getView() != null && cardLayout != null) {
                    cardLayout.addView(mediaController.getView(), params);
                }
            }
            // Moves the countdown pill from its own top-left slot to just right of the controller
            // view with an 8dp gap; the view needs an id here because RIGHT_OF refers to it.
            if (mediaController.getView() !=null  && bottomLayout != null) {
                mediaController.getView().setId(View.generateViewId());
                // The cast holds because setupBottomBar gave bottomLayout
                // RelativeLayout.LayoutParams.
                RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                bottomParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                bottomParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                bottomParams.addRule(RelativeLayout.RIGHT_OF, mediaController.getView().getId());
                bottomParams.leftMargin = DensityUtil.dp2px(context, 8.0F);
                bottomParams.topMargin = DensityUtil.dp2px(context, 12.0F);
                bottomLayout.setLayoutParams(bottomParams);
            }
            mediaBound = true;
        }

        // Runs on every render, including the first, so the controller always shows the latest ad
        // data.
        if (mediaController != null) {
            mediaController.bindData(TemplateData.fromAdData(data));
        }
    }

    /**
     * The video fills the card; its start and stop callbacks drive the progress loop.
     */
    private void setupVideoView(AdInfo adInfo) {
        videoView = TemplateVideoView.create(context, blockWidth, blockHeight, adInfo);
        RelativeLayout.LayoutParams videoViewLp = new RelativeLayout.LayoutParams(blockWidth, blockHeight);
        cardLayout.addView(videoView, videoViewLp);
        videoView.setCallback(new TemplateVideoView.VideoCallback() {
            @Override
            public void onStart() {
                // Removing before posting keeps a repeated onStart from queuing a second parallel
                // loop.
                handler.removeCallbacks(countdownTask);
                handler.postDelayed(countdownTask, 500);
            }

            @Override
            public void onStop() {
                handler.removeCallbacks(countdownTask);
            }
        });
    }

    /**
     * The description is one line ending in an ellipsis, anchored bottom-left of the card; the
     * 48dp right margin keeps its text clear of the right side.
     */
    private void setupDescription() {
        descriptionView = new TextView(context);
        descriptionView.setTextColor(context.getResources().getColor(R.color.opos_mobad_description_color));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        // valueOf("END") gives the same constant as TruncateAt.END.
        descriptionView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        descriptionView.setSingleLine(true);
        RelativeLayout.LayoutParams textViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descriptionView.setGravity(Gravity.LEFT);
        textViewLp.leftMargin = DensityUtil.dp2px(context, 16.0F);
        textViewLp.rightMargin = DensityUtil.dp2px(context, 48.0F);
        textViewLp.bottomMargin = DensityUtil.dp2px(context, 8.0F);
        textViewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); // 靠底部对齐
        descriptionView.setVisibility(View.INVISIBLE);
        cardLayout.addView(descriptionView, textViewLp);
    }

    private void setupBottomBar() {
        countdownView = CountdownView.create(context, 15);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // 设置居中
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        countdownView.setVisibility(View.INVISIBLE);
        //带倒计时的背景视图
        bottomLayout = new RoundCornerView(context);
        bottomLayout.setCornerRadius(DensityUtil.dp2px(context, 14.0F));
        bottomLayout.setId(View.generateViewId());
        bottomLayout.setBackgroundColor(Color.parseColor("#8A42464C"));
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(
                DensityUtil.dp2px(context, 44.0F),
                DensityUtil.dp2px(context, 28.0F)
        );
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bottomLayoutParams.topMargin = DensityUtil.dp2px(context, 12.0F);
        bottomLayoutParams.leftMargin =DensityUtil.dp2px(context, 12.0F);

        bottomLayout.addView(countdownView, params);
        bottomLayout.setLayoutParams(bottomLayoutParams);

        // Added last, so it draws above the video and description.
        cardLayout.addView(bottomLayout);
    }

    private boolean isStyleThree() {
        return blockType == 3;
    }

    /**
     * Reveals the card and its children, but contentView itself stays GONE until render.
     */
    private void showViews() {
        cardLayout.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        if (bottomView != null) {
            bottomView.setVisibility(View.VISIBLE);
        }
        if (countdownView != null) {
            countdownView.setVisibility(View.VISIBLE);
        }
        if (descriptionView != null) {
            descriptionView.setVisibility(View.VISIBLE);
        }
    }

    private void setupVisibilityTracking() {
        // A zero-size probe inside the content view that reports window visibility and visibility
        // without focus.
        ExposureView exposureView = new ExposureView(context);
        exposureView.setExposureListener(new ExposureView.ExposureListener() {
            @Override
            public void onWindowVisibilityChanged(boolean isVisible) {
                // Before the first render, and after destroy, visibility events are ignored.
                if (currentData == null) return;
                // The exposure report fires only on the first visible event; it also reveals the
                // controller view.
                if (isVisible && !visibleReported) {
                    visibleReported = true;
                    if (listener != null) {
                        Map<String, String> data = TemplateUtil.buildReportMap(mediaController);
                        listener.onReport(data); // 上报曝光数据
                    }
                    if (mediaController != null && mediaController.getView() != null) {
                        mediaController.getView().setVisibility(View.VISIBLE);
                    }
                }

                LogUtil.d(TAG, "BlockBigImageVideo2 onWindowVisibilityChanged：" + isVisible);
                // Only video ads forward visibility, so the video is told when the window shows or
                // hides.
                if (isVideoAd) {
                    if (isVisible) {
                        videoView.onVisible();
                    } else {
                        videoView.onHidden();
                    }
                }
            }
        });
        // Unlike exposure, this report is sent on every callback, with the two flags added as
        // "true" or "false" strings.
        exposureView.setVisibilityListener(new ExposureView.VisibilityListener() {
            @Override
            public void onViewVisibleWithoutFocus(boolean isVisibleRect, boolean isAttachedToTarget) {
                if (currentData == null) return;
                if (listener != null) {
                    Map<String, String> data = TemplateUtil.buildReportMap(mediaController);
                    data.put("isVisibleRect", String.valueOf(isVisibleRect));
                    data.put("isAttached", String.valueOf(isAttachedToTarget));
                    listener.onReport(data); // 上报无焦点可见数据
                }

                LogUtil.d(TAG, "BlockBigImageVideo2 onViewVisibleWithoutFocus：" + isVisibleRect + ", " + isAttachedToTarget);
            }
        }, getView());
        // Zero size, so the probe takes no space in the layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
        contentView.addView(exposureView, params);
    }

    @Override
    public void pause() {
        if (destroyed) {
            LogUtil.d(TAG, "current state has stop mDestroy = " + destroyed);
            return;
        }
        videoView.pause();
        if (mediaController != null) {
            mediaController.pause();
        }
    }

    @Override
    public void setListener(Block.AdMaterial listener) {
        this.listener = listener;
        imageView.setListener(listener);
        videoView.setListener(listener);
        countdownView.setListener(listener);
        countdownView.setProgressListener(new ProgressHelper.OnProgressListener() {
            @Override
            public void onProgress(int videoProgress) {
                videoView.updateProgress(videoProgress);
            }
        });
        if (bottomView != null) {
            bottomView.setListener(listener);
        }
    }

    @Override
    public void render(RenderData body) {
        BlockData data = body.getData();
        if (data == null) {
            LogUtil.w("", "render with data null");
            if (null != listener) {
                listener.onError(1);
            }
            return;
        }
        if (!TextUtils.isEmpty(data.videoInfo.videoUrl) && currentData == null) {
            videoView.bindData(data);
        }

        if (currentData == null && null != listener) {
            listener.onFirstRender();
        }
        currentData = data;
        // Recomputed on each render, so the latest data decides whether visibility is forwarded to
        // the video.
        this.isVideoAd = VideoUtil.isVideo(currentData);
        if (container != null) {
            if (container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }
        }
        if (contentView != null) {
            if (contentView.getVisibility() != View.VISIBLE) {
                contentView.setVisibility(View.VISIBLE);
            }
        }
        bindTitle(data);
        bindMedia(data);
    }

    /**
     * Binds the image and countdown data first, then puts the title into the description line.
     */
    private void bindTitle(BlockData data) {
        bindVideoData(data);
        if (descriptionView != null) {
            descriptionView.setText(data.title);
        }
    }

    @Override
    public void resume() {
        LogUtil.d(TAG, "start countdown...");
        if (destroyed) {
            LogUtil.d(TAG, "error state mDestroy " + destroyed);
            return;
        }
        videoView.resume();
        if (mediaController != null) {
            mediaController.resume();
        }
    }

    @Override
    public View getView() {
        // The container is the root that callers attach; it is also the exposure probe's target.
        return container;
    }

    @Override
    public void destroy() {
        LogUtil.d(TAG, "destroy");
        destroyed = true;
        videoView.destroy();
        currentData = null;
        handler.removeCallbacks(countdownTask);
        if (mediaController != null) {
            mediaController.destroy();
        }
        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * Passes the current destroyed flag along to the image view's bind.
     */
    private void bindVideoData(BlockData data) {
        if (imageView != null) {
            imageView.bindData(data, callback, destroyed);
        }
        if (countdownView != null) {
            countdownView.bindData(data.countdownInfo);
        }

    }

    @Override
    public int getPosition() {
        return position;
    }
}
