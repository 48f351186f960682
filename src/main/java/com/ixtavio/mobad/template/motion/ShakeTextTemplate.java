/*
 * Shows a shake prompt made of a hand over a breathing circle, a caption and an optional
 * description line, and turns a detected shake into a touch sent to the registered callback.
 * initFlags runs before initViews, which builds the whole tree hidden and creates the
 * ShakeInteractor and the animators only when the matching flags are on. bindData fills in the
 * description and passes the data to the sensor. show fades the root in once, starts the hand
 * animation when the fade ends, and starts the sensor. The breathing animation runs separately,
 * through startAnimation.
 */
package com.ixtavio.mobad.template.motion;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.view.display.DensityUtil;
import com.ixtavio.mobad.template.TouchCallback;
import com.ixtavio.mobad.template.cmn.AnimUtil;
import com.ixtavio.mobad.template.cmn.BreathImageView;
import com.ixtavio.mobad.template.interactive.TemplateParams;
import com.ixtavio.mobad.template.interactive.data.TemplateData;
import com.ixtavio.mobad.template.interactive.view.BaseTemplateView;
import com.ixtavio.mobad.template.interactive.view.TemplateListener;
import com.ixtavio.mobad.template.TemplateUtil;
import com.ixtavio.mobad.template.sensor.ShakeInteractor;
import com.ixtavio.mobad.template.cmn.baseview.ViewConfig;

public class ShakeTextTemplate extends BaseTemplateView implements ShakeInteractor.ShakeEventListener {

    private RelativeLayout rootView;
    private ImageView handView;
    private TextView descView;
    private TouchCallback touchCallback;
    private Animator appearAnimator; //渐显动画
    private Animator handAnimator; //手 开始动画
    /**
     * Built with createAppearAnimator on the breathing view, and started only by startAnimation,
     * never by show.
     */
    private Animator breathAnimator; //白圈动画
    private BreathImageView breathView;
    private RelativeLayout iconContainer;
    private boolean animationEnabled;
    private boolean shakeEnabled;
    /**
     * Given in dip; initViews converts it with dip2px to set the root's bottom padding.
     */
    private int bottomPadding = 2; //默认增加的底部padding
    /**
     * Set by the first show, so any later show returns without replaying the fade-in.
     */
    private boolean shown = false;

    /**
     * Exists only when shakeEnabled was true at construction; the shakeEnabled checks around its
     * calls depend on that.
     */
    private ShakeInteractor shakeInteractor;


    /**
     * initFlags must run before initViews, because initViews reads both flags to decide which
     * objects to create.
     */
    public ShakeTextTemplate(Context context, TemplateParams templateParams) {
    	super(context, templateParams);
        initFlags();
        initViews();
    }

    @Override
    public void initFlags() {
        animationEnabled = TemplateUtil.isAnimationEnabled();
        shakeEnabled = TemplateUtil.isShakeEnabled(context);
    }

    @Override
    public void applyViewConfig(ViewConfig viewConfig) {
    }

    @Override
    public void bindData(TemplateData templateData) {
        // Nothing is bound when shake is off or the argument is null. A null or empty description
        // leaves the line GONE, so the caption stays the last visible row.
        if (shakeEnabled && templateData != null) {
            if (!TextUtils.isEmpty(templateData.description)) {
                descView.setText(templateData.description);
                descView.setVisibility(View.VISIBLE);
            }
            // Data reaches the sensor only when the interactor was created.
            if (shakeInteractor != null) {
                shakeInteractor.setData(templateData);
            }
        }
    }

    @Override
    public void setListener(TemplateListener listener) {
        touchCallback = listener;
    }

