package com.ixtavio.mobad.template.widget;

import android.view.View;

/** Touch and click listener of an animated CTA. */
public interface ClickListener extends View.OnTouchListener, View.OnClickListener {
}
