/*
 * Builds a 280dp ad card pinned to the bottom of its parent over a black-to-transparent gradient,
 * with two layouts stacked in the same area. The compact layout is an icon, title, badge,
 * description and a rounded button row. The expanded layout is a white panel with a logo, title,
 * badge, description, a second button and tag info. The constructor calls the builders in a fixed
 * order because each one attaches to containers made by earlier ones. bindData and setImage fill
 * both layouts with the same content. The three play methods then slide the compact layout in,
 * recolour its button, or fade it out for the white panel.
 */
package com.ixtavio.mobad.template.card;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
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

import com.ixtavio.cmn.an.util.screen.DensityUtil;
import com.ixtavio.mobad.model.AdData2;
import com.ixtavio.mobad.template.extra.ExtraInfoView;
import com.ixtavio.mobad.template.material.AdMaterial;
import com.ixtavio.mobad.template.cmn.BaseImageView2;
import com.ixtavio.mobad.template.cmn.ColorListener;
import com.ixtavio.mobad.template.cmn.CornerImageView;
import com.ixtavio.mobad.template.cmn.RoundCornerView;
import com.ixtavio.mobad.template.cmn.TemplateBackgroundHelper;
import com.ixtavio.mobad.template.data.TemplateAdData;
import com.ixtavio.mobad.template.badge.AdInfoView;

public class SlideUpTemplateView extends TemplateBaseView {
    private Context appContext;
    private AdInfoView badgeView;
    private final int rowHeight;
    private TextView headlineView;
    private RoundCornerView backgroundPanel;
    private RoundCornerView captionPanel;
    private TextView innerTitleView;
    private TextView innerDescriptionView;
    private LinearLayout contentColumn;
    private LinearLayout titleRow;
    private LinearLayout bottomPanel;
    private LinearLayout overlayContainer;
    private RoundCornerView expandPanel;
    private LinearLayout subtitleRow;
    private LinearLayout actionRow;
    private LinearLayout iconRow;
    private LinearLayout infoContainer;
    private TextView descriptionView;
    private ExtraInfoView infoTagView;
    private ExtraInfoView expandedInfoView;
    private BaseImageView2 iconImage;
    private TextView titleView;
    private AdInfoView leftBadge;
    private BaseImageView2 logoImage;
    private ColorListener styleCallback;
    private int slideDistance;
    private AdData2 adInfo;

    /**
     * Indexed directly by getTypeCode, so only positions 0 to 2 are valid; any other position
     * throws ArrayIndexOutOfBoundsException.
     */
    private final int[] typeCodes = {
        1,
        4,
        7
    };
    /**
     * Only the RGB part matters, because the constructor replaces the alpha for every gradient
     * stop.
     */
    private int gradientColor = 0xFF000000;

    @Override
    public int getTypeCode(int position) {
        return typeCodes[position];
    }

    /**
     * Placed in titleRow under iconRow, so the description sits below the icon, title and badge
     * line. It wraps to at most two lines before ellipsizing.
     */
    private void buildDescription(Context context) {
        this.descriptionView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.topMargin = DensityUtil.dipToPx(this.appContext, 8.0f);
        this.descriptionView.setTextSize(1, 14.0f);
        this.descriptionView.setMaxLines(2);
        this.descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        // Integer arithmetic gives 255 * 229 / 255 = 229, so the text is white at about 90%
        // opacity.
        this.descriptionView.setTextColor(ColorUtils.setAlphaComponent(Color.WHITE, 255 * 229 / 255));
        this.titleRow.addView(this.descriptionView, layoutParams);
    }

    /**
     * Appended to overlayContainer after expandPanel, so it sits under the white panel. It starts
     * GONE, and playHighlightAnimation shows it even when bindData hid it for missing tag info.
     */
    private void buildExpandedInfo() {
        LinearLayout.LayoutParams layoutParams;
        this.expandedInfoView = new ExtraInfoView(getContext());
        layoutParams = new LinearLayout.LayoutParams(-1, -2);
        this.expandedInfoView.setGravity(Gravity.LEFT);
        this.overlayContainer.addView(this.expandedInfoView, layoutParams);
        this.expandedInfoView.setVisibility(View.GONE);
    }

