/*
 * Builds an ad prompt that invites the user to swipe up, and optionally to shake, on an ellipse
 * partly pushed below the bottom edge. The constructor picks pixel sizes for the compact or full
 * layout and reads whether animation and shake are on. It then builds the view tree and, when
 * animation is on, two animator sets that loop until cancelled. readData fills in the hint and the
 * slide threshold, and the touch listener on a transparent ellipse turns gestures into onSlide
 * calls on the TemplateListener, while reportClick forwards to onShake. onShow reveals the root
 * once and starts animations and shake listening, onPause and onResume toggle listening, and
 * release tears it down.
 */
package com.ixtavio.mobad.template.motion;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.ui.display.DensityUtil;
import com.ixtavio.mobad.template.TemplateUtil;
import com.ixtavio.mobad.template.cmn.AnimUtil;
import com.ixtavio.mobad.template.cmn.RingView;
import com.ixtavio.mobad.template.cmn.RippleView;
import com.ixtavio.mobad.template.cmn.baseview.ViewConfig;
import com.ixtavio.mobad.template.interaction.ShakeInteractor;
import com.ixtavio.mobad.template.motion.TemplateParams;
import com.ixtavio.mobad.template.motion.data.SlideData;
import com.ixtavio.mobad.template.motion.data.TemplateData;
import com.ixtavio.mobad.template.motion.view.BaseTemplateView;
import com.ixtavio.mobad.template.motion.view.TemplateListener;

/**
 * Implements ShakeEventListener so that createViews can hand this view to the ShakeInteractor as
 * its callback.
 */
public class SlideUpGuideView extends BaseTemplateView implements ShakeInteractor.ShakeEventListener {

    /**
     * Chooses between the two dimension sets in initDimens; set once in the constructor.
     */
    private boolean compact;

    private TemplateListener listener;
    /**
     * Created in createViews with this view as listener. readData passes it SlideData, and onShow,
     * onResume, onPause and reportClick start or stop its listening.
     */
    private ShakeInteractor interactionHelper;

    /**
     * Read once in loadConfig; when false, initAnimators never runs, so the three animator fields
     * stay null.
     */
    private boolean animEnabled;
    /**
     * Controls the shake prefix in the hint, the hand icon's visibility, the hand animation and
     * whether shake listening runs.
     */
    private boolean handEnabled;
    /**
     * Guards onShow so that the reveal and animation start happen only on the first call.
     */
    private boolean started = false;

    // Slide detection
    private double slideThreshold;
    /**
     * Positions in touchArea's local pixels; downX and downY are kept for the whole gesture and
     * become the first two entries of the click array.
     */
    private int downX, downY, upX, upY;
    /**
     * Set once a slide has been dispatched, which stops the move branch and the distance test on
     * release from reporting again; cleared on each accepted touch-down.
     */
    private boolean swiping;

    /**
     * viewWidth and viewHeight size the outline ring; innerBottomOffset and outerBottomOffset are
     * how far the ring container and the ellipse containers extend below the root's bottom edge.
     */
    private int viewWidth, viewHeight, innerBottomOffset;
    /**
     * circleWidth and circleHeight size both the filled ripple and the transparent touch ellipse,
     * so the drawn shape and the hit test share one size; groupHeight is the height of the
     * triangle and text group.
     */
    private int circleWidth, circleHeight, outerBottomOffset, groupHeight;
    /**
     * Screen width and height, assigned in opposite order by mode; safeTop sets the horizontal
     * shift in the touch test.
     */
    private int safeTop, safeBottom;

    // Views
    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout ringContainer;
    private RingView ringView;
    private RippleView rippleView;
    private RelativeLayout circleContainer;
    private RippleView touchArea;
    private ImageView triangleTop;
    private ImageView triangleBottom;
    private TextView slideText;
    private LinearLayout hintLayout;
    private ImageView handIcon;
    private TextView hintText;

    /**
     * Looping animators, built only when animEnabled.
     */
    private Animator handAnimator;
    private AnimatorSet scaleAnimSet;
    private AnimatorSet fadeAnimSet;

    /**
     * Order matters: initDimens and loadConfig must both run before createViews, which sizes every
     * view from the dimension fields and reads animEnabled to decide whether to build animators.
     */
    public SlideUpGuideView(Context context, boolean compact, TemplateParams params) {
        super(context, params);
        this.compact = compact;
        initDimens();
        loadConfig();
        createViews();
    }

