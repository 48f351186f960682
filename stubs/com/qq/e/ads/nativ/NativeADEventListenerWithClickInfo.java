// Stand-in for the com.qq.e ad SDK: only the types and members the project uses; loads answer with a plain ad made from the slot id.
package com.qq.e.ads.nativ;

import android.view.View;
import com.qq.e.comm.util.AdError;

public abstract class NativeADEventListenerWithClickInfo {
    public abstract void onADClicked(View view);

    public abstract void onADError(AdError error);

    public abstract void onADExposed();

    public abstract void onADStatusChanged();
}
