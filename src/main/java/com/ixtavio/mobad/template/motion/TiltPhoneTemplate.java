/*
 * Shows a tilt prompt: a small phone icon with a translucent overlay on each side, a caption, and
 * a looping guide animation, and maps tilt readings from TiltInteractor onto the icon. initFlags
 * runs before initViews, which builds everything invisible and creates the interactor only with
 * tilt on, and the guide only when animation is on as well. bindData reads the angle limits and
 * the guide mode, and with tilt on it makes the views visible and passes those settings to the
 * interactor. show starts the sensor and possibly the guide, once. Readings tilt the icon in
 * proportion, and a trigger reports the action to the listener, then resets the icon after one
 * second.
 */
package com.ixtavio.mobad.template.motion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.view.display.DensityUtil;
import com.ixtavio.mobad.template.cmn.RoundCornerView;
import com.ixtavio.mobad.template.interactive.TemplateParams;
import com.ixtavio.mobad.template.interactive.data.TemplateData;
import com.ixtavio.mobad.template.interactive.data.TiltTemplateData;
import com.ixtavio.mobad.template.interactive.view.BaseTemplateView;
import com.ixtavio.mobad.template.interactive.view.TemplateListener;
import com.ixtavio.mobad.template.TemplateUtil;
import com.ixtavio.mobad.template.sensor.TiltInteractor;
import com.ixtavio.mobad.template.cmn.baseview.ViewConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TiltPhoneTemplate extends BaseTemplateView implements TiltInteractor.TiltEventListener {

    private RelativeLayout rootView;
    private RelativeLayout panelView;
    private RelativeLayout phoneContainer;
    private ImageView phoneView;
    /**
     * Both overlays are white at 0x99 alpha over the phone image. The left one pivots on its left
     * edge and the right one on its right edge, so scaleX grows each from its own side.
     */
    private RoundCornerView leftOverlay;
    private RoundCornerView rightOverlay;
    private RelativeLayout iconLayout;
    private TextView hintView;
    private boolean tiltEnabled;
    private TemplateListener listener;
    private AnimatorSet guideAnimator; //倾斜引导动画
    private boolean animationEnabled;
    private TiltInteractor tiltInteractor;
    /**
     * shown marks the first show, and guideStarted lets bindData start or cancel the guide at most
     * once after that.
     */
    private boolean shown = false;
    private boolean guideStarted = false;
    /**
     * Set by destroy so that late tilt callbacks and the delayed reset leave the views alone.
     */
    private boolean destroyed = false;

    /**
     * Starts from the TemplateData default; bindData replaces it only with a positive value, and
     * onTiltChanged divides by it.
     */
    private int maxAngle = TemplateData.defaultMaxAngle; //每次倾斜最大变化角度
    private int minAngle = TemplateData.defaultMinAngle;  //每次倾斜最小变化角度
    /**
     * While true the guide plays whatever the sensor state, and onTiltChanged ignores every
     * reading.
     */
    private boolean alwaysShowGuide = true;
    /**
     * Holds the last accepted reading. A positive value makes showTiltedState pick the left
     * overlay, and zero or negative picks the right.
     */
    float lastTiltValue;

    /**
     * initFlags must run before initViews, because initViews reads both flags to decide which
     * objects to create.
     */
    public TiltPhoneTemplate(Context context, TemplateParams templateParams) {
    	super(context, templateParams);
    	initFlags();
        initViews();
    }

    @Override
    public void initFlags() {
        animationEnabled = TemplateUtil.isAnimationEnabled();
        tiltEnabled = TemplateUtil.isTiltEnabled(context);
    }

    @Override
    public void applyViewConfig(ViewConfig viewConfig) {

    }

    @Override
    public void bindData(TemplateData templateData) {
        if (templateData instanceof TiltTemplateData) {
            TiltTemplateData temp = (TiltTemplateData) templateData;
            // Angle limits that are zero or negative keep the current value. For example, minAngle
            // 0 with maxAngle 45 leaves minAngle at its default and sets maxAngle to 45.
            int minMaxAngle = temp.minAngle;
            if (minMaxAngle > 0) {
                minAngle = minMaxAngle;
            }
            int angle = temp.maxAngle;
            if (angle > 0) {
                maxAngle = angle;
            }
            // Unlike the angles, the guide flag is copied with no check.
            alwaysShowGuide = ((TiltTemplateData) templateData).alwaysShowGuide;
        }

        // With tilt off the views stay invisible, and the settings go nowhere.
        if (tiltEnabled) {
            rootView.setVisibility(View.VISIBLE);
            iconLayout.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
            if (tiltInteractor != null) {
                tiltInteractor.setConfig(maxAngle, minAngle, alwaysShowGuide);
            }

            // Runs only after show, and only once. If bindData comes before show, show decides
            // about the guide instead. guideAnimator is not null here, because it is built
            // whenever both tiltEnabled and animationEnabled are true.
            if (animationEnabled && shown && !guideStarted) {
                guideStarted = true;
                // When the guide is not forced and the interactor is ready, a running guide is
                // cancelled and not restarted.
                if (!alwaysShowGuide) {
                    if (tiltInteractor == null || tiltInteractor.isReady()) {
                        if (guideAnimator.isStarted()) {
                            guideAnimator.cancel();
                        }
                        return;
                    }
                }
                // Otherwise the guide starts, unless it is already running.
                if (!guideAnimator.isStarted()) {
                    guideAnimator.start();
                }
            }
        }
    }

    @Override
    public void setListener(TemplateListener baseTouchListener) {
        listener = baseTouchListener;
    }

    @Override
    public void initViews() {
        rootView = new RelativeLayout(context);
        panelView = new RelativeLayout(context);
        // The panel is full width and 176 dip tall; it holds the caption at the bottom and the
        // icon above it.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 176));
        rootView.addView(panelView, p);
        rootView.setVisibility(View.INVISIBLE);

        // The caption has 12 dip margins at the bottom of the panel and stays INVISIBLE until
        // bindData runs with tilt on; its generated id anchors the icon above it.
        hintView = new TextView(context);
        hintView.setId(View.generateViewId());
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        hintView.setText("倾斜手机");
        RelativeLayout.LayoutParams p_t = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        p_t.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p_t.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p_t.bottomMargin = DensityUtil.dip2px(context, 12);
        p_t.topMargin = DensityUtil.dip2px(context, 12);
        hintView.setTextColor(Color.WHITE);
        TemplateUtil.applyTextStyle(hintView);
        hintView.setVisibility(View.INVISIBLE);
        panelView.addView(hintView, p_t);

        // An 84 dip square above the caption with 4 dip of bottom padding; it stays INVISIBLE
        // until bindData.
        iconLayout = new RelativeLayout(context);
        iconLayout.setPadding(0, 0, 0, DensityUtil.dip2px(context, 4));
        p = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 84),
                DensityUtil.dip2px(context, 84));
        p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p.addRule(RelativeLayout.ABOVE, hintView.getId());
        panelView.addView(iconLayout, p);
        iconLayout.setVisibility(View.INVISIBLE);

        // This container is what the guide and the tilt handling rotate around Y, so the phone and
        // both overlays turn together.
        phoneContainer = new RelativeLayout(context);

        p = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 30),
                DensityUtil.dip2px(context, 48));
        p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        iconLayout.addView(phoneContainer, p);

        phoneView = new ImageView(context);
        p = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 30),
                DensityUtil.dip2px(context, 48));
        p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        phoneView.setImageResource(R.drawable.opos_mobad_phone);
        phoneView.setScaleType(ImageView.ScaleType.FIT_XY);
        phoneContainer.addView(phoneView, p);

        leftOverlay = new RoundCornerView(context);
        leftOverlay.setCornerRadius(DensityUtil.dip2px(context, 6));
        leftOverlay.setBackgroundColor(Color.argb(0x99, 0xff, 0xff, 0xff));
        p = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 30),
                DensityUtil.dip2px(context, 48));
        p.addRule(RelativeLayout.CENTER_VERTICAL);
        // The pivot at x 0 makes scaleX grow from the left edge; alpha 0 keeps the overlay unseen
        // until a tilt or the guide raises it.
        leftOverlay.setPivotX(0);
        leftOverlay.setAlpha(0f);
        phoneContainer.addView(leftOverlay, p);

        rightOverlay = new RoundCornerView(context);
        rightOverlay.setCornerRadius(DensityUtil.dip2px(context, 6));
        rightOverlay.setBackgroundColor(Color.argb(0x99, 0xff, 0xff, 0xff));
        p = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 30),
                DensityUtil.dip2px(context, 48));
        p.addRule(RelativeLayout.CENTER_VERTICAL);
        // The pivot at the 30 dip width makes scaleX grow from the right edge.
        rightOverlay.setPivotX(DensityUtil.dip2px(context, 30));
        rightOverlay.setAlpha(0f);
        phoneContainer.addView(rightOverlay, p);

        // The guide needs both flags; with tilt off, no interactor or guide exists.
        if (tiltEnabled) {
            tiltInteractor = new TiltInteractor(context, this);
            if (animationEnabled) {
                initGuideAnimator();
            }
        }
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    /**
     * Builds a loop of four steps played in sequence. Step a1 turns to 30 degrees while the left
     * overlay grows in. Step a2 turns back, fades the left overlay and raises the right one to
     * 0.8. Step a3 turns from 360 to 330 while the right overlay reaches full. Step a4 returns to
     * 360 and fades the right overlay out. One pass takes 900 + 800 + 200 + 700 = 2600 ms,
     * counting the start delays.
     */
    private void initGuideAnimator() {
        ObjectAnimator s1 = ObjectAnimator.ofFloat(phoneContainer, "rotationY", 0f, 30f);
        PropertyValuesHolder s2 = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder s3 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator s4 = ObjectAnimator.ofPropertyValuesHolder(leftOverlay, s2, s3);
        AnimatorSet a1 = new AnimatorSet();
        a1.setDuration(400);
        a1.playTogether(s1, s4);
        a1.setStartDelay(500);

        ObjectAnimator s5 = ObjectAnimator.ofFloat(phoneContainer, "rotationY", 30f, 0f);
        ObjectAnimator s6 = ObjectAnimator.ofFloat(leftOverlay, "alpha", 1f, 0f);
        PropertyValuesHolder s7 = PropertyValuesHolder.ofFloat("scaleX", 0f, 0.8f);
        PropertyValuesHolder s8 = PropertyValuesHolder.ofFloat("alpha", 0f, 0.8f);
        ObjectAnimator s9 = ObjectAnimator.ofPropertyValuesHolder(rightOverlay, s7, s8);
        AnimatorSet a2 = new AnimatorSet();
        a2.setDuration(300);
        a2.playTogether(s5, s6, s9);
        a2.setStartDelay(500);

        // A rotation of 360 looks the same as 0, so a3 carries on from where a2 ended and turns 30
        // degrees the other way.
        ObjectAnimator s10 = ObjectAnimator.ofFloat(phoneContainer, "rotationY", 360f, 330f);
        PropertyValuesHolder s11 = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f);
        PropertyValuesHolder s12 = PropertyValuesHolder.ofFloat("alpha", 0.8f, 1f);
        ObjectAnimator s13 = ObjectAnimator.ofPropertyValuesHolder(rightOverlay, s11, s12);
        AnimatorSet a3 = new AnimatorSet();
        a3.setDuration(200);
        a3.playTogether(s10, s13);

        ObjectAnimator s14 = ObjectAnimator.ofFloat(phoneContainer, "rotationY", 330f, 360f);
        ObjectAnimator s15 = ObjectAnimator.ofFloat(rightOverlay, "alpha", 1f, 0f);
        AnimatorSet a4 = new AnimatorSet();
        a4.setDuration(200);
        a4.playTogether(s14, s15);
        a4.setStartDelay(500);

        guideAnimator = new AnimatorSet();
        guideAnimator.playSequentially(a1, a2, a3, a4);
        guideAnimator.addListener(new AnimatorListenerAdapter() {
            // Marks a cancel so the onAnimationEnd that follows it does not restart the loop; the
            // mark is cleared afterwards so a later start loops again.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting on end makes the guide loop until it is cancelled.
                if (!canceled) {
                    guideAnimator.start();
                }
                canceled = false;
            }
        });
    }


    /**
     * Jumps to the fully tilted pose on the side given by lastTiltValue, as if the progress were
     * 1.
     */
    private void showTiltedState() {
        if (destroyed) {
            return;
        }
        if (lastTiltValue > 0) {
            rightOverlay.setAlpha(0f);
            leftOverlay.setAlpha(1f);
            leftOverlay.setScaleX(1f);
            phoneContainer.setRotationY(30f);
        } else {
            leftOverlay.setAlpha(0f);
            rightOverlay.setAlpha(1f);
            rightOverlay.setScaleX(1f);
            phoneContainer.setRotationY(330f);
        }
    }

    /**
     * Hides both overlays and turns the phone back to face the viewer.
     */
    private void resetTiltState() {
        if (destroyed) {
            return;
        }
        leftOverlay.setAlpha(0f);
        rightOverlay.setAlpha(0f);
        phoneContainer.setRotationY(0f);

    }

    /**
     * Gated on tiltEnabled: the sensor starts even with animations off. guideAnimator is non-null
     * only when both flags are true, which the guide branch requires.
     */
    @Override
    public void show() {
        if (!tiltEnabled) {
            return;
        }

        // Only the first call does anything; tiltInteractor is not null, because tiltEnabled is
        // true at this point.
        if (!shown) {
            shown = true;
            if (tiltEnabled) {
                tiltInteractor.start();
                if (animationEnabled) {
                    // With the guide not forced, it plays only while the interactor is not ready
                    // yet; bindData may revisit this once after show.
                    if (alwaysShowGuide) {
                        guideAnimator.start();
                    } else {
                        if (!tiltInteractor.isReady()) {
                            guideAnimator.start();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void resume() {
        // This does not check shown, so a resume before show also starts the sensor.
        if (tiltEnabled) {
            tiltInteractor.start();
        }
    }

    @Override
    public void pause() {
        if (tiltEnabled) {
            tiltInteractor.stop();
        }
    }

    @Override
    public void destroy() {
        // The flag is set first, so callbacks that arrive later, including the one-second reset,
        // return early.
        destroyed = true;
        TemplateUtil.cancelAnimator(guideAnimator);
        if (tiltInteractor != null) {
            tiltInteractor.stop();
        }
        if (rootView != null) {
            rootView.removeAllViews();
        }
    }

    @Override
    public void onTiltChanged(float temp, float modelX2) {
        // Readings are ignored while the guide is forced, so the guide and the live tilt never
        // drive the icon together.
        if (destroyed || alwaysShowGuide) {
            return;
        }
        // Readings are also dropped until the interactor reports ready.
        if (tiltEnabled && !tiltInteractor.isReady()) {
            return;
        }
        // Progress is the gap between the two readings divided by maxAngle, rounded half-up to six
        // decimals. For example, temp 5, modelX2 20 and maxAngle 30 give 15 / 30 = 0.5.
        BigDecimal b1 = new BigDecimal(Math.abs(modelX2 - temp));
        BigDecimal b2 = new BigDecimal(maxAngle);
        float process = b1.divide(b2, 6, RoundingMode.HALF_UP).floatValue();

        // A reading past maxAngle, with progress above 1, is dropped and the last pose stays.
        // Progress 0.5 turns the phone to 15 degrees on the left side, or to 360 - 15 = 345 on the
        // right.
        if (process <= 1f) {
            // Only accepted readings update the side that showTiltedState will use.
            this.lastTiltValue = modelX2;
            if (modelX2 > 0) {
                rightOverlay.setAlpha(0f);
                leftOverlay.setAlpha(process);
                leftOverlay.setScaleX(process);
                phoneContainer.setRotationY(30f * process);
            } else {
                leftOverlay.setAlpha(0f);
                rightOverlay.setAlpha(process);
                rightOverlay.setScaleX(process);
                phoneContainer.setRotationY(360f - 30f * process);
            }
        }
    }

    @Override
    public void onTiltTriggered(int action, int[] touchInfo) {
        if (destroyed) {
            return;
        }
        // With no listener, a trigger is ignored entirely.
        if (listener != null) {
            // The full pose shows before the action is reported. The reset is posted on the main
            // looper and is not removed by destroy, which is why resetTiltState checks destroyed.
            showTiltedState();
            listener.onAction(action, touchInfo);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {  //一秒后复位手机图标
                @Override
                public void run() {
                    resetTiltState();
                }
            }, 1000);
        }
    }

}
