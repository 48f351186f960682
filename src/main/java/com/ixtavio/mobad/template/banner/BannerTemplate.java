/*
 * Builds a banner ad view in code from TemplateData on each bindData call and reports the result
 * to the listener set before it. The three factories differ only in how many image paths are
 * needed and whether the image is large. bindData clears the root, checks and decodes the images,
 * then adds the title, description, an action bar with the ad label, button and optional close,
 * and an optional tag row with privacy, permission and function links. The outcome goes to
 * onRenderSuccess or onRenderFailed, and link taps are forwarded only while a listener is set.
 */
package com.ixtavio.mobad.template.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixtavio.mobad.service.AdData2;
import com.ixtavio.mobad.template.AdTemplate;
import com.ixtavio.mobad.template.data.TemplateData;
import com.ixtavio.mobad.template.params.TemplateSize;

/**
 * A big-banner template built in code: its images (one small, three, or one large), title,
 * description, ad label, button, close button and the app's tag line with its privacy, permission
 * and function links.
 */
public class BannerTemplate implements AdTemplate {
    /** {@code bindData} without data or without enough images. */
    public static final int ERROR_NO_DATA = 1;
    /** An image that can't be read. */
    public static final int ERROR_IMAGE = 2;

    private final Context context;
    private final TemplateSize size;
    private final int templateId;
    /**
     * This is 1 for the small and large factories and 3 for the group factory; bindData needs and
     * decodes exactly this many paths.
     */
    private final int imageCount;
    /**
     * A large image spans the full width at half the template height; otherwise each image is a
     * third of the width at 16:9.
     */
    private final boolean largeImage;
    private final LinearLayout root;
    /**
     * Set this before bindData so it hears that call's result; destroy clears it, which also stops
     * click forwarding.
     */
    private AdMaterial listener;

    private BannerTemplate(Context context, TemplateSize size, int templateId, int imageCount, boolean largeImage) {
        this.context = context;
        this.size = size;
        this.templateId = templateId;
        this.imageCount = imageCount;
        this.largeImage = largeImage;
        // The root is created once and reused, because each bindData and destroy empties it.
        this.root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
    }

    public static AdTemplate createSmallImage(Context context, TemplateSize size, int templateId, AdData2 config, boolean darkMode) {
        return new BannerTemplate(context, size, templateId, 1, false);
    }

    public static AdTemplate createGroupImage(Context context, TemplateSize size, int templateId, AdData2 config, boolean darkMode) {
        return new BannerTemplate(context, size, templateId, 3, false);
    }

    public static AdTemplate createLargeImage(Context context, TemplateSize size, int templateId, AdData2 config, boolean darkMode) {
        return new BannerTemplate(context, size, templateId, 1, true);
    }

    /**
     * Returns the same root as getView.
     */
    public View getContentView() {
        return root;
    }

    @Override
    public int getTemplateType() {
        return templateId;
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void setListener(AdMaterial listener) {
        this.listener = listener;
    }

    @Override
    public void bindData(TemplateData data) {
        // The previous content is cleared first, so any failed bind leaves an empty view rather
        // than stale content.
        root.removeAllViews();
        // A null images list is not allowed here, since its size is read. Paths beyond imageCount
        // are ignored, and fewer than imageCount give ERROR_NO_DATA.
        if (data == null || data.images.size() < imageCount) {
            failed(ERROR_NO_DATA);
            return;
        }
        LinearLayout images = new LinearLayout(context);
        // For a width of 720, each group image is 240 wide and 240*9/16 = 135 high, while a large
        // image is 720 wide and size.height/2 high.
        int imageWidth = largeImage ? size.width : size.width / 3;
        for (int i = 0; i < imageCount; i++) {
            // Each file is decoded at full size on the calling thread; the first unreadable one
            // ends the bind with ERROR_IMAGE.
            Bitmap bitmap = BitmapFactory.decodeFile(data.images.get(i));
            if (bitmap == null) {
                failed(ERROR_IMAGE);
                return;
            }
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageBitmap(bitmap);
            images.addView(image, new LinearLayout.LayoutParams(imageWidth, largeImage ? size.height / 2 : imageWidth * 9 / 16));
        }
        // The image row is attached only after every image decodes, so a failed decode adds
        // nothing to the root.
        root.addView(images);
        root.addView(text(data.title, 16, Color.BLACK));
        root.addView(text(data.description, 13, Color.DKGRAY));
        LinearLayout bar = new LinearLayout(context);
        bar.addView(text(data.adLabel, 11, Color.GRAY));
        bar.addView(text(data.buttonText, 13, Color.rgb(0x1E, 0x6F, 0xD9)));
        if (data.showClose) {
            // The close button, like the tag links below, passes a null touch to the listener.
            bar.addView(click(text("X", 13, Color.GRAY), (v, l) -> l.onCloseClick(v, null)));
        }
        root.addView(bar);
        // The tag row is added only when tagInfo is present; its text is the label and the detail
        // joined by a space.
        if (data.tagInfo != null) {
            LinearLayout tags = new LinearLayout(context);
            tags.addView(text(data.tagInfo.label + " " + data.tagInfo.detail, 10, Color.GRAY));
            tags.addView(click(text("隐私", 10, Color.GRAY), (v, l) -> l.onPrivacyClick(v, null)));
            tags.addView(click(text("权限", 10, Color.GRAY), (v, l) -> l.onPermissionClick(v, null)));
            tags.addView(click(text("功能", 10, Color.GRAY), (v, l) -> l.onFunctionDescClick(v, null)));
            root.addView(tags);
        }
        if (listener != null) {
            // This fires once per successful bind, after every view has been added.
            listener.onRenderSuccess();
        }
    }

    @Override
    public void destroy() {
        // Clearing the listener means later taps on the remaining views, or a later bind, report
        // nothing.
        root.removeAllViews();
        listener = null;
    }

    private void failed(int code) {
        if (listener != null) {
            // With no listener the failure is silent and the root stays empty.
            listener.onRenderFailed(code);
        }
    }

    private TextView text(String value, int sizeSp, int color) {
        TextView text = new TextView(context);
        text.setText(value);
        // The one-argument setTextSize is in sp, while the padding is in pixels.
        text.setTextSize(sizeSp);
        text.setTextColor(color);
        text.setPadding(8, 4, 8, 4);
        return text;
    }

    private interface Click {
        void on(View view, AdMaterial listener);
    }

    /**
     * The listener is read at tap time, not captured, so whatever listener is current decides
     * whether the tap is forwarded.
     */
    private View click(View view, Click click) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                click.on(v, listener);
            }
        });
        return view;
    }
}
