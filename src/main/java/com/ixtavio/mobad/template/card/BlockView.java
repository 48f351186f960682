/*
 * Builds a bottom-anchored ad overlay entirely in code and fills it from template ad data. The
 * constructor runs its init steps in a fixed order. The card and its inner row must exist before
 * the icon, text, button and close button go into them. Each later step then adds a LEFT_OF rule
 * to an earlier view's params, so the row reads icon, text, button, close. Under the card, the
 * vertical container stacks a title row with the info view, a two-line tip and the extra tag view.
 * The card starts invisible until playEnterAnimation fades and slides it in, while the button
 * colour and ColorListener updates come from playBackgroundAnimation and onDisplayEnd.
 */
package com.ixtavio.mobad.template.card;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.ui.screen.DensityUtil;
import com.ixtavio.mobad.model.AdData2;
import com.ixtavio.mobad.template.TemplateUtil;
import com.ixtavio.mobad.template.adinfo.AdInfoView;
import com.ixtavio.mobad.template.cmn.ColorListener;
import com.ixtavio.mobad.template.cmn.RoundCornerView;
import com.ixtavio.mobad.template.cmn.TemplateBackgroundHelper;
import com.ixtavio.mobad.template.data.TagInfo;
import com.ixtavio.mobad.template.data.TemplateAdData;
import com.ixtavio.mobad.template.extra.ExtraInfoView;
import com.ixtavio.mobad.template.material.AdMaterial;

public class BlockView extends TemplateBaseView {

    /**
     * Vertical column holding, in insertion order, the card, the title row, the tip text and the
     * extra view; it is protected so subclasses can add to it.
     */
    protected LinearLayout container;
    private RoundCornerView cardView;
    private RelativeLayout innerLayout;
    private ImageView iconView;
    private LinearLayout textLayout;
    private TextView summaryView;
    private TextView nameView;
    private TextView buttonText;
    private TextView tipView;
    private RoundCornerView buttonFrame;
    private ImageView closeButton;
    protected Context appContext;
    protected TextView titleView;

    private ExtraInfoView extraView;
    private AdInfoView ratingView;
    private RoundCornerView iconFrame;
    private AdData2 adData;
    /**
     * Set before the constructor body runs, so initBackground always builds its gradient from
     * black.
     */
    private int backgroundColor = Color.BLACK;

    /**
     * The init calls depend on each other's fields: initCardView creates container and
     * innerLayout, initTextLayout needs iconFrame's id, initButton edits textLayout's params, and
     * initCloseButton edits buttonFrame's params, so reordering them causes null dereferences or a
     * broken row.
     */
    public BlockView(Context context, AdData2 data) {
        super(context);
        appContext = context.getApplicationContext();
        adData = data;
        initLayout();
        initBackground();
        initCardView();
        initIconView(context);
        initTextLayout(context);
        initButton(context);
        initCloseButton();
        initTitleLayout();
        initTipView(context);
        initExtraView();
    }


    /**
     * The tip shows the ad description again below the title row, capped at two lines with a
     * trailing ellipsis; text alpha 229 of 255 is about 90% opaque white.
     */
    private void initTipView(Context context) {
        tipView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtil.dipToPx(appContext, 8);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tipView.setMaxLines(2);
        tipView.setEllipsize(TextUtils.TruncateAt.END);
        tipView.setTextColor(ColorUtils.setAlphaComponent(Color.WHITE, 229));
        container.addView(tipView, layoutParams);
    }

    /**
     * The icon is a 32dp square image stretched with FIT_XY inside a frame given an 8dp radius,
     * centred vertically at the start of the inner row; the frame gets a generated id so the text
     * column can anchor RIGHT_OF it.
     */
    private void initIconView(Context context) {

        iconFrame = new RoundCornerView(context);
        iconFrame.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconFrame.setLayoutParams(layoutParams);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        int width = DensityUtil.dipToPx(context, 32);
        RelativeLayout.LayoutParams iconViewParams = new RelativeLayout.LayoutParams(width, width);
        iconView.setLayoutParams(iconViewParams);
        iconFrame.addView(iconView);
        innerLayout.addView(iconFrame);
        iconFrame.setRadius(DensityUtil.dipToPx(context, 8));
    }


    /**
     * Creates the fixed 112dp-wide text column with a bold-looking single-line name
     * (fill-and-stroke paint at 0.8 stroke) over a dimmer one-line summary (alpha 137, about 54%);
     * its left anchor is set here and its right anchor is added later by initButton.
     */
    private RelativeLayout.LayoutParams initTextLayout(Context context) {
        textLayout = new LinearLayout(context);

        textLayout.setId(View.generateViewId());
        textLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(appContext, 112), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, iconFrame.getId());

