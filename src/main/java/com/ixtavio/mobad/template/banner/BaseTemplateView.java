/*
 * Builds a fixed-size banner ad view in code: a rounded root holding an image area on the left and
 * a vertical text column on the right. The column holds a title, an optional company line, and a
 * row with a description and a call-to-action button. All views are created in the constructor
 * through initView, so the setters called afterwards only fill text, images, listeners and ad data
 * into views that already exist. templateStyle picks the variant: style 2 gets a BottomBarView, a
 * close icon in the button row and no animators, while other styles get an AdInfoView bar, a
 * top-right close button, and image and button animators. Subclasses change the image area by
 * overriding addIconImage, setImages and initAnimators.
 */
package com.ixtavio.mobad.template.banner;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.ui.display.DensityUtil;
import com.ixtavio.mobad.common.AdData;
import com.ixtavio.mobad.template.cmn.baseview.AdBaseView;
import com.ixtavio.mobad.template.cmn.baseview.BaseImageView;
import com.ixtavio.mobad.template.cmn.baseview.ViewConfig;
import com.ixtavio.mobad.template.cmn.CornerImageView;
import com.ixtavio.mobad.template.cmn.TemplateBackgroundHelper;
import com.ixtavio.mobad.template.cmn.ColorListener;
import com.ixtavio.mobad.template.cmn.RoundCornerView;
import com.ixtavio.mobad.template.data.TagInfo;
import com.ixtavio.mobad.template.data.TemplateAdData;
import com.ixtavio.mobad.template.info.AdInfoView;
import com.ixtavio.mobad.template.listener.BaseListener;
import com.ixtavio.mobad.template.widget.BottomBarView;
import com.ixtavio.mobad.template.widget.ExtraInfoView;

import java.util.List;

public class BaseTemplateView extends AdBaseView {
    protected Animator imageAnimator;
    protected Animator buttonAnimator;
    protected AdData materialData;
    protected int templateStyle;
    /**
     * The image area built by createIconContainer; the bottom bar is added into it and the text
     * column is aligned to its right.
     */
    protected ViewGroup contentView;
    protected BaseListener eventListener;
    /**
     * Transparent overlay laid exactly over the button, which the button animator drives in place
     * of the button itself.
     */
    protected RoundCornerView ctaView;
    /**
     * Holds the application context taken from the constructor argument, and every child view is
     * built with it.
     */
    protected Context appContext;
    private RoundCornerView rootLayout;
    private LinearLayout textContainer;
    private CornerImageView iconImage;
    private TextView titleText;
    private ExtraInfoView companyView;
    private AdBaseView infoRow;
    private TextView descriptionText;
    private TextView buttonText;
    private BottomBarView bottomBar;
    private RoundCornerView buttonContainer;
    private BaseImageView closeIcon;
    protected ImageView closeButton;

    private AdInfoView bottomBarAlt;
    protected boolean clickable = true;
    private int brandColor = Color.parseColor("#2DA74E");


    /**
     * Fields are assigned before initView so the build steps can read templateStyle, materialData
     * and appContext. Subclass overrides such as addIconImage run inside this constructor, so any
     * subclass field they set must not carry an initializer, which would run later and overwrite
     * it.
     */
    public BaseTemplateView(Context appContext, int templateStyle, AdData adData, boolean clickable) {
        super(appContext);
        this.appContext = appContext.getApplicationContext();
        this.templateStyle = templateStyle;
        this.materialData = adData;
        this.clickable = clickable;
        initView();
    }

    /**
     * Added right after the title, so in the vertical column it sits between the title and the
     * info row. setCompanyInfo later shows or hides it, and setEventListener relies on it already
     * existing.
     */
    private void initCompanyView() {
        companyView = new ExtraInfoView(appContext
                , getResources().getColor(R.color.opos_mobad_version_company_color),
                getResources().getColor(R.color.opos_mobad_version_company_split_line_color));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dp2px(appContext, 6);
        textContainer.addView(companyView, params);
    }

    /**
     * Overlays the ad bar on the bottom-left corner of the image area, 14dp tall, with 4dp margins
     * in style 2 and 6dp otherwise. The bar is kept in bottomBar or bottomBarAlt according to the
     * style, and setMaterialData binds whichever one exists.
     */
    private void addBottomBar() {
        if (appContext == null || contentView == null) {
            return;
        }
        RelativeLayout.LayoutParams barLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(getContext(), 14));
        barLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        float margin = templateStyle == 2 ? 4 : 6;
        barLayoutParams.leftMargin = barLayoutParams.bottomMargin = DensityUtil.dp2px(getContext(), margin);

