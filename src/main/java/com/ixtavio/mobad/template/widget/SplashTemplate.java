/*
 * Builds a splash ad button block whose extra animation depends on the AnimationType given at
 * construction. A 96dp-tall, full-width row holds a 312x60dp click area with a drawable background
 * and centered text, a BreathImageView only for BREATH, and a round-corner overlay aligned to the
 * click area. The root stays INVISIBLE until startEntry: NONE shows it at once, while other types
 * run a one-time entry animator whose end starts the image pulse for BREATH or the corner pulse
 * for SPLASH. startExit, pause, resume and finish act only on animators already created, each null
 * until first used.
 */
package com.ixtavio.mobad.template.widget;

import static android.widget.RelativeLayout.ALIGN_BOTTOM;
import static android.widget.RelativeLayout.ALIGN_LEFT;
import static android.widget.RelativeLayout.ALIGN_RIGHT;
import static android.widget.RelativeLayout.ALIGN_TOP;
import static android.widget.RelativeLayout.CENTER_IN_PARENT;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.util.screen.DensityUtil;
import com.ixtavio.mobad.template.cmn.AnimUtil;
import com.ixtavio.mobad.template.cmn.BreathImageView;
import com.ixtavio.mobad.template.cmn.RoundCornerView;
import com.ixtavio.mobad.template.cmn.baseview.AdBaseView;
import com.ixtavio.mobad.template.cmn.baseview.BaseTextView;
import com.ixtavio.mobad.template.cmn.baseview.ViewConfig;
import com.ixtavio.mobad.template.widget.text.TextViewFactory;

import java.util.Map;

/**
 * 开屏模板
 *
 */
public class SplashTemplate implements AnimatedTemplate {

    /**
     * Kept for the build methods, which create child views, load drawables and convert dp sizes
     * with it.
     */
    private Context context;

    /**
     * Fixed at construction; it decides whether breathImage is built and which follow-up animation
     * runs.
     */
    private AnimationType type;
    private AdBaseView rootView;
    private RelativeLayout contentLayout;
    /**
     * The click area, not the text view, receives the style and the click listener, so the whole
     * 312x60dp area is the touch target.
     */
    private AdBaseView clickArea;
    private BaseTextView textView;

    /**
     * Only created for BREATH and null otherwise.
     */
    private BreathImageView breathImage;

    /**
     * Makes the entry animation run once; later startEntry calls do nothing for non-NONE types.
     */
    private boolean started = false;
    /**
     * Each animator is created lazily; a null field means that animation never began, which pause,
     * resume and finish rely on.
     */
    private Animator entryAnimator;
    private Animator breathAnimator;
    private Animator exitAnimator;

    private Animator cornerAnimator;
    private RoundCornerView cornerView;


    public SplashTemplate(Context context, AnimationType type) {
        this.context = context;
        this.type = type;

        rootView = new AdBaseView(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(context, 96)
        );
        contentLayout = new RelativeLayout(context);
        // The 96dp row is centered in the root view and spans its full width.
        params.addRule(CENTER_IN_PARENT);
        rootView.addView(contentLayout, params);
        rootView.setVisibility(View.INVISIBLE);

        // buildButton must run first because buildCornerView aligns the overlay to clickArea's id.
        buildButton();
        buildCornerView();
    }

    /**
     * 创建点击按钮
     */
    private void buildButton() {
        clickArea = new AdBaseView(context);
        // A generated id lets the corner overlay align to the click area through RelativeLayout
        // rules.
        clickArea.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(
                DensityUtil.dp2px(context, 312),
                DensityUtil.dp2px(context, 60));
        params.addRule(CENTER_IN_PARENT);
        Drawable drawable = context.getResources().getDrawable(R.drawable.opos_mobad_drawable_splash_click);
        clickArea.setBackground(drawable);
        contentLayout.addView(clickArea, params);

        textView = TextViewFactory.createClickTextView(context);
        LayoutParams textParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(CENTER_IN_PARENT);
        // The text sits inside the click area and wraps its content, so it stays centered whatever
        // its length.
        clickArea.addView(textView, textParams);

        // Added after the click area, the 334x80dp image draws above it and extends 11dp past each
        // side and 10dp above and below when both are centered.
        if (type == AnimationType.BREATH) {
            breathImage = new BreathImageView(context);
            LayoutParams imageParams = new LayoutParams(
                    DensityUtil.dp2px(context, 334),
                    DensityUtil.dp2px(context, 80));
            imageParams.addRule(CENTER_IN_PARENT);
            breathImage.setImageResource(R.drawable.opos_mobad_btn_fading);
            // FIT_XY stretches the drawable to the full 334x80dp bounds, ignoring its aspect
            // ratio.
            breathImage.setScaleType(ImageView.ScaleType.FIT_XY);
            breathImage.setImageHeight(DensityUtil.dp2px(context, 80));
            breathImage.setPulseRange(DensityUtil.dp2px(context, 30));
            contentLayout.addView(breathImage, imageParams);
        }
    }

