/*
 * Builds a dark translucent bar, 360dp by 64dp, centred at the bottom of its parent. A rounded
 * icon sits on the left and a pill-shaped action badge on the right, with a column between them
 * holding the title, an info view and a tag line. The constructor must create the icon and the
 * badge before the text column, because the column is placed RIGHT_OF and LEFT_OF their generated
 * ids. bindData fills the title, badge text, info and tag, and setActionListener keeps the
 * listener so onShow and onHide can give it endColor. onShow animates the badge background from
 * startColor to endColor, and onHide replays that animation when shouldFadeIn is set.
 */
package com.ixtavio.mobad.template.card;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.ixtavio.cmn.an.view.util.DensityUtil;
import com.ixtavio.mobad.model.AdData2;
import com.ixtavio.mobad.template.extra.ExtraInfoView;
import com.ixtavio.mobad.template.material.AdMaterial;
import com.ixtavio.mobad.template.cmn.BaseImageView2;
import com.ixtavio.mobad.template.cmn.ColorListener;
import com.ixtavio.mobad.template.cmn.CornerImageView;
import com.ixtavio.mobad.template.cmn.RoundCornerView;
import com.ixtavio.mobad.template.cmn.TemplateBackgroundHelper;
import com.ixtavio.mobad.template.data.TagInfo;
import com.ixtavio.mobad.template.data.TemplateAdData;
import com.ixtavio.mobad.template.info.AdInfoView;

public class TitleBarTemplateView extends TemplateBaseView {
    /**
     * Most views are built with the application context; adItemData is only passed to
     * AdInfoView.create.
     */
    private Context appContext;
    private AdData2 adItemData;

    private RelativeLayout rootLayout;
    private RoundCornerView frameView;
    private BaseImageView2 iconView;
    private LinearLayout textColumn;
    private LinearLayout infoLayout;
    private TextView titleView;
    private ExtraInfoView extraView;
    private AdInfoView infoView;
    private RoundCornerView badgeView;
    private TextView descView;

    /**
     * setActionListener stores this so onShow and onHide can set its colour; it stays null until a
     * non-null listener is given.
     */
    private ColorListener clickListener;

