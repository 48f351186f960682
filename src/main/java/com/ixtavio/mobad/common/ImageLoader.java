package com.ixtavio.mobad.common;

import android.content.Context;

/** The host\u0027s image loader. */
public class ImageLoader extends com.ixtavio.mobad.service.image.ImageLoader {
    public ImageLoader(Context context) {
        super(context);
    }
}
