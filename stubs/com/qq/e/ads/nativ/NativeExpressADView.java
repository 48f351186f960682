// Stand-in for the com.qq.e ad SDK: only the types and members the project uses; loads answer with a plain ad made from the slot id.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.qq.e.ads.OOOOO0_2;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.pi.IBidding;
import java.util.Map;
import java.util.TreeMap;

/** An express ad: the slot's title on a solid card; a tap is a click, its close button closes it, being shown is an exposure. */
public class NativeExpressADView extends FrameLayout implements OOOOO0_2, IBidding {
    private final String slotId;
    private NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    NativeExpressADView(Context context, String slotId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.slotId = slotId;
        this.listener = listener;
    }

    public void render() {
        removeAllViews();
        setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xD9));
        TextView title = new TextView(getContext());
        title.setText(slotId);
        title.setTextColor(Color.WHITE);
        title.setOnClickListener(v -> {
            if (listener != null) {
                listener.onADClicked(this);
            }
        });
        addView(title, new LayoutParams(-1, -1));
        TextView close = new TextView(getContext());
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onADClosed(this);
            }
        });
        addView(close, new LayoutParams(-2, -2, Gravity.END));
        GDTAdSdk.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed && listener != null) {
            exposed = true;
            listener.onADExposure(this);
        }
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }

    @Override
    public int getECPM() {
        return GDTAdSdk.ecpm();
    }

    @Override
    public void sendWinNotification(Map<String, Object> info) {
        GDTAdSdk.bids(slotId).add("win " + new TreeMap<>(info));
    }

    @Override
    public void sendLossNotification(Map<String, Object> info) {
        GDTAdSdk.bids(slotId).add("loss " + new TreeMap<>(info));
    }
}
