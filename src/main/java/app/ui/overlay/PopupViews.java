/*
 * Extends Dismissible with accessors for a popup's header, close, content, action and footer
 * views, as FloatPanel provides them.
 */
package app.ui.overlay;

import android.view.View;

public interface PopupViews extends Dismissible {
    View getHeaderView();
    View getCloseView();
    View getContentView();
    View getActionView();
    View getFooterView();
}