    /**
     * 创建覆盖按钮的圆角视图
     */
    @TargetApi(21)
    private void buildCornerView() {
        cornerView = new RoundCornerView(context);
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The four ALIGN rules give the overlay the click area's exact bounds despite
        // WRAP_CONTENT; added last, it draws above the other children.
        params.addRule(ALIGN_LEFT, clickArea.getId());
        params.addRule(ALIGN_RIGHT, clickArea.getId());
        params.addRule(ALIGN_TOP, clickArea.getId());
        params.addRule(ALIGN_BOTTOM, clickArea.getId());
        params.addRule(CENTER_IN_PARENT);

        cornerView.setBackgroundColor(Color.TRANSPARENT);
        cornerView.setRadius(DensityUtil.dp2px(context, 60));

        contentLayout.addView(cornerView, params);
    }

    /**
     * 图片播放呼吸效果
     */
    private void playBreathImage() {
        // The null check keeps a repeated end callback from starting a second animator.
        if (breathAnimator == null) {
            breathAnimator = AnimUtil.createPulseAnimator(breathImage);
            breathAnimator.start();
        }
    }

    /**
     * 播放按钮脉冲效果
     */
    private void playCornerPulse() {
        if (cornerAnimator == null) {
            cornerAnimator = AnimUtil.createPulseAnimator(cornerView);
            cornerAnimator.start();
        }
    }

    /**
     * 获取模板视图
     */
    @Override
    public View getView() {
        return rootView;
    }

    /**
     * 设置文字样式
     * @param config
     */
    @Override
    public void setStyle(ViewConfig config) {
        // The style goes to the click area as a whole, not to the text view inside it.
        clickArea.setViewConfig(config);
    }

    /**
     * 设置点击事件监听器
     * @param listener
     */
    @Override
    public void setClickListener(ClickListener listener) {
        // The same listener gets touch events and the click on the click area.
        this.clickArea.setOnTouchListener(listener);
        this.clickArea.setOnClickListener(listener);
    }

    /**
     * 配置广告文字
     * @param text 文字
     */
    @Override
    public void setText(String text, int width, int height, Map<String, String> customExtras) {
        // Only the text is applied; the size and extras arguments do not change the layout here.
        this.textView.setText(text);
    }

    /**
     * 控件退出动画
     */
    @Override
    public void startExit() {
        // NONE has no exit animation, so the view is left as it is.
        if (type == AnimationType.NONE) {
            return;
        }

        // An exit request that comes while entry is still running is dropped, not queued.
        if (entryAnimator != null && entryAnimator.isRunning()) {
            return;
        }

        // Built once and restarted on later calls.
        if (exitAnimator == null) {
            exitAnimator = AnimUtil.createFadeOutAnimator(rootView);
        }
        exitAnimator.start();
    }

    /**
     * 控件开始出场动画
     */
    @Override
    public void startEntry() {
        // NONE never sets started, so each call only makes the root visible.
        if (type == AnimationType.NONE) {
            rootView.setVisibility(View.VISIBLE);
            return;
        }

        if (!started) {
            started = true;
            entryAnimator = AnimUtil.createPulseAnimator(rootView);
            entryAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // BREATH pulses the image and SPLASH pulses the corner overlay; other types
                    // stop after entry.
                    if (type == AnimationType.BREATH) {
                        playBreathImage();
                    } else if (type == AnimationType.SPLASH) {
                        playCornerPulse();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            entryAnimator.start();
        }
    }

    @Override
    public void pause() {
        // The entry animator is not paused here; only the follow-up and exit animators that exist
        // are.
        if (breathAnimator != null) {
            breathAnimator.pause();
        }
        if (cornerAnimator != null) {
            cornerAnimator.pause();
        }
        if (exitAnimator != null) {
            exitAnimator.pause();
        }
    }

    @Override
    public void resume() {
        if (breathAnimator != null) {
            breathAnimator.resume();
        }
        if (cornerAnimator != null) {
            cornerAnimator.resume();
        }
        if (exitAnimator != null) {
            exitAnimator.resume();
        }
    }

    @Override
    public void finish() {
        // Entry is ended first because its end callback may create and start the breath or corner
        // animator, which the following checks then end.
        if (entryAnimator != null) {
            entryAnimator.end();
        }
        if (breathAnimator != null) {
            breathAnimator.end();
        }
        if (cornerAnimator != null) {
            cornerAnimator.end();
        }
        if (exitAnimator != null) {
            exitAnimator.end();
        }
    }
}