    /**
     * The white panel (-1 is 0xFFFFFFFF) is 140dp tall, the same distance playExpandAnimation
     * slides it up from. It stays GONE until that animation runs.
     */
    private void buildExpandPanel() {
        this.expandPanel = new RoundCornerView(this.appContext);
        this.expandPanel.setCornerRadius(DensityUtil.dipToPx(this.appContext, 16.0f));
        this.expandPanel.setBackgroundColor(-1);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, DensityUtil.dipToPx(this.appContext, 140.0f));
        layoutParams2.bottomMargin = DensityUtil.dipToPx(this.appContext, 8.0f);
        this.expandPanel.setLayoutParams(layoutParams2);
        this.overlayContainer.addView(this.expandPanel);
        this.expandPanel.setVisibility(View.GONE);
    }

    /**
     * Its 52dp height matches the 52dp logo, so the vertically centred title and description line
     * up beside the logo in actionRow. It needs badgeView from buildCaption, which the constructor
     * runs first; without that, a null child would be added to subtitleRow.
     */
    private void buildInfoContainer() {
        ViewGroup.LayoutParams layoutParamsC = new LinearLayout.LayoutParams(-1, DensityUtil.dipToPx(this.appContext, 52.0f));
        ((LinearLayout.LayoutParams) layoutParamsC).leftMargin = DensityUtil.dipToPx(this.appContext, 12.0f);
        this.infoContainer = new LinearLayout(this.appContext);
        this.infoContainer.setGravity(Gravity.CENTER_VERTICAL);
        this.infoContainer.setLayoutParams(layoutParamsC);
        this.infoContainer.setOrientation(LinearLayout.VERTICAL);
        this.actionRow.addView(this.infoContainer);
        this.subtitleRow = new LinearLayout(this.appContext);
        this.subtitleRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-2, -2);
        rowParams.gravity = Gravity.CENTER_VERTICAL;
        this.subtitleRow.setOrientation(LinearLayout.HORIZONTAL);
        this.infoContainer.addView(this.subtitleRow, rowParams);
        this.innerTitleView = new TextView(this.appContext);
        Paint paint = this.innerTitleView.getPaint();
        // A 0.8px stroke on a FILL_AND_STROKE paint thickens the glyphs into a faux bold without
        // changing the typeface.
        paint.setStrokeWidth(0.8f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Zero width with weight 1 gives the title whatever space the badge leaves, so a long
        // title ellipsizes instead of pushing the badge out of the row.
        this.innerTitleView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        this.innerTitleView.setTextSize(1, 14.0f);
        this.innerTitleView.setTextColor(Color.parseColor("#E6000000"));
        this.innerTitleView.setLines(1);
        this.innerTitleView.setSingleLine(true);
        this.innerTitleView.setEllipsize(TextUtils.TruncateAt.END);
        this.subtitleRow.addView(this.innerTitleView);
        this.subtitleRow.addView(this.badgeView);
    }

    /**
     * Fills the card inside 16dp side margins and an 84dp top margin. It is added after
     * contentColumn, so it is drawn above it in the same area. Bottom gravity keeps the white
     * panel and the tag info against the card's bottom edge.
     */
    private void buildOverlayContainer() {
        this.overlayContainer = new LinearLayout(this.appContext);
        this.overlayContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);

        int sideMargin = (int)DensityUtil.dipToPx(this.appContext, 16.0f);
        layoutParams.leftMargin = sideMargin;
        layoutParams.rightMargin = sideMargin;

        int topMargin = (int)DensityUtil.dipToPx(this.appContext, 84.0f);
        layoutParams.topMargin = topMargin;
        this.overlayContainer.setGravity(Gravity.BOTTOM);
        addView(this.overlayContainer, layoutParams);
    }

    /**
     * Goes under subtitleRow in infoContainer, so the expanded layout reads title-plus-badge, then
     * this one-line description in black at alpha 137.
     */
    private void buildSummaryView() {
        this.innerDescriptionView = new TextView(this.appContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.topMargin = DensityUtil.dipToPx(this.appContext, 4.0f);
        this.innerDescriptionView.setTextSize(1, 14.0f);
        this.innerDescriptionView.setLines(1);
        this.innerDescriptionView.setGravity(Gravity.CENTER_VERTICAL);
        this.innerDescriptionView.setEllipsize(TextUtils.TruncateAt.END);
        this.innerDescriptionView.setTextColor(ColorUtils.setAlphaComponent(Color.BLACK, 137));
        this.infoContainer.addView(this.innerDescriptionView, layoutParams);
    }

    /**
     * Uses the same 16dp side margins as overlayContainer but a 74dp top margin instead of 84dp.
     * Bottom gravity stacks titleRow and bottomPanel against the bottom edge.
     */
    private void buildContentColumn() {
        this.contentColumn = new LinearLayout(this.appContext);
        this.contentColumn.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);

        int sideMargin = (int)DensityUtil.dipToPx(this.appContext, 16.0f);
        layoutParams.leftMargin = sideMargin;
        layoutParams.rightMargin = sideMargin;

        int topMargin = (int)DensityUtil.dipToPx(this.appContext, 74.0f);
        layoutParams.topMargin = topMargin;
        this.contentColumn.setGravity(Gravity.BOTTOM);
        addView(this.contentColumn, layoutParams);
    }

    /**
     * titleRow holds iconRow and then descriptionView. bottomPanel is added to contentColumn after
     * it, so it ends up below.
     */
    private void buildTitleRow() {
        this.titleRow = new LinearLayout(this.appContext);
        this.titleRow.setOrientation(LinearLayout.VERTICAL);
        this.iconRow = new LinearLayout(this.appContext);
        this.iconRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        this.iconRow.setGravity(Gravity.CENTER_VERTICAL);
        this.titleRow.addView(this.iconRow, layoutParams);
        this.contentColumn.addView(this.titleRow);
    }

    private void buildIcon() {
        // The 21dp corner radius is half of the 42dp side set just below.
        this.iconImage = new CornerImageView(this.appContext, DensityUtil.dipToPx(this.appContext, 21.0f));
        int i = (int) DensityUtil.dipToPx(this.appContext, 42.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(i, i);
        layoutParams.rightMargin = (int) DensityUtil.dipToPx(this.appContext, 12.0f);
        this.iconRow.addView(this.iconImage, layoutParams);
    }

    private void buildTitleView() {
        this.titleView = new TextView(this.appContext);
        Paint paint = this.titleView.getPaint();
        paint.setStrokeWidth(0.8f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // -1 is opaque white, matching the white text over the dark gradient.
        this.titleView.setTextColor(-1);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        this.titleView.setLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        this.iconRow.addView(this.titleView, layoutParams);
    }

    /**
     * Adds the tag info under the button in bottomPanel. The panel is made INVISIBLE rather than
     * GONE, so it still takes part in layout and has a height when the posted runnable reads it.
     */
    private void buildSecondaryBadge() {
        this.infoTagView = new ExtraInfoView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        this.infoTagView.setGravity(Gravity.LEFT);
        this.bottomPanel.addView(this.infoTagView, layoutParams);
        this.bottomPanel.setVisibility(View.INVISIBLE);
        this.bottomPanel.post(new Runnable() {
            @Override
            public void run() {
                // The posted runnable can run after the card is torn down, so it does nothing once
                // the inherited destroyed flag is set.
                if (SlideUpTemplateView.this.destroyed) {
                    return;
                }
                // measure the laid-out panel for the enter animation, then hide it until then
                SlideUpTemplateView.this.slideDistance = SlideUpTemplateView.this.bottomPanel.getHeight();
                SlideUpTemplateView.this.bottomPanel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the compact button: a 44dp row with 8dp above and below, filled with the inherited
     * normalColor, which playHighlightAnimation later animates to highlightColor.
     */
    private void buildBottomPanel() {
        this.bottomPanel = new LinearLayout(this.appContext);
        this.bottomPanel.setOrientation(LinearLayout.VERTICAL);
        this.backgroundPanel = new RoundCornerView(this.appContext);
        this.backgroundPanel.setBackgroundColor(normalColor);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, this.rowHeight);
        layoutParams.topMargin = (int) DensityUtil.dipToPx(this.appContext, 8.0f);
        layoutParams.bottomMargin = (int) DensityUtil.dipToPx(this.appContext, 8.0f);
        this.backgroundPanel.setLayoutParams(layoutParams);
        // 90px is at least half the 44dp row height at densities up to about 4x (22dp × 4 = 88px).
        this.backgroundPanel.setCornerRadius(90.0f);
        this.headlineView = new TextView(this.appContext);
        // TextView applies its filters in setText too, so button text from bindData is cut to its
        // first 14 characters here.
        this.headlineView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        this.headlineView.setTextColor(Color.WHITE);
        this.headlineView.setTextSize(1, 16.0f);
        Paint paint = this.headlineView.getPaint();
        paint.setStrokeWidth(0.8f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which centres the text in the button panel.
        layoutParams2.addRule(13);
        this.backgroundPanel.addView(this.headlineView, layoutParams2);
        this.bottomPanel.addView(this.backgroundPanel);
        this.contentColumn.addView(this.bottomPanel);
    }

    /**
     * Added after titleView, and the title takes the remaining width by weight, so this 14dp badge
     * stays at the right end of the icon row.
     */
    private void buildLeftBadge() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, (int) DensityUtil.dipToPx(getContext(), 14.0f));
        layoutParams.leftMargin = (int) DensityUtil.dipToPx(getContext(), 4.0f);
        this.leftBadge = AdInfoView.create(getContext(), 0, 0, this.adInfo);
        this.iconRow.addView(this.leftBadge, layoutParams);
    }

    /**
     * Only creates and sizes the badge without attaching it. buildInfoContainer later adds it to
     * subtitleRow, so this must run first.
     */
    private void buildCaption() {
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, (int) DensityUtil.dipToPx(getContext(), 14.0f));
        layoutParams2.leftMargin = (int) DensityUtil.dipToPx(getContext(), 4.0f);
        this.badgeView = AdInfoView.create(getContext(), 2, 0, this.adInfo);
        this.badgeView.setLayoutParams(layoutParams2);
    }

    /**
     * Builds the expanded layout's button below actionRow. The BELOW rule looks up actionRow's id,
     * which buildActionRow assigns, so that builder has to run first.
     */
    private void buildHeadline() {
        this.captionPanel = new RoundCornerView(this.appContext);
        this.captionPanel.setBackgroundColor(highlightColor);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, this.rowHeight);
        layoutParams.addRule(RelativeLayout.BELOW, this.actionRow.getId());
        int i = (int) DensityUtil.dipToPx(this.appContext, 16.0f);
        layoutParams.topMargin = (int) DensityUtil.dipToPx(this.appContext, 12.0f);
        layoutParams.leftMargin = i;
        layoutParams.rightMargin = i;
        this.captionPanel.setLayoutParams(layoutParams);
        this.captionPanel.setCornerRadius(90.0f);
        this.captionView = new TextView(this.appContext);
        // A shorter 10-character limit than the compact button's 14, so bindData may show less of
        // the same button text here.
        this.captionView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        this.captionView.setTextColor(-1);
        this.captionView.setTextSize(1, 16.0f);
        Paint paint = this.captionView.getPaint();
        paint.setStrokeWidth(0.8f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams2.addRule(13);
        this.captionPanel.addView(this.captionView, layoutParams2);
        this.expandPanel.addView(this.captionPanel);
    }

    /**
     * Keeps the application context for the dimension lookups in every builder. Rule 12 is
     * ALIGN_PARENT_BOTTOM, so the card is 280dp tall at the parent's bottom with 30dp of bottom
     * padding.
     */
    public SlideUpTemplateView(Context context, AdData2 adDataVar) {
        super(context);
        this.appContext = context.getApplicationContext();
        this.rowHeight = (int) DensityUtil.dipToPx(this.appContext, 44.0f);
        this.adInfo = adDataVar;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, (int) DensityUtil.dipToPx(this.appContext, 280.0f));
        layoutParams.addRule(12);
        setPadding(0, 0, 0, (int) DensityUtil.dipToPx(this.appContext, 30.0f));
        setLayoutParams(layoutParams);
        // With BOTTOM_TOP the five stops spread evenly up the height: alpha 255 at 0% and 25%, 200
        // at 50%, 160 at 75% and 0 at the top. On the 280dp card, the bottom 70dp is solid black
        // and the fade reaches full transparency at 280dp.
        int col1 = ColorUtils.setAlphaComponent(gradientColor, 255);
        int col2 = ColorUtils.setAlphaComponent(gradientColor, 255);
        int col3 = ColorUtils.setAlphaComponent(gradientColor, 200);
        int col4 = ColorUtils.setAlphaComponent(gradientColor, 160);
        int col5 = ColorUtils.setAlphaComponent(gradientColor, 0);
        int[] gradientColorPair = new int[]{col1, col2, col3, col4, col5};
        Drawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                gradientColorPair
        );
        ((GradientDrawable) gradientDrawable).setShape(GradientDrawable.RECTANGLE);
        setBackground(gradientDrawable);
        // The order matters. The compact containers come before their children. overlayContainer
        // and expandPanel come before actionRow. buildLogo, buildCaption and buildInfoContainer
        // fill actionRow. buildHeadline needs actionRow's id, and buildExpandedInfo is last so it
        // lands below the white panel.
        buildContentColumn();
        buildTitleRow();
        buildIcon();
        buildTitleView();
        buildLeftBadge();
        buildDescription(context);
        buildBottomPanel();
        buildSecondaryBadge();
        buildOverlayContainer();
        buildExpandPanel();
        buildActionRow();
        buildLogo();
        buildCaption();
        buildInfoContainer();
        buildSummaryView();
        buildHeadline();
        buildExpandedInfo();
    }

    private void buildLogo() {
        // The image and its wrapper both get a 12dp radius, and FIT_XY stretches the bitmap to the
        // full 52dp square.
        this.logoImage = new CornerImageView(this.appContext, DensityUtil.dipToPx(this.appContext, 12.0f));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                (int) DensityUtil.dipToPx(this.appContext, 52.0f),
                (int) DensityUtil.dipToPx(this.appContext, 52.0f)
        );
        this.logoImage.setLayoutParams(layoutParams);
        this.logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RoundCornerView logoContainer = new RoundCornerView(this.appContext);
        logoContainer.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        logoContainer.addView(this.logoImage);
        logoContainer.setCornerRadius(DensityUtil.dipToPx(this.appContext, 12.0f));

        // Added before infoContainer, so the logo is on the left of the row with the text column
        // to its right.
        this.actionRow.addView(logoContainer);
    }

    private void buildActionRow() {
        this.actionRow = new LinearLayout(this.appContext);
        // A generated id lets buildHeadline place captionPanel with a BELOW rule against this row.
        this.actionRow.setId(View.generateViewId());
        this.actionRow.setOrientation(LinearLayout.HORIZONTAL);
        this.actionRow.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        int margin = (int) DensityUtil.dipToPx(this.appContext, 16.0f);
        layoutParams.topMargin = margin;
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        // Inset 16dp from the top and sides of the white panel.
        this.expandPanel.addView(this.actionRow, layoutParams);
    }

    @Override
    public void playEnterAnimation() {
        // The AnimatorSet passes its 500ms duration and this interpolator to both child animators,
        // so they move in step.
        Interpolator interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500L);
        animatorSet.setInterpolator(interpolator);
        bottomPanel.setVisibility(View.VISIBLE);
        float translateDistance = DensityUtil.dipToPx(this.appContext, 12.0f);
        // Heights are read when this runs. For example, a 90px title row with 12dp at 3x density
        // (36px) starts 54px low and rises to 0. If the row has not been laid out, its height is 0
        // and it starts 36px high and moves down instead.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(titleRow, "translationY",
                this.titleRow.getHeight() - translateDistance, 0.0f);
        // Starts the bottom panel one measured panel height lower, from the value recorded in the
        // runnable posted by buildSecondaryBadge.
        ObjectAnimator bottomTranslate = ObjectAnimator.ofFloat(bottomPanel, "translationY",
                this.slideDistance, 0.0f);
        animatorSet.play(translateAnimator).with(bottomTranslate);
        animatorSet.start();
    }

    @Override
    public void setImage(Bitmap bitmap) {
        // The same bitmap feeds both the compact icon and the expanded logo. A null bitmap hides
        // both, and their rows then give that space to the text.
        if (bitmap != null) {
            this.iconImage.setVisibility(View.VISIBLE);
            this.logoImage.setVisibility(View.VISIBLE);
            this.iconImage.setImageBitmap(bitmap);
            this.logoImage.setImageBitmap(bitmap);
        } else {
            this.iconImage.setVisibility(View.GONE);
            this.logoImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindMaterial(AdMaterial material) {
        // Forwards the material to all four badge and tag views, so both layouts render them
        // alike.
        this.leftBadge.applyMaterial(material);
        this.badgeView.applyMaterial(material);
        this.infoTagView.applyMaterial(material);
        this.expandedInfoView.applyMaterial(material);
    }

    @Override
    public void setCallback(ColorListener callback) {
        // A null callback is ignored and leaves any earlier one in place. The stored callback is
        // also what the two play methods notify with highlightColor.
        if (callback != null && this.backgroundPanel != null) {
            this.styleCallback = callback;
            TemplateBackgroundHelper.bind(this.backgroundPanel, this.styleCallback);
            TemplateBackgroundHelper.bind(this.captionPanel, this.styleCallback);
        }
    }

    @Override
    public void bindData(TemplateAdData adData) {
        // A null argument leaves every view as it was. Otherwise each text goes to both layouts,
        // and the button texts are cut by the 14- and 10-character filters.
        if (adData != null) {
            this.titleView.setText(adData.title);
            this.innerTitleView.setText(adData.title);
            this.descriptionView.setText(adData.description);
            this.innerDescriptionView.setText(adData.description);
            this.headlineView.setText(adData.buttonText);
            this.captionView.setText(adData.buttonText);
            this.leftBadge.setCompactInfo(adData.badgeMode, adData.badgeText, adData.badgeShortText, adData.badgeExtra);
            this.badgeView.setFullInfo(adData.badgeMode, adData.badgeText, adData.badgeDetail, adData.badgeShortDetail, adData.badgeExtra);
            // Without tag info, both tag views are hidden rather than given empty text.
            if (adData.tagInfo != null) {
                this.infoTagView.setTagInfo(adData.tagInfo.title, adData.tagInfo.content);
                this.expandedInfoView.setTagInfo(adData.tagInfo.title, adData.tagInfo.content);
            } else {
                this.infoTagView.setVisibility(View.GONE);
                this.expandedInfoView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void playHighlightAnimation() {
        // The callback hears highlightColor at the start of the animation, not when it ends.
        if (this.styleCallback != null) {
            this.styleCallback.onColorChanged(highlightColor);
        }
        this.expandedInfoView.setVisibility(View.VISIBLE);
        // Drives the panel's backgroundColor setter from normalColor to highlightColor over 350ms.
        ObjectAnimator colorAnimator = ObjectAnimator.ofInt(backgroundPanel, "backgroundColor", new int[] {
            normalColor,
            highlightColor
        });
        colorAnimator.setDuration(350);
        // ArgbEvaluator blends each channel separately. Plain int interpolation of packed colours
        // would pass through unrelated hues.
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.start();
    }

    @Override
    public void playExpandAnimation() {
        if (this.styleCallback != null) {
            this.styleCallback.onColorChanged(highlightColor);
        }
        // The fade-out and the panel's slide share this curve and the 500ms duration, so the
        // compact layout disappears while the white panel arrives.
        Interpolator interpolator2 = PathInterpolatorCompat.create(0.3f, 0.0f, 0.2f, 1);
        ObjectAnimator contentFade = ObjectAnimator.ofFloat(contentColumn, "alpha", 1.0f, 0.0f);
        contentFade.setDuration(500);
        contentFade.setInterpolator(interpolator2);
        contentFade.start();
        // The panel must be VISIBLE before its animators start, or its alpha and translation
        // changes would not be seen.
        expandPanel.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(expandPanel, "alpha", 0.0f, 1.0f);
        alphaAnimator.setInterpolator(interpolator2);
        // Starts the panel 140dp low, its own height, so it rises from the bottom of its slot
        // while fading in.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(expandPanel, "translationY", DensityUtil.dipToPx(appContext, 140.0f), 0.0f);
        translateAnimator.setInterpolator(interpolator2);
        animatorSet.play(alphaAnimator).with(translateAnimator);
        animatorSet.start();
    }
    @Override
    public void onDetachedFromWindow() {
        // Clears any view animation on each animated container before the base class's detach
        // handling runs.
        this.contentColumn.clearAnimation();
        this.bottomPanel.clearAnimation();
        this.titleRow.clearAnimation();
        this.backgroundPanel.clearAnimation();
        this.expandPanel.clearAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * Assigned in buildHeadline and written by bindData, which fills it with the same button text
     * as headlineView.
     */
    private TextView captionView;


}
