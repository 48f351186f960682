/*
 * Passes two window events on to listeners the host sets: the window's visibility is reduced to
 * whether it equals VISIBLE, and a loss of window focus triggers a check of a separate target
 * view. Either listener may be left unset, and the events then go nowhere.
 */
package com.ixtavio.mobad.e.e;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * A zero-size child that tells when its window shows or hides, and whether a target view is on
 * screen when focus is elsewhere.
 */
public class ExposureView extends View {
    private ExposureListener exposureListener;
    private VisibilityListener visibilityListener;
    private View target;

    public interface ExposureListener {
        void onWindowVisibilityChanged(boolean visible);
    }

    public interface VisibilityListener {
        void onViewVisibleWithoutFocus(boolean visibleRect, boolean attached);
    }

    public ExposureView(Context context) {
        super(context);
        // Zero by zero layout params keep this view from taking any room in the parent it is added
        // to.
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    public void setExposureListener(ExposureListener listener) {
        this.exposureListener = listener;
    }

    public void setVisibilityListener(VisibilityListener listener, View target) {
        this.visibilityListener = listener;
        this.target = target;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (exposureListener != null) {
            exposureListener.onWindowVisibilityChanged(visibility == VISIBLE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Only the loss of focus is reported, and only once both the listener and the target are
        // set; gaining focus reports nothing.
        if (!hasWindowFocus && visibilityListener != null && target != null) {
            // getLocalVisibleRect is true when any part of the target is unclipped on screen; the
            // Rect it fills is discarded.
            visibilityListener.onViewVisibleWithoutFocus(target.getLocalVisibleRect(new Rect()), target.isAttachedToWindow());
        }
    }
}
