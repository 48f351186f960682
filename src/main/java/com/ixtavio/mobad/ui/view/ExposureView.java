/*
 * Reports on-screen visibility changes of this view to one listener, re-checking after each tree
 * pre-draw and scroll, on attach, and when the window becomes visible; detaching or hiding the
 * window reports false directly. Every path ends in update, which forwards only real changes.
 */
package com.ixtavio.mobad.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Tells when it (or its parent, while it has no size) comes on screen or leaves it: on layout,
 * scrolling, window visibility and attach changes, only when that changes.
 */
public class ExposureView extends FrameLayout implements ViewTreeObserver.OnPreDrawListener, ViewTreeObserver.OnScrollChangedListener {
    private final Rect visibleRect = new Rect();
    private ExposureListener exposureListener;
    /**
     * Null means no state has been reported yet, so the next check always notifies;
     * setExposureListener resets it so a new listener learns the current state.
     */
    private Boolean shown;

    public interface ExposureListener {
        void onExposureChanged(boolean shown);
    }

    public ExposureView(Context context) {
        super(context);
    }

    public void setExposureListener(ExposureListener listener) {
        this.exposureListener = listener;
        shown = null;
        check();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(this);
        getViewTreeObserver().addOnScrollChangedListener(this);
        check();
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDetachedFromWindow();
        update(false);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            check();
        } else {
            update(false);
        }
    }

    @Override
    public boolean onPreDraw() {
        check();
        // True lets the draw go ahead; this listener only observes.
        return true;
    }

    @Override
    public void onScrollChanged() {
        check();
    }

    private void check() {
        // A view with zero width and height borrows its parent's visibility. Visible means
        // attached, shown with all ancestors visible, and with some part inside the window
        // according to getGlobalVisibleRect.
        View target = getWidth() == 0 && getHeight() == 0 && getParent() instanceof View ? (View) getParent() : this;
        update(isAttachedToWindow() && target.isShown() && target.getGlobalVisibleRect(visibleRect));
    }

    private void update(boolean now) {
        if (shown != null && shown == now) {
            return;
        }
        shown = now;
        if (exposureListener != null) {
            exposureListener.onExposureChanged(now);
        }
    }
}
