/*
 * Builds an ad button block whose extra animation depends on the AnimationType given at
 * construction. The block is a 96dp-tall, full-width row holding a 324x66dp text button, a
 * BreathImageView only for BREATH, and a round-corner overlay aligned to the button. The root
 * stays INVISIBLE until startEntry: NONE shows it at once, while other types run a one-time entry
 * animator whose end starts the image pulse for BREATH or the corner pulse for SPLASH. startExit,
 * pause, resume and finish act only on animators that already exist, since each one stays null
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
 * 呼吸模板
 */
public class BreathTemplate implements AnimatedTemplate {

    /**
     * Kept for the build methods, which create child views and convert dp sizes with it.
     */
    private Context context;

    /**
     * Fixed at construction; it decides whether breathImage is built and which follow-up animation
     * runs after entry.
     */
    private AnimationType type;
    private AdBaseView rootView;
    private RelativeLayout contentLayout;
    private BaseTextView textView;

    /**
     * Only created for BREATH and null otherwise; playBreathImage is reached only when type is
     * BREATH.
     */
    private BreathImageView breathImage;

    /**
     * Set on the first non-NONE startEntry so the entry animator is built and started once; later
     * calls do nothing.
     */
    private boolean started = false;
    /**
     * The animator fields are created lazily, so a null field means that animation never began,
     * which pause, resume and finish check.
     */
    private Animator entryAnimator;
    private Animator breathAnimator;
    private Animator exitAnimator;

    private Animator splashAnimator;
    private RoundCornerView cornerView;


    /**
     * The root starts INVISIBLE and is shown by the entry animation, or at once by startEntry
     * with type NONE.
     */
    public BreathTemplate(Context context, AnimationType type) {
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

        // buildButton must run before buildCornerView, because the overlay's alignment rules use
        // textView's id.
        buildButton();
        buildCornerView();
    }

    /**
     * 创建按钮
     */
    private void buildButton() {

        textView = TextViewFactory.createTextView(context);
        // A generated id lets the corner overlay align to this view through RelativeLayout rules.
        textView.setId(View.generateViewId());
        LayoutParams textParams = new LayoutParams(
                DensityUtil.dp2px(context, 324),
                DensityUtil.dp2px(context, 66));
        textParams.addRule(CENTER_IN_PARENT);
        contentLayout.addView(textView, textParams);

        // The image is added after the text view, so it draws above it; at 346x88dp against the
        // 324x66dp button it extends 11dp past each side when both are centered.
        if (type == AnimationType.BREATH) {
            breathImage = new BreathImageView(context);
            LayoutParams imageParams = new LayoutParams(
                    DensityUtil.dp2px(context, 346),
                    DensityUtil.dp2px(context, 88));
            imageParams.addRule(CENTER_IN_PARENT);
            breathImage.setImageResource(R.drawable.opos_mobad_btn_fading);
            breathImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Pixel values come from dp so the image height and pulse range scale with screen
            // density.
            breathImage.setImageHeight(DensityUtil.dp2px(context, 88));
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
        // The four ALIGN rules give the overlay the text view's exact bounds despite WRAP_CONTENT;
        // as the last child added, it draws above the button and the image.
        params.addRule(ALIGN_LEFT, textView.getId());
        params.addRule(ALIGN_RIGHT, textView.getId());
        params.addRule(ALIGN_TOP, textView.getId());
        params.addRule(ALIGN_BOTTOM, textView.getId());
        params.addRule(CENTER_IN_PARENT);

        cornerView.setBackgroundColor(Color.TRANSPARENT);
        cornerView.setRadius(DensityUtil.dp2px(context, 60));

        contentLayout.addView(cornerView, params);
    }

    /**
     * 开始呼吸动画
     */
    private void playBreathImage() {
        // The null check keeps a repeated end callback from creating and starting a second
        // animator.
        if (breathAnimator == null) {
            breathAnimator = AnimUtil.createPulseAnimator(breathImage);
            breathAnimator.start();
        }
    }

    /**
     *脉冲效果
     */
    private void playSplashCorner() {
        if (splashAnimator == null) {
            splashAnimator = AnimUtil.createPulseAnimator(cornerView);
            splashAnimator.start();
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
        textView.setViewConfig(config);
    }

    /**
     * 设置点击监听器
     * @param listener
     */
    @Override
    public void setClickListener(ClickListener listener) {
        // The same listener gets both touch events and the click, so it sees the touch that leads
        // to a click.
        this.textView.setOnTouchListener(listener);
        this.textView.setOnClickListener(listener);
    }

    /**
     * 设置文字
     * @param text 文字
     */
    @Override
    public void setText(String text, int width, int height, Map<String, String> customExtras) {
        // Only the text reaches the button; the size and extras arguments do not change the layout
        // here.
        this.textView.setText(text);
    }

    /**
     * 开始出场动画
     */
    @Override
    public void startExit() {
        // NONE has no exit animation, so the view stays as it is.
        if (type == AnimationType.NONE) {
            return;
        }

        // An exit request that arrives while entry is running is dropped, not queued; the caller
        // has to call startExit again after entry ends.
        if (entryAnimator != null && entryAnimator.isRunning()) {
            return;
        }

        // Built once and restarted on later calls, so repeated exits replay the same fade-out
        // animator.
        if (exitAnimator == null) {
            exitAnimator = AnimUtil.createFadeOutAnimator(rootView);
        }
        exitAnimator.start();
    }

    /**
     * 入场动画
     */
    @Override
    public void startEntry() {
        // NONE never sets started, so every call just makes the root visible.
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
                    // Chooses the follow-up by type: BREATH pulses the image and SPLASH pulses the
                    // corner overlay, while any other type stops after entry.
                    if (type == AnimationType.BREATH) {
                        playBreathImage();
                    } else if (type == AnimationType.SPLASH) {
                        playSplashCorner();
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
        if (splashAnimator != null) {
            splashAnimator.pause();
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
        if (splashAnimator != null) {
            splashAnimator.resume();
        }
        if (exitAnimator != null) {
            exitAnimator.resume();
        }
    }

    @Override
    public void finish() {
        // Entry is ended first because ending it may fire its end callback, which can create and
        // start the breath or splash animator that the next checks then end.
        if (entryAnimator != null) {
            entryAnimator.end();
        }
        if (breathAnimator != null) {
            breathAnimator.end();
        }
        if (splashAnimator != null) {
            splashAnimator.end();
        }
        if (exitAnimator != null) {
            exitAnimator.end();
        }
    }
}
