/*
 * A bare ImageView subclass that CornerImageView builds on; it adds no behaviour.
 */
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.widget.ImageView;

public class BaseImageView2 extends ImageView {

    public BaseImageView2(Context context) {
        super(context);
    }
}