    /**
     * Converts fixed dp sizes to pixels through DensityUtil; the compact set gives smaller ring,
     * ellipse and offset values than the full set.
     */
    private void initDimens() {
        if (compact) {
            this.viewWidth = DensityUtil.dpToPx(context, 542.0F);
            this.viewHeight = DensityUtil.dpToPx(context, 246.0F);
            this.innerBottomOffset = DensityUtil.dpToPx(context, 62.0F);
            this.circleWidth = DensityUtil.dpToPx(context, 498.0F);
            this.circleHeight = DensityUtil.dpToPx(context, 226.0F);
            this.outerBottomOffset = DensityUtil.dpToPx(context, 52.0F);
            this.groupHeight = DensityUtil.dpToPx(context, 174.0F);
            this.safeTop = DensityUtil.getScreenWidth(context);
            this.safeBottom = DensityUtil.getScreenHeight(context);
        } else {
            this.viewWidth = DensityUtil.dpToPx(context, 1154.0F);
            this.viewHeight = DensityUtil.dpToPx(context, 452.0F);
            this.innerBottomOffset = DensityUtil.dpToPx(context, 272.0F);
            this.circleWidth = DensityUtil.dpToPx(context, 1063.0F);
            this.circleHeight = DensityUtil.dpToPx(context, 416.0F);
            this.outerBottomOffset = DensityUtil.dpToPx(context, 254.0F);
            this.groupHeight = DensityUtil.dpToPx(context, 162.0F);
            this.safeTop = DensityUtil.getScreenHeight(context);
            this.safeBottom = DensityUtil.getScreenWidth(context);
        }
    }

