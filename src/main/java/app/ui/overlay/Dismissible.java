/*
 * Single-method contract for anything that can be dismissed, implemented by OverlayFrame directly
 * and by FloatPanel through PopupViews.
 */
package app.ui.overlay;

public interface Dismissible {
    void dismiss();
}