    @Override
    public void initViews() {
        rootView = new RelativeLayout(context);
        //底部增加padding高度
        rootView.setPadding(0, 0, 0, DensityUtil.dip2px(context, bottomPadding));
        iconContainer = new RelativeLayout(context);
        // A 110 dip container, the same value that is later set as the breathing view's maximum
        // radius; its generated id anchors the caption below it.
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 110),
                DensityUtil.dip2px(context, 110));
        p1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootView.addView(iconContainer, p1);
        iconContainer.setId(View.generateViewId());

        // An 84 dip disc centred in the container; the hand reuses these params so that it sits
        // exactly over the disc.
        View bg = new ImageView(context);
        RelativeLayout.LayoutParams p_big_b = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 84),
                DensityUtil.dip2px(context, 84));
        p_big_b.addRule(RelativeLayout.CENTER_IN_PARENT);
        bg.setBackgroundResource(R.drawable.opos_mobad_bg_cricle_black);
        iconContainer.addView(bg, p_big_b);

        // A breathing ring stretched over the full 110 dip container, with radius limits of 28 to
        // 110 dip.
        breathView = new BreathImageView(context);
        RelativeLayout.LayoutParams p_light = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 110),
                DensityUtil.dip2px(context, 110));
        p_light.addRule(RelativeLayout.CENTER_IN_PARENT);
        breathView.setScaleType(ImageView.ScaleType.FIT_XY);
        breathView.setImageResource(R.drawable.opos_mobad_bg_circle_light);
        breathView.setMinRadius(DensityUtil.dip2px(context, 28));
        breathView.setMaxRadius(DensityUtil.dip2px(context, 110));
        iconContainer.addView(breathView, p_light);

        // Added after the disc and the ring so that it draws on top of both.
        handView = new ImageView(context);
        handView.setImageResource(R.drawable.opos_mobad_icon_hand);
        handView.setScaleType(ImageView.ScaleType.CENTER);
        iconContainer.addView(handView, p_big_b);

        // An 18 dip white caption, 26 dip high, centred below the icon container; its generated id
        // anchors the description line.
        TextView t = new TextView(context);
        t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        t.setText("摇动手机");
        RelativeLayout.LayoutParams p_t = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dip2px(context, 26));
        p_t.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p_t.addRule(RelativeLayout.BELOW, iconContainer.getId());
        t.setId(View.generateViewId());
        t.setTextColor(Color.WHITE);
        TemplateUtil.applyTextStyle(t);
        rootView.addView(t, p_t);

        // The description line uses 14 dip text and is 20 dip high. It starts GONE, and only
        // bindData shows it, when non-empty text arrives.
        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        descView.setTextColor(Color.WHITE);
        TemplateUtil.applyTextStyle(descView);
        RelativeLayout.LayoutParams p_tb = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dip2px(context, 20));
        p_tb.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p_tb.addRule(RelativeLayout.BELOW, t.getId());
        descView.setVisibility(View.GONE);
        rootView.addView(descView, p_tb);

        // The whole tree stays invisible until show reveals it.
        rootView.setVisibility(View.INVISIBLE);
        if (shakeEnabled) {
            shakeInteractor = new ShakeInteractor(context, false, this);

        }
        // Both animators exist only with animation on, which startAnimation and the fade-in
        // listener rely on.
        if (animationEnabled) {
            handAnimator = AnimUtil.createHandShakeAnimator(handView);
            breathAnimator = AnimUtil.createAppearAnimator(breathView);
        }
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public void startAnimation() {
        // Needs both flags. It can be called independently of show, so the breathing ring may
        // animate before the root is revealed.
        if (shakeEnabled && animationEnabled) {
            if (breathAnimator != null) {
                breathAnimator.start();
            }
        }
    }

    @Override
    public boolean isSupported() {
        return shakeEnabled;
    }

    @Override
    public void show() {
        if (!shakeEnabled) {
            return;
        }

        // Only the first call does anything; repeated calls are ignored.
        if (!shown) {
            shown = true;
            if (animationEnabled) {
                // The fade-in is created here, and its end listener starts the hand animation, so
                // the hand moves only after the root is fully shown.
                appearAnimator = AnimUtil.createAppearAnimator(rootView);
                appearAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                        // handAnimator is not null here, because this listener exists only when
                        // animationEnabled is true, which is the same condition that created it.
                        handAnimator.start();

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }); //渐显
                appearAnimator.start();
            } else {
                // Without animation the root appears at once and nothing moves.
                rootView.setVisibility(View.VISIBLE);
            }
            // The sensor starts in the same call as the reveal, whichever path was taken.
            if (shakeEnabled) {
                shakeInteractor.start();
            }

        }
    }

    @Override
    public void resume() {
        // This does not check shown, so a resume before show also starts the sensor.
        if (shakeEnabled) {
            shakeInteractor.start();
        }
    }

    @Override
    public void pause() {
        if (shakeEnabled) {
            shakeInteractor.pause();
        }
    }

    @Override
    public void destroy() {
        // All three animations are cancelled before the sensor is released.
        TemplateUtil.cancelAnimator(breathAnimator);
        TemplateUtil.cancelAnimator(appearAnimator);
        TemplateUtil.cancelAnimator(handAnimator);
        // A null check here is equivalent to checking shakeEnabled, because the interactor exists
        // only when that flag was set.
        if (shakeInteractor != null) {
            shakeInteractor.release();
        }
    }

    @Override
    public void onShake(int[] touchInfo) {
        // With no listener a shake is ignored and sensing continues. With one, the touch info is
        // forwarded and sensing pauses, so each shake is reported once until resume starts it
        // again.
        if (touchCallback != null) {
            touchCallback.onTouch(touchInfo);
            shakeInteractor.pause();
        }
    }

}
