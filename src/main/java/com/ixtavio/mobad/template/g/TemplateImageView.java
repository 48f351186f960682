/*
 * A center-cropped ImageView for a block's image that reports taps to its listener through
 * onViewClick, with itself as the view and no location. The create factory sets only clickability,
 * and bindData sets only the content description from the title; neither loads a picture.
 */
package com.ixtavio.mobad.template.g;

import android.content.Context;
import android.widget.ImageView;
import com.ixtavio.mobad.e.ICallback;
import com.ixtavio.mobad.template.Block;
import com.ixtavio.mobad.template.d.BlockData;

/** The block's image; a tap on it is a click of the block. */
public class TemplateImageView extends ImageView {
    private Block.AdMaterial listener;

    private TemplateImageView(Context context) {
        super(context);
        // CENTER_CROP fills the bounds while keeping the aspect ratio and cuts off any overflow.
        setScaleType(ScaleType.CENTER_CROP);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onViewClick(v, null);
            }
        });
    }

    public static TemplateImageView create(Context context, int style, boolean rounded, ICallback callback, boolean clickable) {
        TemplateImageView view = new TemplateImageView(context);
        // The constructor's setOnClickListener makes the view clickable, so passing false here
        // makes it unclickable again and taps are then not reported.
        view.setClickable(clickable);
        return view;
    }

    public void setListener(Block.AdMaterial listener) {
        this.listener = listener;
    }

    public void bindData(BlockData data, ICallback callback, boolean destroyed) {
        // Null data clears the description.
        setContentDescription(data == null ? null : data.title);
    }
}
