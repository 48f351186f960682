/*
 * Shows a TipDialog filled with a caller-supplied title and body, sized and shifted relative to
 * the default display, and closed by its enter button. A confirm listener registered beforehand
 * through the chainable setters runs on that button before the dialog is dismissed. The listener
 * is read when the button is clicked, so it can be set before or after showTip is called.
 */
package com.android.boot;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdavik.utils.ResourceUtils;

public class TipHelper {
    /**
     * Context used to build each dialog and to reach the window service; it is kept for the
     * lifetime of this helper.
     */
    private Context act;

    public TipHelper(Context context) {
        this.act = context;
    }

    private OnSweetClickListener mCancelClickListener;
    private OnSweetClickListener mConfirmClickListener;

    /**
     * The three views are found before show because TipDialog's constructor has already set the
     * content view; a missing id would make the later setText calls throw a NullPointerException.
     */
    public void showTip(String text1, String text2) {
        final TipDialog dialog = new TipDialog(act);
        TextView title = (TextView) dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), "mos_title"));
        TextView txtinfo = (TextView) dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), "mos_txtinfo"));
        TextView btn_enter = (TextView) dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), "btn_enter"));
        dialog.show();
        title.setText(text1);
        // A transparent highlight and LinkMovementMethod let any links inside text2 be tapped
        // without a coloured flash on the text.
        txtinfo.setHighlightColor(Color.TRANSPARENT);
        txtinfo.setMovementMethod(LinkMovementMethod.getInstance());
        txtinfo.setText(text2);
        WindowManager manager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is 80 percent of the display width, and y is negative 15 percent of its height,
        // lifting the dialog above its default position. For example, a 1080 by 1920 display gives
        // a width of 864 and a y of -288.
        lp.width = (int) (display.getWidth() * 0.8);
        lp.y = -(int) (display.getHeight() * 0.15);
        dialog.getWindow().setAttributes(lp);
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm callback runs before dismiss, so it can still see the dialog's
                // state; with no listener set, the button only closes the dialog.
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
            }
        });
    }
    /**
     * Same steps and sizing as showTip, and it shares the same confirm listener.
     */
    public void showTip2(String text1, String text2) {
        final TipDialog dialog = new TipDialog(act);
        TextView title = (TextView) dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), "mos_title"));
        TextView txtinfo = (TextView) dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), "mos_txtinfo"));
        TextView btn_enter = (TextView) dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), "btn_enter"));
        dialog.show();
        title.setText(text1);
        txtinfo.setHighlightColor(Color.TRANSPARENT);
        txtinfo.setMovementMethod(LinkMovementMethod.getInstance());
        txtinfo.setText(text2);
        WindowManager manager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8);
        lp.y = -(int) (display.getHeight() * 0.15);
        dialog.getWindow().setAttributes(lp);
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
            }
        });
    }

    public TipHelper setCancelClickListener(OnSweetClickListener mCancelClickListener) {
        this.mCancelClickListener = mCancelClickListener;
        return this;
    }

    /**
     * Returns this so that listener registration can be chained.
     */
    public TipHelper setConfirmClickListener(OnSweetClickListener mConfirmClickListener) {
        this.mConfirmClickListener = mConfirmClickListener;
        return this;
    }

    /**
     * Single no-argument callback, so the caller receives no reference to the dialog or the view.
     */
    public interface OnSweetClickListener {
        void onClick();
    }
}
