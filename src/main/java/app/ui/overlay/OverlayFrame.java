/*
 * Implements a FrameLayout overlay that holds a title view, a content view and a FloatPanel, and
 * can be dismissed. Every constructor calls the native initView, and CloseClickListener keeps a
 * reference to the frame for close clicks. The panel is reachable two ways: the static getPanel
 * reads the field directly, while getFloatPanel is native. Configuration changes and detaching
 * from the window are handled natively.
 */
package app.ui.overlay;

import android.content.Context;
import android.content.res.Configuration;
import android.support.util.BrbI;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OverlayFrame extends FrameLayout implements Dismissible {
    private TextView titleView;
    private View contentView;
    /**
     * getPanel returns whatever this field holds, null if it was never set.
     */
    private FloatPanel panel;

    static {
        BrbI.classes4Init0(926);
    }

    /**
     * As in FloatPanel, each constructor finishes by calling initView, so the frame is set up
     * whether it is inflated or built in code.
     */
    public OverlayFrame(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public OverlayFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OverlayFrame(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public static FloatPanel getPanel(OverlayFrame frame) {
        return frame.panel;
    }

    public native FloatPanel getFloatPanel();

    private native void initView(Context context);

    @Override
    public native void onConfigurationChanged(Configuration newConfig);

    @Override
    public native void onDetachedFromWindow();

    @Override
    public native void dismiss();
}