        View bar;
        if (templateStyle == 2) {
            // Alpha 51 of 255 gives black at about 20% opacity.
            bar = bottomBar = BottomBarView.create(appContext, ColorUtils.setAlphaComponent(Color.BLACK, 51), materialData);
        } else {
            bar = bottomBarAlt = AdInfoView.create(appContext, 0,
                    0, materialData);
        }

        contentView.addView(bar, barLayoutParams);
    }

    /**
     * Placed to the right of contentView by its id, so contentView must already have its generated
     * id when this runs.
     */
    private void addTextContainer() {
        textContainer = new LinearLayout(appContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginStart(DensityUtil.dp2px(appContext, 8));
        params.setMarginEnd(DensityUtil.dp2px(appContext, 16));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.RIGHT_OF, contentView.getId());
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setLayoutParams(params);
        rootLayout.addView(textContainer);
    }

    /**
     * Two lines by default; setCompanyInfo cuts this to one line when the company line is shown.
     */
    private void addTitle() {
        titleText = new TextView(appContext);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleText.setLines(2);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextColor(appContext.getResources().getColor(R.color.opos_mobad_title_color));
        if (null != textContainer) {
            textContainer.addView(titleText);
        }
    }

    /**
     * A 28dp row, matching the button height, set 12dp below the content above it. It holds the
     * description, the button, and either the close icon or the animation overlay, depending on
     * the style.
     */
    private void addInfoRow() {
        infoRow = new AdBaseView(appContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(appContext, 28));
        params.topMargin = DensityUtil.dp2px(appContext, 12);
        infoRow.setGravity(Gravity.CENTER_VERTICAL);
        infoRow.setLayoutParams(params);
        textContainer.addView(infoRow);
    }

    /**
     * The description is anchored left of buttonContainer's id, so addButton must run first or the
     * rule would point at an unset id.
     */
    private void addDescription() {
        descriptionText = new TextView(appContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dp2px(appContext, 86), ViewGroup.LayoutParams.WRAP_CONTENT);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descriptionText.setLines(1);
        descriptionText.setEllipsize(TextUtils.TruncateAt.END);
        descriptionText.setTextColor(appContext.getResources().getColor(R.color.opos_mobad_des_color));
        params.addRule(RelativeLayout.LEFT_OF, buttonContainer.getId());
        params.rightMargin = DensityUtil.dp2px(appContext, 8);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        if (null != infoRow) {
            infoRow.addView(descriptionText, params);
        }
    }

    /**
     * The container gets a generated id because both the description and the animation overlay
     * align to it.
     */
    private void addButton() {
        buttonContainer = new RoundCornerView(appContext);
        buttonContainer.setId(View.generateViewId());
        // The corner radius works out to 360 × 0.25 = 90.
        buttonContainer.setCornerRadius(360f * 0.25f);
        buttonText = new TextView(appContext);
        int buttonHeight = DensityUtil.dp2px(appContext, 28);
        int buttonWidth = DensityUtil.dp2px(appContext, 72);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonContainer.setLayoutParams(params);
        buttonContainer.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Drawing the text with fill and a 0.8 stroke thickens the glyphs slightly beyond the
        // normal weight.
        Paint paint = buttonText.getPaint();
        paint.setStrokeWidth(0.8f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        buttonText.setGravity(Gravity.CENTER);
        buttonText.setLayoutParams(textParams);
        buttonText.setLines(1);
        buttonText.setEllipsize(TextUtils.TruncateAt.END);
        /*
         * 添加按钮文字样式
         * */
        buttonText.setTextColor(appContext.getResources().getColor(R.color.opos_mobad_banner_button_color));
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        /*
         * 添加按钮背景样式
         * */
        buttonContainer.setBackgroundColor(appContext.getResources().getColor(R.color.opos_mobad_banner_button_background_color));
        buttonContainer.addView(buttonText);
        infoRow.addView(buttonContainer);
    }

    private void addCloseIcon() {
        closeIcon = new BaseImageView(appContext);
        closeIcon.setImageResource(R.drawable.opos_mobad_bottom_img_block_close);
        int size16 = DensityUtil.dp2px(appContext, 16);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(size16, size16);
        btnParams.setMarginStart(DensityUtil.dp2px(appContext, 8));
        infoRow.addView(closeIcon, btnParams);
    }

    /**
     * Stores the listener for the bars and the close button, and passes it to the company line at
     * once. Call it before setMaterialData, which forwards it to the bar only if it is already
     * set.
     */
    public BaseTemplateView setEventListener(BaseListener eventListener) {
        this.eventListener = eventListener;
        companyView.setEventListener(eventListener);
        return this;
    }

    /**
     * Ignored when the view was built with clickable false, so the whole banner then gets no click
     * or touch handling.
     */
    public BaseTemplateView setClickListener(TemplateBackgroundHelper listener) {
        if (clickable) {
            setOnClickListener(listener);
            setOnTouchListener(listener);
        }
        return this;
    }

    public BaseTemplateView setButtonListener(ColorListener listener) {
        if (null != buttonContainer) {
            buttonContainer.setOnClickListener(listener);
            buttonContainer.setOnTouchListener(listener);
        }
        return this;
    }

    /**
     * The company line shows only when both texts are non-empty, and the title then drops to one
     * line to keep the column height. Example: an empty secondaryText hides the company line and
     * leaves the title at two lines.
     */
    public BaseTemplateView setCompanyInfo(TagInfo info) {
        if (info == null || TextUtils.isEmpty(info.secondaryText) || TextUtils.isEmpty(info.primaryText)) {
            titleText.setLines(2);
            companyView.setVisibility(View.GONE);
        } else {
            companyView.setVisibility(View.VISIBLE);
            titleText.setLines(1);
            companyView.setInfo(info.primaryText, info.secondaryText);
        }
        return this;
    }

    /**
     * Binds only the bar created for the current style: style 2 gets bottomBarData and the other
     * styles get adInfoData. data must be non-null whenever the matching bar exists.
     */
    public BaseTemplateView setMaterialData(TemplateAdData data) {
        if (templateStyle == 2) {
            if (null != bottomBar) {
                if (null != eventListener) {
                    bottomBar.setEventListener(eventListener);
                }
                bottomBar.bindData(data.adFlag, data.adLabel, data.bottomBarData, data.adLogo);
            }
        } else {
            if (null != bottomBarAlt) {
                if (null != eventListener) {
                    bottomBarAlt.setEventListener(eventListener);
                }
                bottomBarAlt.bindData(data.adFlag, data.adLabel, data.adInfoData, data.adLogo);
            }
        }
        return this;
    }

    /**
     * A null or empty text leaves whatever the button already shows.
     */
    public BaseTemplateView setButtonText(String btnText) {
        if (null != buttonText) {
            if (!TextUtils.isEmpty(btnText)) {
                buttonText.setText(btnText);
            }
        }
        return this;
    }

    /**
     * Uses only the first bitmap and ignores showBitmapPosition. Once an image is set, the
     * placeholder color of the image area is cleared to transparent.
     */
    public BaseTemplateView setImages(List<Bitmap> bitmaps, int showBitmapPosition) {
        if (null != bitmaps && !bitmaps.isEmpty()) {
            Bitmap bitmap = bitmaps.get(0);
            if (null != iconImage) {
                iconImage.setImageBitmap(bitmap);
                if (null != contentView) {
                    contentView.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }

        return this;
    }

    /**
     * The order of steps matters. contentView needs its id before the text column aligns to it,
     * and the title and company line go in before the info row to fix their vertical order. The
     * button must come before the description and the animators, which align to its id.
     */
    public void initView() {
        rootLayout = new RoundCornerView(appContext);
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(appContext, 328), DensityUtil.dp2px(appContext, 112));
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.opos_mobad_root_bg_color));
        rootLayout.setCornerRadius(DensityUtil.dp2px(appContext, 12));
        addView(rootLayout);

        // 添加图片内容
        contentView = createIconContainer();
        if (contentView != null) {
            contentView.setId(View.generateViewId());
            rootLayout.addView(contentView);
        }

        addBottomBar();
        addTextContainer();
        addTitle();
        initCompanyView();
        addInfoRow();
        addButton();
        addDescription();
        // Style 2 puts a close icon at the end of the button row; every other style gets the
        // top-right close button and the animators instead.
        if (templateStyle == 2) {
            addCloseIcon();
        }

        if (templateStyle != 2) {
            addCloseButton(rootLayout);
            initAnimators();
        }
    }

    /**
     * Fills the image area with a rounded image view that matches the container size. Style 0
     * stretches the image with FIT_XY, and the other styles crop it to fill.
     */
    public void addIconImage(ViewGroup container) {
        if (null == container) {
            return;
        }
        iconImage = new CornerImageView(appContext, DensityUtil.dp2px(appContext, 8));
        iconImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        iconImage.setScaleType(templateStyle == 0 ?
                ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
        container.addView(iconImage);
    }

    public void addCloseButton(RelativeLayout parentView) {
        // Style 4 tints the icon with the normal close color, and the other styles use the banner
        // close color.
        Drawable closeDrawable = ContextCompat.getDrawable(appContext, R.drawable.opos_mobad_close);
        // 设置颜色
        DrawableCompat.setTint(closeDrawable, ContextCompat.getColor(appContext, templateStyle == 4 ?
                R.color.opos_mobad_banner_close_normal_color : R.color.opos_mobad_banner_close_color));
        closeButton = new ImageView(appContext);
        closeButton.setImageDrawable(closeDrawable);
        int w_h = DensityUtil.dp2px(appContext, 16);
        int closeOffset = DensityUtil.dp2px(appContext, 4);
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(w_h, w_h);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeButtonParams.topMargin = closeOffset;
        closeButtonParams.rightMargin = closeOffset;
        parentView.addView(closeButton, closeButtonParams);
        // The listener reads eventListener at click time, so a listener set after construction
        // still receives the close event.
        TemplateBackgroundHelper listener = new TemplateBackgroundHelper(){
            @Override
            public void onClick(View child, int[] outInfo) {
                BaseListener baseListener = eventListener;
                if (null != baseListener) {
                    baseListener.onCloseClick(child, outInfo);
                }
            }
        };
        TemplateBackgroundHelper.bindListener(closeButton, listener);
    }

    /**
     * Passes the same config both to this view and to the button container.
     */
    public BaseTemplateView setExposureListener(ViewConfig config) {
        setViewConfig(config);
        if (null != buttonContainer) {
            buttonContainer.setViewConfig(config);
        }
        return this;
    }

    /**
     * Only style 2 creates closeIcon, so on other styles this does nothing; their close button
     * reports through eventListener instead.
     */
    public BaseTemplateView setCloseClickListener(TemplateBackgroundHelper listener) {
        if (null != closeIcon) {
            closeIcon.setOnClickListener(listener);
            closeIcon.setOnTouchListener(listener);
        }
        return this;
    }

    public BaseTemplateView setTitle(String title) {
        if (null == titleText || TextUtils.isEmpty(title)) {
            return this;
        }
        titleText.setText(title);
        return this;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void initAnimators() {
        imageAnimator = AnimatorUtil.createAnimator(iconImage);
        ctaView = new RoundCornerView(appContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_LEFT, buttonContainer.getId());
        params.addRule(RelativeLayout.ALIGN_RIGHT, buttonContainer.getId());
        params.addRule(RelativeLayout.ALIGN_TOP, buttonContainer.getId());
        params.addRule(RelativeLayout.ALIGN_BOTTOM, buttonContainer.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        ctaView.setBackgroundColor(Color.TRANSPARENT);
        ctaView.setCornerRadius(DensityUtil.dp2px(appContext, 60));
        infoRow.addView(ctaView, params);
        buttonAnimator = AnimatorUtil.createAnimator(ctaView);
    }

    /**
     * The image area is 122 by 80dp, centered vertically 16dp from the start edge, and shows a
     * placeholder color until setImages clears it.
     */
    public ViewGroup createIconContainer() {
        RoundCornerView layerDrawableView = new RoundCornerView(appContext);
        layerDrawableView.init();
        RelativeLayout.LayoutParams iconContainerLayoutParams = new RelativeLayout.LayoutParams(
                DensityUtil.dp2px(appContext, 122), DensityUtil.dp2px(appContext, 80));
        layerDrawableView.setLayoutParams(iconContainerLayoutParams);
        // The params object is already attached, so rules and margins added after setLayoutParams
        // still take effect.
        iconContainerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconContainerLayoutParams.setMarginStart(DensityUtil.dp2px(appContext, 16));
        layerDrawableView.setCornerRadius(DensityUtil.dp2px(appContext, 8));
        layerDrawableView.setBackgroundColor(appContext.getResources().getColor(
                R.color.opos_mobad_stroke_icon_color));
        addIconImage(layerDrawableView);
        return layerDrawableView;
    }

    public BaseTemplateView setCompanyDescription(String description) {
        if (null == descriptionText || TextUtils.isEmpty(description)) {
            return this;
        }
        descriptionText.setText(description);
        return this;
    }

    /**
     * Returns the text view inside the button, not the clickable container.
     */
    public View getButtonView() {
        return buttonText;
    }

    /**
     * In style 2 no animators are created, so this method and the pause, resume and end methods do
     * nothing.
     */
    public void startAnimations() {
        if (null != buttonAnimator) {
            buttonAnimator.start();
        }
        if (null != imageAnimator) {
            imageAnimator.start();
        }
    }

    public void pauseAnimations() {
        if (null != buttonAnimator) {
            buttonAnimator.pause();
        }
        if (null != imageAnimator) {
            imageAnimator.pause();
        }
    }

    public void resumeAnimations() {
        if (null != buttonAnimator) {
            buttonAnimator.resume();
        }
        if (null != imageAnimator) {
            imageAnimator.start();
        }
    }

    public void endAnimations() {
        if (null != buttonAnimator) {
            buttonAnimator.end();
        }
        if (null != imageAnimator) {
            imageAnimator.end();
        }
    }

}
