/*
 * Shows a prompt that asks the user to shake the device, and passes each detected shake to the
 * registered callback as a touch. The constructor reads the animation and shake flags before it
 * builds the views, because initViews creates the ShakeInteractor and the hand animator only when
 * those flags are set. The style value picks the layout: 1 gives a small hand icon on its own, and
 * any other value gives a hand over a breathing circle with a caption. show reveals the root once
 * and starts the sensor. resume, pause and destroy then drive the sensor and animators through the
 * host lifecycle.
 */
package com.ixtavio.mobad.template.motion;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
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

public class ShakeHandTemplate extends BaseTemplateView implements ShakeInteractor.ShakeEventListener {

    private RelativeLayout rootView;
    private ImageView handView;
    private TouchCallback touchCallback;
    private Animator appearAnimator; //渐显动画
    private Animator handAnimator; //手 开始动画
    private BreathImageView breathView;
    private RelativeLayout iconContainer;
    /**
     * Both flags are fixed at construction by initFlags, and every later method branches on these
     * stored values.
     */
    private boolean animationEnabled;
    private boolean shakeEnabled;
    /**
     * Only the value 1 selects the compact hand-only layout; every other value builds the
     * circle-and-caption layout.
     */
    private int style; //模版样式
    /**
     * Set by the first show, so any later show returns without replaying the fade-in.
     */
    private boolean shown =false;

    /**
     * Exists only when shakeEnabled was true at construction; the shakeEnabled checks around its
     * calls depend on that.
     */
    private ShakeInteractor shakeInteractor;

    /**
     * initFlags must run first, and style must be assigned before initViews, because initViews
     * reads both flags and the style.
     */
    public ShakeHandTemplate(Context context, TemplateParams templateParams,int style) {
    	super(context, templateParams);
        initFlags();
        this.style = style;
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
        // Data reaches the sensor only when it exists; with shake off or a null argument the call
        // does nothing.
        if (shakeEnabled && templateData != null && shakeInteractor != null) {
            shakeInteractor.setData(templateData);
        }
    }

    @Override
    public void setListener(TemplateListener listener) {
        // The listener is stored as a TouchCallback, which lets onShake report through onTouch.
        touchCallback = listener;
    }

    @Override
    public void initViews() {
        rootView = new RelativeLayout(context);
        if (shakeEnabled) {
            // This template registers itself as the shake listener, so onShake receives the
            // interactor's events.
            shakeInteractor = new ShakeInteractor(context,false,this);
        }
        if(style == 1){
            handView = new ImageView(context);
            // A 20 by 20 dip icon, centred vertically, with a 6 dip right margin; dip2px converts
            // each size to pixels for the screen.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 20));
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.rightMargin = DensityUtil.dip2px(context, 6);
            handView.setImageResource(R.drawable.opos_mobad_icon_hand);
            handView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            rootView.addView(handView, params);
            // The root starts hidden; show reveals it, through the appear animator when
            // animation is on.
            rootView.setVisibility(View.INVISIBLE);
            if (animationEnabled) {
                handAnimator = AnimUtil.createSmallHandShakeAnimator(handView);
            }
        }else {

            // A 110 dip container, the same value that is later set as the breathing view's
            // maximum radius, centred horizontally.
            iconContainer = new RelativeLayout(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 110),
                    DensityUtil.dip2px(context, 110));
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rootView.addView(iconContainer, params);
            // The generated id lets the caption use a BELOW rule against this container.
            iconContainer.setId(View.generateViewId());

            // An 84 dip disc centred in the container; the hand reuses these params so that it
            // sits exactly over the disc.
            View bg = new ImageView(context);
            RelativeLayout.LayoutParams p_big_b = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 84),
                    DensityUtil.dip2px(context, 84));
            p_big_b.addRule(RelativeLayout.CENTER_IN_PARENT);
            bg.setBackgroundResource(R.drawable.opos_mobad_bg_cricle_black);
            iconContainer.addView(bg, p_big_b);

            // A breathing ring stretched over the full 110 dip container, with radius limits of 28
            // to 110 dip.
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

            // An 18 dip white caption, 26 dip high, centred below the icon container.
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
            // Hidden, like the compact style, until show reveals it.
            rootView.setVisibility(View.INVISIBLE);

            // The full layout uses the larger hand animator, while the compact style uses the
            // small variant.
            if (animationEnabled) {
                handAnimator = AnimUtil.createHandShakeAnimator(handView);
            }
        }
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public boolean isSupported() {
        // When shake is unsupported, show, resume and pause all return without touching the
        // sensor.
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
                });
                appearAnimator.start();
            } else {
                // Without animation the root appears at once and the hand stays still.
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
        // The fade-in and hand animations are cancelled before the sensor is released.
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
