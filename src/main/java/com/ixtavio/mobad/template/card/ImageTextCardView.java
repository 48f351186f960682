/*
 * Builds a fixed-width white ad card pinned to the bottom-left of its parent. The card holds a row
 * with a rounded icon and a title and description column, a full-width action button under that
 * row, and a tag line below the card. The constructor creates every child view once. bindData
 * fills the text, setIcon supplies or removes the icon, and bindMaterial and setActionListener
 * pass material and colour handling on to the info, tag and button views. onShow, onHide and reset
 * do nothing here, so the card has no entry animation.
 */
package com.ixtavio.mobad.template.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.view.util.DensityUtil;
import com.ixtavio.mobad.model.AdData2;
import com.ixtavio.mobad.template.TemplateUtil;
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

public class ImageTextCardView extends TemplateBaseView {
    /**
     * Most child views are built with, and dp sizes resolved against, the application context
     * rather than the caller's; adItemData is only handed to AdInfoView.create.
     */
    private Context appContext;
    private AdData2 adItemData;

    private RoundCornerView innerFrame;
    private LinearLayout contentLayout;
    private LinearLayout textColumn;
    private TextView titleView;
    private AdInfoView infoView;
    private TextView descView;
    private BaseImageView2 imageView;
    private RoundCornerView buttonContainer;
    private TextView buttonText;
    private ExtraInfoView ctaView;

    public ImageTextCardView(Context context, AdData2 data) {
        super(context);
        appContext = context.getApplicationContext();
        adItemData = data;

        // 初始化根布局
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(DensityUtil.dp2px(appContext, 254f), LayoutParams.WRAP_CONTENT);
        // Width is fixed at 254dp and height follows the content; ALIGN_PARENT_BOTTOM with these
        // margins puts the card 30dp above the parent's bottom edge and 24dp in from its left.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = DensityUtil.dp2px(appContext, 30);
        layoutParams.leftMargin = DensityUtil.dp2px(appContext, 24);
        setLayoutParams(layoutParams);

        innerFrame = new RoundCornerView(appContext);
        // The generated id is required because the tag line is laid out BELOW this frame's id.
        innerFrame.setId(View.generateViewId());
        innerFrame.setCornerRadius(DensityUtil.dp2px(appContext, 16));
        innerFrame.setBackgroundColor(getResources().getColor(R.color.opos_mobad_white_color));
        // 16dp padding on every side keeps the content clear of the 16dp rounded corners.
        innerFrame.setPadding(DensityUtil.dp2px(appContext, 16), DensityUtil.dp2px(appContext, 16), DensityUtil.dp2px(appContext, 16), DensityUtil.dp2px(appContext, 16));
        RelativeLayout.LayoutParams innerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(innerFrame, innerParams);

        // 初始化内容区布局
        contentLayout = new LinearLayout(appContext);
        // The id is needed so the action button can be placed BELOW this row.
        contentLayout.setId(View.generateViewId());
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        innerFrame.addView(contentLayout, contentParams);

        // 初始化icon布局
        imageView = new CornerImageView(context, DensityUtil.dp2px(appContext, 12)) ;
        imageView.setId(View.generateViewId());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The variable padding is the icon's width and height, making it a 52dp square.
        int padding = DensityUtil.dp2px(context, 52);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(padding, padding);
        imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The image is wrapped in a rounded frame with the same 12dp radius, and that frame, not
        // the image, becomes the row's first child.
        RoundCornerView frame = new RoundCornerView(appContext);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(imageView, imageParams);
        frame.setCornerRadius(DensityUtil.dp2px(appContext, 12));
        contentLayout.addView(frame);

        // 初始化文字信息布局
        textColumn = new LinearLayout(appContext);
        textColumn.setGravity(Gravity.CENTER_VERTICAL);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This 8dp gap separates icon and text; setIcon sets it to 0 when there is no icon.
        columnParams.leftMargin = DensityUtil.dp2px(appContext, 8);
        contentLayout.addView(textColumn, columnParams);

        // 初始化titlebar布局
        LinearLayout titleBarLayout = new LinearLayout(appContext);
        titleBarLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleBarLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        textColumn.addView(titleBarLayout, titleLayoutParams);

        // titlebar 初始化
        titleView = new TextView(appContext);
        TemplateUtil.applyTextStyle(titleView);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setTextColor(appContext.getResources().getColor(R.color.opos_mobad_retain_title_color));
        titleView.setLines(1);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the title the row's remaining space next to the info
        // view, and a long title is cut to a single line ending in an ellipsis.
        titleView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        titleBarLayout.addView(titleView);

        // The info view is 14dp tall, matching the 14dp title text, and sits 4dp to the right of
        // the title.
        LinearLayout.LayoutParams infoViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(getContext(), 14));
        infoViewParams.leftMargin = DensityUtil.dp2px(getContext(), 4);
        infoView = AdInfoView.create(getContext(), 1, 0, adItemData);
        titleBarLayout.addView(infoView, infoViewParams);