    /**
     * Both sets restart themselves from onAnimationEnd, so each repeats until cancelled. The scale
     * set grows for 300 ms and shrinks for 1700 ms, and the fade set runs 700 ms then 1300 ms, so
     * both cycles last 2000 ms and stay aligned when started together.
     */
    private void initAnimators() {
        handAnimator = AnimUtil.createHandAnimator(handIcon);

        scaleAnimSet = new AnimatorSet();
        // Ring and ripple get identical scale values, so the outline and the fill pulse as one
        // shape around 1.15x.
        ObjectAnimator ringScaleUp = ObjectAnimator.ofPropertyValuesHolder(ringView, PropertyValuesHolder.ofFloat("scaleX", 1.0F, 1.15F), PropertyValuesHolder.ofFloat("scaleY", 1.0F, 1.15F));
        ObjectAnimator rippleScaleUp = ObjectAnimator.ofPropertyValuesHolder(rippleView, PropertyValuesHolder.ofFloat("scaleX", 1.0F, 1.15F), PropertyValuesHolder.ofFloat("scaleY", 1.0F, 1.15F));
        ObjectAnimator ringScaleDown = ObjectAnimator.ofPropertyValuesHolder(ringView, PropertyValuesHolder.ofFloat("scaleX", 1.15F, 1.0F), PropertyValuesHolder.ofFloat("scaleY", 1.15F, 1.0F));
        ObjectAnimator rippleScaleDown = ObjectAnimator.ofPropertyValuesHolder(rippleView, PropertyValuesHolder.ofFloat("scaleX", 1.15F, 1.0F), PropertyValuesHolder.ofFloat("scaleY", 1.15F, 1.0F));
        AnimatorSet scaleUp = new AnimatorSet();
        scaleUp.setDuration(300L);
        scaleUp.setInterpolator(new LinearInterpolator());
        scaleUp.playTogether(ringScaleUp, rippleScaleUp);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.setDuration(1700L);
        // Eased curve for the longer shrink, in contrast to the linear growth.
        scaleDown.setInterpolator(PathInterpolatorCompat.create(0.38F, 0.0F, 0.1F, 1.0F));
        scaleDown.playTogether(ringScaleDown, rippleScaleDown);
        this.scaleAnimSet.playSequentially(scaleUp, scaleDown);
        this.scaleAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // AnimatorSet has no repeat count of its own, so restarting here is what makes the
                // two-step sequence loop.
                SlideUpGuideView.this.scaleAnimSet.start();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });

        fadeAnimSet = new AnimatorSet();
        // The top triangle rises 8 dp and fades to 0.38 alpha, the bottom one rises 10 dp and
        // fades to 0.47, and the down animators return both to rest.
        ObjectAnimator topFadeUp = ObjectAnimator.ofPropertyValuesHolder(triangleTop, PropertyValuesHolder.ofFloat("translationY", 0.0F, -DensityUtil.dpToPx(context, 8.0F)), PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.38F));
        ObjectAnimator bottomFadeUp = ObjectAnimator.ofPropertyValuesHolder(triangleBottom, PropertyValuesHolder.ofFloat("translationY", 0.0F, -DensityUtil.dpToPx(context, 10.0F)), PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.47F));
        ObjectAnimator topFadeDown = ObjectAnimator.ofPropertyValuesHolder(triangleTop, PropertyValuesHolder.ofFloat("translationY", -DensityUtil.dpToPx(context, 8.0F), 0.0F), PropertyValuesHolder.ofFloat("alpha", 0.38F, 1.0F));
        ObjectAnimator bottomFadeDown = ObjectAnimator.ofPropertyValuesHolder(triangleBottom, PropertyValuesHolder.ofFloat("translationY", -DensityUtil.dpToPx(context, 10.0F), 0.0F), PropertyValuesHolder.ofFloat("alpha", 0.47F, 1.0F));
        AnimatorSet fadeUp = new AnimatorSet();
        fadeUp.setDuration(700L);
        fadeUp.playTogether(topFadeUp, bottomFadeUp);
        AnimatorSet fadeDown = new AnimatorSet();
        fadeDown.setDuration(1300L);
        fadeDown.playTogether(topFadeDown, bottomFadeDown);
        // An interpolator set on the outer set is applied to every child animator, so all four
        // triangle moves are linear.
        this.fadeAnimSet.setInterpolator(new LinearInterpolator());
        this.fadeAnimSet.playSequentially(fadeUp, fadeDown);
        this.fadeAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // Same self-restarting loop as the scale set.
                SlideUpGuideView.this.fadeAnimSet.start();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
    }

    @Override
    public void loadConfig() {
        // Called from the constructor before createViews; these flags decide which animators and
        // shake features are built and started.
        this.animEnabled = com.ixtavio.mobad.template.TemplateUtil.isAnimationEnabled();
        this.handEnabled = TemplateUtil.isShakeEnabled(this.context);
    }

    @Override
    public void attachView(com.ixtavio.mobad.template.cmn.baseview.ViewConfig viewConfig) {
        // The config goes to the transparent touch ellipse, the view that carries the touch
        // listener.
        this.touchArea.applyConfig(viewConfig);
    }

    @Override
    public void readData(com.ixtavio.mobad.template.motion.data.TemplateData data) {
        // With null data the hint text stays empty and the slide threshold keeps its current
        // value, which is 0 before any SlideData arrives.
        if (data == null) {
            return;
        }
        String hint = data.hintText == null ? "" : data.hintText;
        if (this.handEnabled) {
            // With shake on, the prefix "摇动或" goes in front; "点击" is added only when the hint text
            // lacks it. An empty hint therefore still produces the prefix.
            this.hintText.setText(hint.contains("点击") ? "摇动或" + hint : "摇动或点击" + hint);
            // The hand icon starts GONE in createViews and is made visible only here.
            this.handIcon.setVisibility(0);
        } else {
            // Without shake, a hint "X" becomes "点击X", while a hint that already contains "点击" is
            // shown unchanged.
            this.hintText.setText(hint.contains("点击") ? hint : "点击" + hint);
        }
        if (data instanceof SlideData) {
            if (null != this.interactionHelper) {
                this.interactionHelper.setData(data);
            }
            // Turns the data's slide distance from dp into the pixel threshold that the release
            // branch compares with downY - upY. While it is 0, any upward release passes.
            this.slideThreshold = DensityUtil.dpToPx(this.context, ((SlideData) data).slideDistance);
        }
    }

    @Override
    public void setListener(TemplateListener listener) {
        this.listener = listener;
    }

    /**
     * Sends the click array to onShake and then stops shake listening, but only when a listener is
     * set; without one, listening continues.
     */
    @Override
    public void reportClick(int[] clickParams) {
        if (this.listener != null) {
            this.listener.onShake(clickParams);
            this.interactionHelper.stopListening();
        }
    }

    /**
     * Builds {downX, downY, x, y} and reports it as a slide on touchArea. swiping is set even
     * without a listener, so the gesture still counts as handled.
     */
    private void dispatchClick(int x, int y) {
        final int[] clickParams = {this.downX, this.downY, x, y};
        this.swiping = true;
        if (this.listener != null) {
            this.listener.onSlide(this.touchArea, clickParams);
        }
    }

    /**
     * Attached to touchArea. It accepts a gesture only if it starts inside the ellipse and reports
     * at most one slide from movement, plus a tap or a long enough upward release on lift.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int eventX;
            int eventY;
            // cx, cy is the ellipse centre and dx, dy its semi-axes, each half the touch area
            // size, so the ellipse fills touchArea's bounds exactly.
            float cx = (float) SlideUpGuideView.this.circleWidth / 2.0F;
            float cy = (float) SlideUpGuideView.this.circleHeight / 2.0F;
            float dx = (float) SlideUpGuideView.this.circleWidth / 2.0F;
            float dy = (float) SlideUpGuideView.this.circleHeight / 2.0F;
            float x = event.getX();
            float y = event.getY();
            // Horizontal shift added to x before the ellipse test: half the difference between
            // circleWidth and safeTop, and zero when they are equal.
            float factor = (float) (SlideUpGuideView.this.circleWidth - SlideUpGuideView.this.safeTop) / 2.0F;
            // Action 0 is ACTION_DOWN. A touch outside the ellipse returns false, so a press in
            // the view's rectangular corners is not consumed by this listener.
            if (event.getAction() == 0) {
                if (!SlideUpGuideView.this.isInsideEllipse(x + factor, y, cx, cy, dx, dy)) {
                    return false;
                }
                SlideUpGuideView.this.downX = (int) event.getX();
                SlideUpGuideView.this.downY = (int) event.getY();
                SlideUpGuideView.this.swiping = false;
            } else if (2 == event.getAction()) {
                eventY = (int) event.getY();
                eventX = (int) event.getX();
                if (eventY <= 0 && !SlideUpGuideView.this.swiping) {
                    dispatchClick(eventX, eventY);
                }
            } else if (1 == event.getAction()) {
                SlideUpGuideView.this.upX = (int) event.getX();
                SlideUpGuideView.this.upY = (int) event.getY();
                if ((SlideUpGuideView.this.downX == SlideUpGuideView.this.upX && SlideUpGuideView.this.downY == SlideUpGuideView.this.upY)
                        || (SlideUpGuideView.this.downY - SlideUpGuideView.this.upY > SlideUpGuideView.this.slideThreshold && !SlideUpGuideView.this.swiping)) {
                    eventX = SlideUpGuideView.this.upX;
                    eventY = SlideUpGuideView.this.upY;
                    dispatchClick(eventX, eventY);
                }
            }
            // Every event after an accepted down is consumed, including action codes not handled
            // above.
            return true;
        }
    };

    /**
     * Point-in-ellipse check.
     * (x-cx)^2/(ox*ox) + (y-cy)^2/(oy*oy) <= 1
     */
    public boolean isInsideEllipse(float x, float y, float cx, float cy, float ox, float oy) {
        // Each offset is scaled by its semi-axis. With cx = ox = 100 and cy = oy = 50, the point
        // (100, 0) gives 0 + 1 = 1 and is inside, while (0, 0) gives 1 + 1 = 2 and is outside. A
        // zero semi-axis makes the sum infinite or NaN, so the result is false.
        float dx = x - cx;
        float dy = y - cy;
        float left = dx * dx / (ox * ox) + dy * dy / (oy * oy);
        return left <= 1.0F;
    }

    @Override
    public void createViews() {
        this.rootLayout = new RelativeLayout(this.context);
        this.rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        this.contentLayout = new RelativeLayout(this.context);
        android.widget.RelativeLayout.LayoutParams contentParams = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        this.rootLayout.addView(this.contentLayout, contentParams);
        // The root starts INVISIBLE (4) and is shown only by the first onShow.
        this.rootLayout.setVisibility(4);

        this.ringContainer = new RelativeLayout(this.context);
        android.widget.RelativeLayout.LayoutParams ringContainerParams = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        // The negative margin extends the ring container innerBottomOffset below the root, and the
        // ring aligned to its bottom (rule 12, ALIGN_PARENT_BOTTOM) sits that far down.
        ringContainerParams.bottomMargin = -this.innerBottomOffset;
        this.contentLayout.addView(this.ringContainer, ringContainerParams);

        // Radii are half the ring's view size, so the stroked outline meets all four edges; the
        // colour is translucent white.
        this.ringView = new RingView(this.context, new int[]{0x4dffffff, 0x4dffffff}).setRadiusX((float) this.viewWidth / 2.0F).setRadiusY((float) this.viewHeight / 2.0F).setStrokeWidth(DensityUtil.dpToPx(this.context, 1.0F)).setPaintStyle(Paint.Style.STROKE);
        android.widget.RelativeLayout.LayoutParams ringViewParams = new android.widget.RelativeLayout.LayoutParams(this.viewWidth, this.viewHeight);
        ringViewParams.addRule(12);
        this.ringContainer.addView(this.ringView, ringViewParams);

        this.circleContainer = new RelativeLayout(this.context);
        android.widget.RelativeLayout.LayoutParams circleContainerParams = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        circleContainerParams.bottomMargin = -this.outerBottomOffset;
        this.contentLayout.addView(this.circleContainer, circleContainerParams);

        // A filled translucent black ellipse with the same size and container as the touch area.
        this.rippleView = new RippleView(this.context, 0x4d000000, (float) this.circleWidth / 2.0F, (float) this.circleHeight / 2.0F);
        android.widget.RelativeLayout.LayoutParams rippleParams = new android.widget.RelativeLayout.LayoutParams(this.circleWidth, this.circleHeight);
        rippleParams.addRule(12);
        this.circleContainer.addView(this.rippleView, rippleParams);

        RelativeLayout touchBase = new RelativeLayout(this.context);
        android.widget.RelativeLayout.LayoutParams touchParams = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        touchParams.bottomMargin = -this.outerBottomOffset;
        this.contentLayout.addView(touchBase, touchParams);

        // The touch area reuses RippleView with colour 0, so it draws nothing visible. Added after
        // the ripple in the same container and position, it lies on top of it and its ellipse test
        // matches the drawn shape.
        this.touchArea = new RippleView(this.context, 0, (float) this.circleWidth / 2.0F, (float) this.circleHeight / 2.0F);
        android.widget.RelativeLayout.LayoutParams touchAreaParams = new android.widget.RelativeLayout.LayoutParams(this.circleWidth, this.circleHeight);
        touchAreaParams.addRule(12);
        this.touchArea.setOnTouchListener(this.touchListener);
        this.circleContainer.addView(this.touchArea, touchAreaParams);

        // triangle + text group at bottom
        RelativeLayout textGroup = new RelativeLayout(this.context);
        textGroup.setClipChildren(false);
        android.widget.RelativeLayout.LayoutParams textGroupParams = new android.widget.RelativeLayout.LayoutParams(-1, this.groupHeight);
        textGroupParams.addRule(12);
        this.contentLayout.addView(textGroup, textGroupParams);

        // Triangles sit 15 dp apart (top margins 20 and 35) and are centred (rule 14,
        // CENTER_HORIZONTAL); the fade animators move them from these rest positions.
        this.triangleTop = new ImageView(this.context);
        this.triangleTop.setBackgroundResource(R.drawable.opos_mobad_triangle_top);
        android.widget.RelativeLayout.LayoutParams topTriParams = new android.widget.RelativeLayout.LayoutParams(DensityUtil.dpToPx(this.context, 25.0F), DensityUtil.dpToPx(this.context, 14.0F));
        topTriParams.topMargin = DensityUtil.dpToPx(this.context, 20.0F);
        topTriParams.addRule(14);
        textGroup.addView(this.triangleTop, topTriParams);

        this.triangleBottom = new ImageView(this.context);
        this.triangleBottom.setBackgroundResource(R.drawable.opos_mobad_triangle_bottom);
        android.widget.RelativeLayout.LayoutParams bottomTriParams = new android.widget.RelativeLayout.LayoutParams(DensityUtil.dpToPx(this.context, 25.0F), DensityUtil.dpToPx(this.context, 14.0F));
        bottomTriParams.topMargin = DensityUtil.dpToPx(this.context, 35.0F);
        bottomTriParams.addRule(14);
        textGroup.addView(this.triangleBottom, bottomTriParams);

        // Fixed white single-line label placed below the triangles; TemplateUtil applies further
        // text styling.
        this.slideText = new TextView(this.context);
        this.slideText.setTextSize(1, 18.0F);
        this.slideText.setText("上滑进入");
        this.slideText.setSingleLine();
        this.slideText.setLines(1);
        this.slideText.setEllipsize(TextUtils.TruncateAt.END);
        android.widget.RelativeLayout.LayoutParams slideTextParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        slideTextParams.addRule(14);
        slideTextParams.topMargin = DensityUtil.dpToPx(this.context, 58.0F);
        this.slideText.setTextColor(-1);
        TemplateUtil.applyTextStyle(this.slideText);
        textGroup.addView(this.slideText, slideTextParams);

        // Horizontal row (orientation 0) placed 96 dp into the group, holding the optional hand
        // icon and then the hint text that readData fills in.
        this.hintLayout = new LinearLayout(this.context);
        this.hintLayout.setOrientation(0);
        android.widget.RelativeLayout.LayoutParams hintLayoutParams = new android.widget.RelativeLayout.LayoutParams(-2, DensityUtil.dpToPx(this.context, 24.0F));
        hintLayoutParams.addRule(14);
        hintLayoutParams.topMargin = DensityUtil.dpToPx(this.context, 96.0F);
        textGroup.addView(this.hintLayout, hintLayoutParams);

        this.handIcon = new ImageView(this.context);
        LinearLayout.LayoutParams handIconParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(this.context, 20.0F), DensityUtil.dpToPx(this.context, 20.0F));
        handIconParams.gravity = Gravity.CENTER_VERTICAL;
        handIconParams.rightMargin = DensityUtil.dpToPx(this.context, 6.0F);
        this.handIcon.setImageResource(R.drawable.opos_mobad_icon_hand);
        this.handIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // GONE (8), so the hint text is centred alone unless readData shows the icon because shake
        // is on.
        this.handIcon.setVisibility(8);
        this.hintLayout.addView(this.handIcon, handIconParams);

        this.hintText = new TextView(this.context);
        this.hintText.setTextSize(1, 16.0F);
        this.hintText.setTextColor(-1);
        this.hintText.setSingleLine();
        this.hintText.setLines(1);
        this.hintText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams hintTextParams = new LinearLayout.LayoutParams(-2, -2);
        hintTextParams.gravity = Gravity.CENTER_VERTICAL;
        this.hintLayout.addView(this.hintText, hintTextParams);

        this.interactionHelper = new ShakeInteractor(this.context, false, this);
        // The animators target views created above, so they can only be built at the end. When
        // animation is off, all three animator fields stay null.
        if (this.animEnabled) {
            initAnimators();
        }
    }

    @Override
    public View getView() {
        // Returns the root built in createViews; it stays INVISIBLE until onShow.
        return this.rootLayout;
    }

    @Override
    public boolean supportsShake() {
        // Reflects the shake flag read in loadConfig.
        return this.handEnabled;
    }

    @Override
    public void onShow() {
        // Runs once; later calls do nothing, so animations are never started twice.
        if (!this.started) {
            this.started = true;
            this.rootLayout.setVisibility(View.VISIBLE);
            if (this.animEnabled) {
                // Started together so their 2000 ms cycles stay aligned.
                this.scaleAnimSet.start();
                this.fadeAnimSet.start();
            }
            if (this.handEnabled) {
                if (this.animEnabled) {
                    this.handAnimator.start();
                }
                // Shake listening starts on the first show even when animation is off.
                this.interactionHelper.startListening();
            }
        }
    }

    @Override
    public void onResume() {
        // Resume and pause only toggle listening when shake is enabled, and do not check started.
        if (this.handEnabled) {
            this.interactionHelper.startListening();
        }
    }

    @Override
    public void onPause() {
        if (this.handEnabled) {
            this.interactionHelper.stopListening();
        }
    }

    @Override
    public void release() {
        // Cancels all three animators, then destroys the interactor and detaches every child of
        // the root.
        TemplateUtil.cancelAnimator(this.scaleAnimSet);
        TemplateUtil.cancelAnimator(this.fadeAnimSet);
        TemplateUtil.cancelAnimator(this.handAnimator);
        if (this.interactionHelper != null) {
            this.interactionHelper.destroy();
        }
        if (this.rootLayout != null) {
            this.rootLayout.removeAllViews();
        }
    }

}