        layoutParams.setMarginStart(DensityUtil.dipToPx(context, 8));
        layoutParams.setMarginEnd(DensityUtil.dipToPx(context, 8));
        textLayout.setLayoutParams(layoutParams);
        textLayout.setGravity(Gravity.CENTER_VERTICAL);

        nameView = new TextView(context);
        nameView.setGravity(Gravity.LEFT);
        ViewGroup.LayoutParams tmpParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameView.setLayoutParams(tmpParams);
        nameView.setTextColor(ColorUtils.setAlphaComponent(Color.WHITE, 229));
        TextPaint paint = nameView.getPaint();
        paint.setStrokeWidth(0.8f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        nameView.setLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textLayout.addView(nameView);

        summaryView = new TextView(context);
        summaryView.setGravity(Gravity.LEFT);
        // The summary is added to a LinearLayout, so only the margin field of these RelativeLayout
        // params has any effect.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = DensityUtil.dipToPx(appContext, 2);
        summaryView.setLayoutParams(layoutParams2);
        summaryView.setLines(1);
        summaryView.setEllipsize(TextUtils.TruncateAt.END);
        summaryView.setTextColor(ColorUtils.setAlphaComponent(Color.WHITE, 137));
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textLayout.addView(summaryView);
        innerLayout.addView(textLayout);
        return layoutParams;
    }

    /**
     * Spans the full container width under the tip; bindData shows or hides it depending on
     * whether tag info is present.
     */
    private void initExtraView() {
        extraView = new ExtraInfoView(getContext());
        extraView.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtil.dipToPx(appContext, 8);
        container.addView(extraView, layoutParams);
    }


    /**
     * The button frame is centred vertically and starts in normalButtonColor; its text is limited
     * to 28dp height with 10dp side padding.
     */
    private void initButton(Context context) {
        buttonFrame = new RoundCornerView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonFrame.setLayoutParams(layoutParams);
        buttonFrame.setId(View.generateViewId());
        buttonFrame.setBackgroundColor(normalButtonColor);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        buttonText = new TextView(context);
        // TextView applies this filter in setText as well, so button labels longer than four
        // characters are cut, for example "Download" becomes "Down".
        InputFilter inputFilter = new InputFilter.LengthFilter(4);
        buttonText.setFilters(new InputFilter[]{inputFilter});
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dipToPx(context, 28));
        buttonText.setLayoutParams(layoutParams2);
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        buttonText.setGravity(Gravity.CENTER);
        int paddingSize = DensityUtil.dipToPx(context, 10);
        buttonText.setPadding(paddingSize, 0, paddingSize, 0);

