// Stand-in for the com.qq.e ad SDK: only the types and members the project uses; loads answer with a plain ad made from the slot id.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
