/*
 * An ImageView subclass that adds nothing beyond its single-context constructor.
 */
package com.ixtavio.mobad.template.cmn.baseview;

import android.content.Context;
import android.widget.ImageView;

public class BaseImageView extends ImageView {

    public BaseImageView(Context context) {
        super(context);
    }
}
