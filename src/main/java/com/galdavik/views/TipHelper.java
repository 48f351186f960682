/*
 * Shows a non-cancelable tip dialog with a caller-supplied title and content, 80% of the screen
 * wide and raised by 15% of the screen height. showTip2 builds a TipDialog, fills in the title and
 * content, and wires the confirm button to call the confirm listener and then dismiss. The setters
 * return this for chaining.
 */
package com.galdavik.views;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.galdavik.utils.ResourceUtils;

public class TipHelper {

    private Context act;
    private OnSweetClickListener mCancelClickListener, mConfirmClickListener;

    public TipHelper(Context act) {
        this.act = act;
    }

    public void showTip(final String title, final String content) {
    }

    public void showTip2(final String title, final String content) {
        TipDialog dialog = new TipDialog(act);
        // The views exist right after construction because TipDialog's constructor already set the
        // content view.
        final TextView tv_title = dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 148)));
        final TextView mContentTV = dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 243)));
        final TextView mConfirmTV = dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 117)));
        // Shown before the text and size are set; the new window attributes apply to the visible
        // dialog.
        dialog.show();

        tv_title.setText(title);

        // 设置颜色
        mContentTV.setHighlightColor(0);
        mContentTV.setMovementMethod(LinkMovementMethod.getInstance());
        mContentTV.setText(content);

        Display display = ((WindowManager) act.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 207))).getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Example: a 720x1280 display gives a width of 576 and y of -192.
        params.width = (int) (0.8 * display.getWidth());
        params.y = -(int) (0.15 * display.getHeight());
        dialog.getWindow().setAttributes(params);

        // 点击确定监听
        mConfirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, and only when one was set.
                if (mConfirmClickListener != null)
                    mConfirmClickListener.onClick();
                dialog.dismiss();
            }
        });

    }


    public TipHelper setCancelClickListener(OnSweetClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    public TipHelper setConfirmClickListener(OnSweetClickListener listener) {
        this.mConfirmClickListener = listener;
        return this;
    }

    /**
     * Dialog点击监听
     */
    public interface OnSweetClickListener {
        void onClick();
    }
}