        // 描述信息布局
        descView = new TextView(appContext);
        LinearLayout.LayoutParams descViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descViewParams.topMargin = DensityUtil.dp2px(appContext, 2);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // The description wraps to at most two lines and is ellipsized at the end after that.
        descView.setMaxLines(2);
        descView.setGravity(Gravity.CENTER_VERTICAL);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setTextColor(getResources().getColor(R.color.opos_mobad_retain_des_color));
        textColumn.addView(descView, descViewParams);

        // 初始化按钮布局
        buttonContainer = new RoundCornerView(appContext);
        buttonContainer.setBackgroundColor(getResources().getColor(R.color.opos_mobad_install_button_color));
        buttonContainer.setCornerRadius(90);
        RelativeLayout.LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(appContext, 44));
        // The button goes under the content row by its id, 12dp below it, still inside the white
        // frame.
        buttonParams.addRule(RelativeLayout.BELOW, contentLayout.getId());
        buttonParams.topMargin = DensityUtil.dp2px(appContext, 12);
        innerFrame.addView(buttonContainer, buttonParams);

        // 初始化按钮文字
        buttonText = new TextView(appContext);
        // The LengthFilter also applies to setText, so the button text from bindData keeps only
        // its first 4 characters; a 6-character label shows 4.
        buttonText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        buttonText.setTextColor(Color.WHITE);
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        TemplateUtil.applyTextStyle(buttonText);
        RelativeLayout.LayoutParams buttonTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        buttonContainer.addView(buttonText, buttonTextParams);

        // 初始化标签布局
        ctaView = new ExtraInfoView(appContext);
        ctaView.setGravity(Gravity.LEFT);
        RelativeLayout.LayoutParams ctaParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The tag line is a direct child of this view, outside the white frame and 8dp below it.
        ctaParams.addRule(RelativeLayout.BELOW, innerFrame.getId());
        ctaParams.topMargin = DensityUtil.dp2px(appContext, 8);
        addView(ctaView, ctaParams);
    }

    /**
     * No show or hide animation is run for this card.
     */
    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void setIcon(Bitmap bitmap) {
        // A non-null bitmap makes the icon visible again even if an earlier null call had hidden
        // it.
        if (bitmap != null) {
            imageView.setVisibility(VISIBLE);
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setVisibility(GONE);
            // 无图标时去掉文字区域的左边距
            if (textColumn!= null && contentLayout != null) {
                LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) textColumn.getLayoutParams();
                contentParams.leftMargin = 0;
                contentLayout.updateViewLayout(textColumn, contentParams);
            }
        }
    }

    @Override
    public void bindMaterial(AdMaterial material) {
        // The info view and the tag line both receive the same material object.
        infoView.bindMaterial(material);
        ctaView.bindMaterial(material);
    }

    @Override
    public void setActionListener(ColorListener colorListener) {
        // A null listener is ignored, leaving the button with the background colour set in the
        // constructor.
        if (colorListener != null && buttonContainer != null) {
            TemplateBackgroundHelper.applyColorListener(buttonContainer, colorListener);
        }
    }

    @Override
    public void bindData(TemplateAdData data) {
        // Null data is ignored and every view keeps its current text.
        if (data != null) {
            titleView.setText(data.title);
            descView.setText(data.description);
            // The 4-character filter set in the constructor trims this text.
            buttonText.setText(data.buttonText);
            infoView.bindData(data.appInfo, data.appName, data.appVersion, data.permissionUrl, data.privacyUrl);
            TagInfo tag = data.tagInfo;
            if (tag != null) {
                ctaView.showTag(tag.primaryTag, tag.secondaryTag);
            } else {
                // Without tag info the whole tag line is hidden, removing its 8dp slot below the
                // card.
                ctaView.setVisibility(GONE);
            }
        }
    }
}
