/*
 * createView accepts only types 1 and 2, returning a BannerView; any other type is logged and
 * gives null. BannerView owns one FrameLayout that callers attach once. Each render discards the
 * old child and builds a fresh template view from the render data. It wires clicks and long
 * presses to the ad material, adds the view at full width, and then reports render success to the
 * material.
 */
package com.ixtavio.mobad.ui.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.common.AdData;
import com.ixtavio.mobad.core.FileData;
import com.ixtavio.mobad.template.AdTemplate;
import com.ixtavio.mobad.template.TemplateView;
import com.ixtavio.mobad.template.banner.BaseTemplateView;
import com.ixtavio.mobad.template.banner.CarouselTemplateView;
import com.ixtavio.mobad.template.banner.SingleImageView;
import com.ixtavio.mobad.template.cmn.TemplateBackgroundHelper;
import com.ixtavio.mobad.template.data.RenderData;
import com.ixtavio.mobad.template.video.IVideoPlayerFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Makes a native ad's local template view by its type: 1 a single-image banner, 2 an image carousel. */
public final class TemplateViewFactory {
    /**
     * Eager singleton; the factory keeps no state, so one instance serves every caller.
     */
    private static final TemplateViewFactory INSTANCE = new TemplateViewFactory();

    private TemplateViewFactory() {
    }

    public static TemplateViewFactory getInstance() {
        return INSTANCE;
    }

    /** The view, or null for a type there is no template for. */
    public TemplateView createView(Context context, String templateId, int templateType, IVideoPlayerFactory videoFactory, AdTemplate.AdMaterial material) {
        // Any other type, such as 0 or 3, ends here with a debug log and null, so callers must
        // check for null.
        if (templateType != 1 && templateType != 2) {
            LogTool.debug("Ads-TemplateFactory", "no template", templateId, templateType);
            return null;
        }
        return new BannerView(context, templateType, material);
    }

    /** A banner template in a frame that keeps its place between renders. */
    private static final class BannerView implements TemplateView {
        private final FrameLayout frame;
        private final int templateType;
        private final AdTemplate.AdMaterial material;

        BannerView(Context context, int templateType, AdTemplate.AdMaterial material) {
            this.frame = new FrameLayout(context);
            this.templateType = templateType;
            this.material = material;
        }

        @Override
        public int getTemplateType() {
            return templateType;
        }

        @Override
        public View getView() {
            return frame;
        }

        @Override
        public void render(RenderData data) {
            // Clears the previous render's view so repeated renders replace the child rather than
            // stack children.
            frame.removeAllViews();
            // A blocked render still draws the template, but it gets no click listener and
            // clickable false is passed to the view.
            boolean clickable = !data.blocked;
            // Any type other than 2 builds the single-image view; given createView, only 1 reaches
            // that branch.
            BaseTemplateView view = templateType == 2
                    ? new CarouselTemplateView(frame.getContext(), templateType, new AdData(), clickable)
                    : new SingleImageView(frame.getContext(), templateType, new AdData(), clickable);
            view.setEventListener(material);
            view.setTitle(data.adData.getTitle());
            view.setButtonText(data.adData.getButtonText());
            // Starts at index 0 of the decoded list, which skips files that fail to decode and so
            // may be shorter than the ad's file list, or empty.
            view.setImages(images(data.adData.getImageFiles()), 0);
            if (clickable) {
                view.setClickListener(new TemplateBackgroundHelper() {
                    @Override
                    public void handleClick(View clicked, int[] touch) {
                        material.onViewClick(clicked, touch);
                    }
                });
            }
            // The long press is wired even when blocked, and returning true consumes it, so no
            // click follows on release.
            view.setOnLongClickListener(v -> {
                material.onViewLongPress(v, null);
                return true;
            });
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full frame width, with the height taken
            // from the content.
            frame.addView(view, new FrameLayout.LayoutParams(-1, -2));
            // Reported only after the view is in the frame, synchronously within render; image
            // decoding has already run on the calling thread.
            material.onRenderSuccess();
        }

        /** The image files that decode, in order. */
        private static List<Bitmap> images(List<FileData> files) {
            List<Bitmap> bitmaps = new ArrayList<>();
            // A null list is treated as empty and gives an empty result.
            for (FileData file : files == null ? Collections.<FileData>emptyList() : files) {
                // Example: three files where the second fails to decode give two bitmaps, in the
                // order first, third.
                Bitmap bitmap = BitmapFactory.decodeFile(file.url);
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            }
            return bitmaps;
        }

        @Override
        public void destroy() {
            // Only detaches the child; the frame itself stays usable for another render.
            frame.removeAllViews();
        }
    }
}
