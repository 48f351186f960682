/*
 * Implements a FrameLayout panel that shows a RecyclerView list with title, detail, price, count,
 * time, hint and close texts, an icon and an action button, and handles touches itself. Every
 * constructor calls the native initView, so the views exist once construction returns. Data comes
 * in as PanelData through bindModel or applyModel. The observer, scroll listeners, HideTask and
 * ViewShowTask each hold this panel and reach its private views and flags through the static
 * accessors. Panel state lives in flags: expanded, shown, animating, selectedIndex, autoHide and
 * enabled.
 */
package app.ui.overlay;

import android.content.Context;
import android.content.res.Configuration;
import android.support.util.BrbI;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import data.PanelData;
import metrics.ScreenMetrics;

/**
 * Implements RecyclerHost typed on PanelData, PopupViews for the header, close, content, action
 * and footer views plus dismiss, and OnTouchListener; each of these methods is native.
 */
public class FloatPanel extends FrameLayout implements RecyclerHost<PanelData>, PopupViews, View.OnTouchListener {
    private RecyclerView listView;
    private TextView titleText;
    private TextView detailText;
    private TextView subText;
    private TextView footerText;
    private TextView timeText;

    private TextView priceText;
    private TextView countText;
    private View actionButton;

    private TextView closeText;
    private TextView hintText;
    private ImageView iconView;

    private boolean expanded;
    private boolean shown;
    /**
     * Starts at 0 and is changed through setSelectedIndex.
     */
    private int selectedIndex;

    private boolean animating;
    private ScreenMetrics model;

    /**
     * Both default to true; enabled is read through isPanelEnabled, while autoHide has no Java
     * accessor.
     */
    private boolean autoHide = true;
    private boolean enabled = true;

    static {
        BrbI.classes4Init0(118);
    }

    /**
     * All three standard View constructors call initView after the superclass constructor, so the
     * panel is set up the same way whether it is inflated from XML or created in code.
     */
    public FloatPanel(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FloatPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * These static accessors let other classes read and set private fields through a panel
     * reference. None of them checks for null, so a null panel throws NullPointerException.
     */
    public static TextView getTitleText(FloatPanel panel) {
        return panel.titleText;
    }

    /**
     * Setters return the value just stored, so a caller can assign and test in one expression.
     */
    public static boolean setPopupShown(FloatPanel panel, boolean value) {
        panel.shown = value;
        return value;
    }

    public static TextView getHintText(FloatPanel panel) {
        return panel.hintText;
    }

    public static TextView getSubText(FloatPanel panel) {
        return panel.subText;
    }

    public static View getActionButton(FloatPanel panel) {
        return panel.actionButton;
    }

    public static TextView getFooterText(FloatPanel panel) {
        return panel.footerText;
    }

    public static int setSelectedIndex(FloatPanel panel, int index) {
        panel.selectedIndex = index;
        return index;
    }

    public static RecyclerView getListView(FloatPanel panel) {
        return panel.listView;
    }

    public static boolean isAnimating(FloatPanel panel) {
        return panel.animating;
    }

    public static int getSelectedIndex(FloatPanel panel) {
        return panel.selectedIndex;
    }

    public static boolean setAnimating(FloatPanel panel, boolean animating) {
        panel.animating = animating;
        return animating;
    }

    public static boolean setExpanded(FloatPanel panel, boolean value) {
        panel.expanded = value;
        return value;
    }

    public static boolean isPopupShown(FloatPanel panel) {
        return panel.shown;
    }

    public static ScreenMetrics getModel(FloatPanel panel) {
        return panel.model;
    }

    public static boolean isPanelEnabled(FloatPanel panel) {
        return panel.enabled;
    }

    public static TextView getCloseText(FloatPanel panel) {
        return panel.closeText;
    }

    public static boolean isExpanded(FloatPanel panel) {
        return panel.expanded;
    }

    /**
     * Field initializers run right after the superclass constructor and before the constructor
     * body, so autoHide and enabled are already true when this runs.
     */
    private native void initView(Context context);

    private native void initAttributes(Context context);

    private native void setupViews();

    private native void initListener(Context context);

    private native void showView(View view);

    /**
     * Accepts any Object and casts it to PanelData, so another type throws ClassCastException
     * before applyModel runs, while null passes through to applyModel.
     */
    public void bindModel(Object model) {
        applyModel((PanelData) model);
    }

    public native void applyModel(PanelData m);

    @Override
    public native void onConfigurationChanged(Configuration newConfig);

    @Override
    public native void onDetachedFromWindow();

    @Override
    public native View getHeaderView();

    @Override
    public native RecyclerView getRecyclerView();

    @Override
    public native View getCloseView();

    @Override
    public native View getContentView();

    @Override
    public native void dismiss();

    @Override
    public native int getCount();

    @Override
    public native View getActionView();

    /**
     * The panel handles touches only on views where it is set as the listener; returning true
     * consumes the event.
     */
    @Override
    public native boolean onTouch(View view, MotionEvent event);

    @Override
    public native View getFooterView();
}
