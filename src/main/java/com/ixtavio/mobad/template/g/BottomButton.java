/*
 * A TextView call-to-action that reports each tap to its listener as onClick(1, null). The create
 * factory only builds the view.
 */
package com.ixtavio.mobad.template.g;

import android.content.Context;
import android.widget.TextView;
import com.ixtavio.mobad.e.ICallback;
import com.ixtavio.mobad.template.Block;

/** The block's CTA; a tap is a click of the block. */
public class BottomButton extends TextView {
    private Block.AdMaterial listener;

    private BottomButton(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                // A tap with no listener set does nothing, and no touch location is passed.
                listener.onClick(1, null);
            }
        });
    }

    public static BottomButton create(Context context, int style, ICallback callback) {
        return new BottomButton(context);
    }

    public void setListener(Block.AdMaterial listener) {
        this.listener = listener;
    }
}