        TextPaint paint = buttonText.getPaint();
        paint.setStrokeWidth(0.8f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        buttonText.setTextColor(Color.WHITE);
        buttonFrame.addView(buttonText);

        // Only now does the button's id exist, so the text column's right edge is anchored to it
        // here rather than in initTextLayout.
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) textLayout.getLayoutParams();
        layoutParams3.addRule(RelativeLayout.LEFT_OF, buttonFrame.getId());
        textLayout.setLayoutParams(layoutParams3);
        // Posted so it runs after a layout pass has measured the text; a 28dp-high label gives a
        // radius of 14dp, and if the height is still 0 the 16dp fallback is used.
        buttonText.post(new Runnable() {
            @Override
            public void run() {
                // Skips the rounding when the view has already been marked released before the
                // posted task runs.
                if (released) {
                    return;
                }
                // Round the button into a pill shape once its height is known.
                int radius;
                if (buttonText.getHeight() > 0) {
                    radius = buttonText.getHeight() / 2;
                } else {
                    radius = DensityUtil.dipToPx(context, 16);
                }
                buttonFrame.setRadius(radius);
            }
        });
        innerLayout.addView(buttonFrame);
    }

    /**
     * The close icon is 14dp square at alpha 63 (about 25% opaque), pinned to the right edge with
     * an 8dp gap before it; it must be created after buttonFrame because it re-anchors that button
     * LEFT_OF itself.
     */
    private void initCloseButton() {
        closeButton = new ImageView(appContext);
        closeButton.setId(View.generateViewId());
        closeButton.setImageResource(R.drawable.opos_mobad_drawable_block_close);
        closeButton.setImageAlpha(63);
        int width = DensityUtil.dipToPx(appContext, 14);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = DensityUtil.dipToPx(appContext, 8);
        innerLayout.addView(closeButton, layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) buttonFrame.getLayoutParams();
        layoutParams2.addRule(RelativeLayout.LEFT_OF, closeButton.getId());
        buttonFrame.setLayoutParams(layoutParams2);
    }

    /**
     * Builds the helper that setCallback binds to the close button; the fade only drives the
     * card's alpha to 0 over 500ms with an ease-out curve and does not change its visibility.
     */
    private TemplateBackgroundHelper createClickAnimator() {
        return new TemplateBackgroundHelper() {
            @Override
            public void onClick(View view, int[] points) {
                // Fade the card out when the close button is clicked.
                Interpolator interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.2f, 1.0f);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(cardView, "alpha", 1f, 0f);
                objectAnimator.setDuration(500);
                objectAnimator.setInterpolator(interpolator);
                objectAnimator.start();
            }
        };
    }

    @Override
    public void playEnterAnimation() {

        Interpolator interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.2f, 1.0f);
        // The card was left INVISIBLE rather than GONE in initCardView, so it keeps its measured
        // width for the offset below.
        cardView.setVisibility(VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.setInterpolator(interpolator);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(cardView, "alpha", 0f, 1f);
        int width = cardView.getWidth();
        // Start offset is the card width minus 200dp, for example a 780px card at density 3 gives
        // 780 - 600 = 180, so it slides in from 180px to the left; an unmeasured width of 0 gives
        // a negative offset and a start 200dp to the right.
        int offSet = width - DensityUtil.dipToPx(appContext, 200);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(cardView, "translationX", -offSet, 0f);
        // Fade and slide run together for 500ms on the same interpolator.
        set.play(objectAnimator).with(animator2);
        set.start();
    }

    @Override
    public void setIconBitmap(Bitmap bitmap) {
        // A null bitmap hides the icon image instead of showing an empty frame.
        if (bitmap != null) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageBitmap(bitmap);
        } else {
            iconView.setVisibility(GONE);
        }
    }

    /**
     * Forwards the loaded material to the info view built in initTitleLayout and to the extra
     * view, so it must not run before the constructor finishes.
     */
    @Override
    public void bindAdRequest(AdMaterial adMaterial) {
        ratingView.applyMaterial(adMaterial);
        extraView.bindMaterial(adMaterial);
    }

    private ColorListener callback;

    /**
     * A null callback leaves any earlier one in place and binds nothing to the button, but the
     * close fade is bound on every call.
     */
    @Override
    public void setCallback(ColorListener callback) {
        if (callback != null) {
            this.callback = callback;
            TemplateBackgroundHelper.bindListener(buttonFrame, callback);
        }
        if (closeButton != null) {
            TemplateBackgroundHelper helper = createClickAnimator();
            TemplateBackgroundHelper.bindHelper(closeButton, helper);
        }
    }

    /**
     * The title fills both the in-card name and the title row, and the description fills both the
     * summary and the tip.
     */
    @Override
    public void bindData(TemplateAdData adData) {
        nameView.setText(adData.title);
        titleView.setText(adData.title);
        summaryView.setText(adData.description);
        buttonText.setText(adData.buttonText);
        tipView.setText(adData.description);
        ratingView.bindInfo(adData.infoStyle, adData.infoLogo, adData.infoName, adData.infoSource);
        // Without tag info the extra view is GONE, so the container collapses to card, title row
        // and tip.
        if (adData.tagInfo != null) {
            extraView.setVisibility(View.VISIBLE);
            TagInfo tagInfo = adData.tagInfo;
            extraView.setInfo(tagInfo.label, tagInfo.detail);
        } else {
            extraView.setVisibility(View.GONE);
        }
    }

    @Override
    public void playBackgroundAnimation() {
        // The listener hears the highlight colour before the animation starts, not when it ends.
        if (callback != null) {
            callback.onColorChanged(highlightButtonColor);
        }
        buttonFrame.setBackgroundColor(highlightButtonColor);
        // backgroundColor is an int property, so ArgbEvaluator is needed to blend per channel;
        // plain int interpolation would pass through unrelated colours between normal and
        // highlight.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(buttonFrame, "backgroundColor", normalButtonColor, highlightButtonColor);
        objectAnimator.setDuration(350);
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.start();
    }

    /**
     * Always reports the highlight colour, and replays the button animation only when a highlight
     * is pending, in which case the listener is notified a second time by playBackgroundAnimation.
     */
    @Override
    public void onDisplayEnd() {
        if (callback != null) {
            callback.onColorChanged(highlightButtonColor);
        }
        if (highlightPending) {
            playBackgroundAnimation();
        }
    }

    /**
     * Layers the card as an outer view carrying a 1dp white stroke at alpha 51 (20%) and a 12dp
     * radius, with an inner view of 54% black inset by 1px on each side so the stroke stays
     * visible. The fixed 260x56dp row sits inside that inner view.
     */
    public void initCardView() {
        container = new LinearLayout(appContext);
        container.setOrientation(LinearLayout.VERTICAL);
        cardView = new RoundCornerView(appContext);
        int radius = DensityUtil.dipToPx(appContext, 12);
        cardView.setRadius(radius);
        final GradientDrawable gradientDrawable = new GradientDrawable();
        int strokeWidth = DensityUtil.dipToPx(getContext(), 1);
        gradientDrawable.setStroke(strokeWidth, ColorUtils.setAlphaComponent(Color.WHITE, 51));
        gradientDrawable.setCornerRadius(radius);
        cardView.setBackground(gradientDrawable);

        RoundCornerView innerView = new RoundCornerView(appContext);
        innerView.setRadius(radius);

        innerView.setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, 137));
        RelativeLayout.LayoutParams innerViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp, so the stroke inset is one pixel on every density.
        innerViewParams.setMargins(1, 1, 1, 1);

        innerLayout = new RelativeLayout(appContext);
        RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(appContext, 260), DensityUtil.dipToPx(appContext, 56));
        innerLayout.setLayoutParams(innerParams);
        // The bottom padding of 12 is also in raw pixels, unlike the dp-converted side paddings.
        innerLayout.setPadding(DensityUtil.dipToPx(appContext, 12), 0, DensityUtil.dipToPx(appContext, 4), 12);
        innerView.addView(innerLayout);
        cardView.addView(innerView, innerViewParams);
        LinearLayout.LayoutParams cardViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(cardView, cardViewParams);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The column sits at the bottom of this view, 30dp above its edge.
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        containerParams.bottomMargin = DensityUtil.dipToPx(appContext, 30);
        addView(container, containerParams);

        cardView.setVisibility(INVISIBLE);
    }


    /**
     * The title takes all width left over by the info view through weight 1 with zero width; the
     * info view is fixed at 14dp high with a 4dp gap, and the row is spaced getTopMargin() below
     * the card.
     */
    public void initTitleLayout() {
        LinearLayout topLayout = new LinearLayout(appContext);

        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams tmpParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tmpParams.topMargin = getTopMargin();

        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(appContext);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        titleView.setLayoutParams(layoutParams);
        TemplateUtil.applyTitleStyle(titleView);
        topLayout.addView(titleView);

        ratingView = AdInfoView.create(getContext(), 0, 0, adData);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dipToPx(getContext(), 14));
        layoutParams2.leftMargin = DensityUtil.dipToPx(getContext(), 4);
        topLayout.addView(ratingView, layoutParams2);
        container.addView(topLayout, tmpParams);
    }


    /**
     * This view spans the parent's width, is 280dp tall and anchored to the parent's bottom, with
     * 16dp horizontal padding inset from the screen edges.
     */
    public void initLayout() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(appContext, 280));
        int paddingSize = DensityUtil.dipToPx(appContext, 16);
        setPadding(paddingSize, 0, paddingSize, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(layoutParams);
    }

    public void initBackground() {


        // GradientDrawable spaces these stops evenly from bottom to top. On the 280dp height that
        // means solid colour up to 70dp, alpha 200 at 140dp, 160 at 210dp and fully transparent at
        // the top edge.
        int colors[] = new int[]{
                ColorUtils.setAlphaComponent(backgroundColor, 255),
                ColorUtils.setAlphaComponent(backgroundColor, 255),
                ColorUtils.setAlphaComponent(backgroundColor, 200),
                ColorUtils.setAlphaComponent(backgroundColor, 160),
                ColorUtils.setAlphaComponent(backgroundColor, 0)};

        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        setBackground(gradientDrawable);
    }

    /**
     * Public so subclasses can change the gap between card and title row; 16dp here.
     */
    public int getTopMargin() {
        return DensityUtil.dipToPx(appContext, 16);
    }

    @Override
    public void onDetachedFromWindow() {
        buttonFrame.clearAnimation();
        cardView.clearAnimation();
        closeButton.clearAnimation();
        super.onDetachedFromWindow();
    }
}
