/*
 * Fills the banner's image area in layers: a processed copy of the first bitmap as background, a
 * drawable overlay above it, and the original bitmap as a centered 48dp rounded icon. The
 * background arrives through an ImageUtil callback and is then posted through ThreadHelper. The
 * detached flag, set when the view leaves the window, stops both of those steps from touching the
 * views afterwards.
 */
package com.ixtavio.mobad.template.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.ui.display.DensityUtil;
import com.ixtavio.mobad.common.AdData;
import com.ixtavio.mobad.common.thread.ThreadHelper;
import com.ixtavio.mobad.template.cmn.ImageUtil;
import com.ixtavio.mobad.template.cmn.RoundCornerView;

import java.util.List;

public class SingleImageView extends BaseTemplateView {
    private ImageView backgroundImage;

    private ImageView centerIcon;

    /**
     * Set in onDetachedFromWindow and never cleared; it is checked before a late background image
     * is applied.
     */
    private boolean detached;

    private RoundCornerView imageContainer;

    public SingleImageView(Context appContext, int templateStyle, AdData materialData, boolean clickable) {
        super(appContext, templateStyle, materialData, clickable);
    }

    @Override
    public BaseTemplateView setImages(List<Bitmap> images, int showBitmapPosition) {
        if (appContext == null) {
            return this;
        }
        if (null != images && !images.isEmpty()) {
            Bitmap bitmapMap = images.get(0);
            if (null != backgroundImage) {
                // The result comes back through the callback. On failure nothing is done, so the
                // background stays empty while the center icon still shows.
                ImageUtil.applyEffect(appContext, bitmapMap, 100, 1f, 60f, new ImageUtil.ImageCallback() {
                    @Override
                    public void onSuccess(final Bitmap bitmap) {
                        if (detached) {
                            return;
                        }
                        showBitmap(bitmap);
                    }

                    @Override
                    public void onFailed() {

                    }
                });
            }
            if (null != centerIcon) {
                centerIcon.setImageBitmap(bitmapMap);
                if (null != contentView) {
                    contentView.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }

        return this;
    }

    private void showBitmap(final Bitmap bitmap) {
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the view can be detached between the callback and the
                // moment this runnable runs.
                if (detached) {
                    return;
                }
                if (null != backgroundImage) {
                    backgroundImage.setImageBitmap(bitmap);
                }
            }
        });
    }

    @Override
    public void addIconImage(ViewGroup container) {
        if (appContext == null) {
            return;
        }
        imageContainer = new RoundCornerView(appContext);
        imageContainer.setCornerRadius(DensityUtil.dp2px(appContext, 8));

        backgroundImage = new ImageView(appContext);
        backgroundImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageContainer.addView(backgroundImage);

        // 自定义layer
        ImageView backLayer = new ImageView(appContext);
        backLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backLayer.setScaleType(ImageView.ScaleType.FIT_XY);
        backLayer.setImageResource(R.drawable.opos_mobad_bg_banner_icon_new_img);
        imageContainer.addView(backLayer);

        // 添加圆角
        RoundCornerView roundCornerView = new RoundCornerView(appContext);
        RelativeLayout.LayoutParams maskLayerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        maskLayerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        roundCornerView.setLayoutParams(maskLayerParams);

        centerIcon = new ImageView(appContext);
        centerIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size48 = DensityUtil.dp2px(appContext, 48);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(size48, size48);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerIcon.setLayoutParams(imageParams);
        roundCornerView.addView(centerIcon);

        imageContainer.addView(roundCornerView);
        roundCornerView.setCornerRadius(DensityUtil.dp2px(appContext, 8));
        container.addView(imageContainer);
    }

    @Override
    public void initAnimators() {
        super.initAnimators();
        imageAnimator = AnimatorUtil.createAnimator(imageContainer);
    }

    @Override
    public void onDetachedFromWindow() {
        // The flag is set before calling super so that pending callbacks see it.
        detached = true;
        super.onDetachedFromWindow();
    }
}
