package com.ixtavio.mobad.widget.exposure;

import android.content.Context;

/** The exposure probe a native ad puts in its container. */
public class ExposureView extends com.ixtavio.mobad.ui.view.ExposureView {
    /**
     * Adds nothing; it behaves exactly like the ui.view ExposureView.
     */
    public ExposureView(Context context) {
        super(context);
    }
}