    public TitleBarTemplateView(final Context context, AdData2 data) {
        super(context);

        appContext = context.getApplicationContext();
        adItemData = data;

        // 初始化根布局
        RelativeLayout.LayoutParams rootParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Size follows the content, and the bar is centred horizontally 16dp above the parent's
        // bottom edge.
        rootParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootParams.bottomMargin = DensityUtil.dp2px(appContext, 16);
        setLayoutParams(rootParams);

        // 初始化外层边框布局
        frameView = new RoundCornerView(appContext);
        frameView.setCornerRadius(DensityUtil.dp2px(appContext, 16));

        // 初始化内层布局 半透明黑色背景
        RoundCornerView innerFrame = new RoundCornerView(appContext);
        innerFrame.setCornerRadius(DensityUtil.dp2px(appContext, 16));
        // Alpha 153 out of 255 is about 60% opacity over black.
        innerFrame.setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, 153));
        RelativeLayout.LayoutParams innerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 1px margins inset the black layer inside frameView, leaving a 1px ring of frameView
        // around it.
        innerParams.setMargins(1, 1, 1, 1);

        rootLayout = new RelativeLayout(appContext);
        // This is a fixed 360dp by 64dp content area with 12dp side padding, and the icon, text
        // column and badge are laid out in it.
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dp2px(appContext, 360), DensityUtil.dp2px(appContext, 64)));
        rootLayout.setPadding(DensityUtil.dp2px(appContext, 12), 0, DensityUtil.dp2px(appContext, 12), 0);
        innerFrame.addView(rootLayout);

        frameView.addView(innerFrame, innerParams);
        // 添加总布局
        addView(frameView);

        // Order matters here: initTextColumn reads the ids of iconView and badgeView, so both must
        // exist first.
        initIconView(context);

        initBadgeView(context);

        // 初始化文字信息布局
        initTextColumn(context);
    }

    private void initIconView(Context context) {
        // 初始化icon控件
        iconView = new CornerImageView(context, DensityUtil.dp2px(appContext, 8));
        // The id is needed for the text column's RIGHT_OF rule.
        iconView.setId(View.generateViewId());
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The icon is a 40dp square with 8dp rounded corners, centred vertically in the 64dp bar.
        int maxIconSize = DensityUtil.dp2px(context, 40);
        RelativeLayout.LayoutParams params = new LayoutParams(maxIconSize, maxIconSize);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        iconView.setLayoutParams(params);
        rootLayout.addView(iconView);
    }

    private void initBadgeView(final Context context) {
        // 初始化标签边框布局
        badgeView = new RoundCornerView(context);
        LayoutParams badgeViewParams = new LayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        badgeViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        badgeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        badgeView.setLayoutParams(badgeViewParams);
        // The id is needed for the text column's LEFT_OF rule.
        badgeView.setId(View.generateViewId());
        // The badge starts in startColor, and onShow animates it to endColor.
        badgeView.setBackgroundColor(startColor);
        // 初始化标签
        descView = new TextView(context);
        // This label shows the action text from bindData; the filter also applies to setText and
        // keeps at most 4 characters.
        descView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        LayoutParams descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(context, 28));
        descView.setLayoutParams(descParams);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        descView.setGravity(Gravity.CENTER);
        descView.setLines(1);
        // The label is a single line, 28dp high, with 10dp side padding and a maximum width of
        // 80dp.
        descView.setMaxWidth(DensityUtil.dp2px(appContext, 80));
        int descPadding = DensityUtil.dp2px(context, 10);
        descView.setPadding(descPadding, 0, descPadding, 0);
        TextPaint descPaint = descView.getPaint();
        // A 0.8 stroke with FILL_AND_STROKE thickens the glyphs, making them look bolder without a
        // bold typeface.
        descPaint.setStrokeWidth(0.8f);
        descPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        descView.setTextColor(Color.WHITE);
        badgeView.addView(descView);

        // 布局完成后按标签高度的一半设置圆角
        descView.post(new Runnable() {
            @Override
            public void run() {
                // The posted task does nothing if the view has been released before it runs.
                if (released) {
                    return;
                }
                int radius;
                // If layout has not happened yet the height is 0, so a 16dp radius is used
                // instead; a label 84px tall gets a radius of 42px, which gives a full pill shape.
                if (descView.getHeight() > 0) {
                    radius = descView.getHeight() / 2;
                } else {
                    radius = DensityUtil.dp2px(context, 16);
                }
                badgeView.setCornerRadius(radius);
            }
        });
        rootLayout.addView(badgeView);
    }

    /**
     * Builds the middle column between icon and badge and adds it to rootLayout; the returned
     * params are the same object set on the column, which setIcon later edits.
     */
    private RelativeLayout.LayoutParams initTextColumn(Context context) {
        textColumn = new LinearLayout(context);
        textColumn.setId(View.generateViewId());
        textColumn.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textColumnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Both rules bound the width together, so the column runs from the icon's right edge to
        // the badge's left edge, less 8dp on each side.
        textColumnParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        textColumnParams.addRule(RelativeLayout.LEFT_OF, badgeView.getId());
        textColumnParams.setMarginStart(DensityUtil.dp2px(context, 8));
        textColumnParams.setMarginEnd(DensityUtil.dp2px(context, 8));
        textColumn.setLayoutParams(textColumnParams);
        // Full bar height with centre gravity keeps the title row and tag line centred vertically.
        textColumn.setGravity(Gravity.CENTER_VERTICAL);

        // 初始化信息布局
        infoLayout = new LinearLayout(appContext);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoParams.gravity = Gravity.CENTER_VERTICAL;
        textColumn.addView(infoLayout, infoParams);
        // 初始化标题
        titleView = new TextView(context);
        titleView.setGravity(Gravity.LEFT);
        // Weight 1 on zero width gives the title the space beside the info view, while maxEms 10
        // and the end ellipsis keep it to one short line.
        titleView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        titleView.setTextColor(Color.WHITE);
        TextPaint textPaint = titleView.getPaint();
        textPaint.setStrokeWidth(0.8f);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        titleView.setLines(1);
        titleView.setMaxEms(10);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        infoLayout.addView(titleView);

        // The info view is 14dp tall, matching the 14dp title text, and sits 4dp to the right of
        // the title.
        LinearLayout.LayoutParams infoViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(getContext(), 14));
        infoViewParams.leftMargin = DensityUtil.dp2px(getContext(), 4);
        infoView = AdInfoView.create(getContext(), 0, 0, adItemData);
        infoLayout.addView(infoView, infoViewParams);

        // 初始化标签
        extraView = new ExtraInfoView(appContext);
        extraView.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams extraParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The tag line sits 4dp under the title row.
        extraParams.topMargin = DensityUtil.dp2px(appContext, 4);
        textColumn.addView(extraView, extraParams);

        rootLayout.addView(textColumn);
        return textColumnParams;
    }

    @Override
    public void onShow() {
        // The listener gets endColor before the animation starts.
        if (clickListener != null) {
            clickListener.setColor(endColor);
        }
        // endColor is set directly first, and the animation then runs from startColor up to it.
        badgeView.setBackgroundColor(endColor);
        // ObjectAnimator maps "backgroundColor" to badgeView.setBackgroundColor; ArgbEvaluator
        // blends each colour channel over 350ms, whereas plain int interpolation of packed ARGB
        // values would pass through unrelated colours.
        ObjectAnimator anim = ObjectAnimator.ofInt(badgeView, "backgroundColor", startColor, endColor);
        anim.setDuration(350);
        anim.setEvaluator(new ArgbEvaluator());
        anim.start();
    }

    @Override
    public void onHide() {
        if (clickListener != null) {
            clickListener.setColor(endColor);
        }
        // When shouldFadeIn is set, hiding replays the full start-to-end colour animation through
        // onShow.
        if (shouldFadeIn) {
            onShow();
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void setIcon(Bitmap bitmap) {
        if (bitmap != null) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageBitmap(bitmap);
        } else  {
            iconView.setVisibility(GONE);
            // 无图标时文字区域靠左对齐
            if (textColumn != null && textColumn.getLayoutParams() != null && textColumn.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) textColumn.getLayoutParams();
                // ALIGN_PARENT_LEFT pins the column to rootLayout's left edge now that the icon is
                // gone, while the RIGHT_OF and LEFT_OF rules stay in place.
                infoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // ViewGroup.updateViewLayout throws if the view is not one of its children, so the
                // update only runs once the column is in rootLayout.
                if (rootLayout.indexOfChild(textColumn) >= 0) {
                    rootLayout.updateViewLayout(textColumn, infoParams);
                }
            }
        }
    }

    @Override
    public void bindMaterial(AdMaterial material) {
        infoView.bindMaterial(material);
        extraView.bindMaterial(material);
    }

    @Override
    public void setActionListener(ColorListener colorListener) {
        // A null listener is ignored and any earlier one is kept.
        if (colorListener != null) {
            this.clickListener = colorListener;
            TemplateBackgroundHelper.applyColorListener(badgeView, clickListener);
        }
    }

    @Override
    public void bindData(TemplateAdData data) {
        if (data == null) {
            return;
        }
        titleView.setText(data.title);
        // The badge label shows buttonText, trimmed to 4 characters by its filter.
        descView.setText(data.buttonText);
        // This info view gets four values, with developer in place of the version and permission
        // link used by the image card.
        infoView.bindData(data.appInfo, data.appName, data.developer, data.privacyUrl);
        TagInfo tag = data.tagInfo;
        if (tag != null) {
            extraView.showTag(tag.primaryTag, tag.secondaryTag);
        } else  {
            // Without tag info the tag line is hidden, leaving the title row alone in the column.
            extraView.setVisibility(GONE);
        }
    }
}
