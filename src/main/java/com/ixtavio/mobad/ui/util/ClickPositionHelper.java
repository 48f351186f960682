package com.ixtavio.mobad.ui.util;

import android.content.Context;
import android.view.View;
import com.ixtavio.cmn.an.util.display.DensityUtil;

/** Turns a touch on the screen into one inside an ad's container. */
public final class ClickPositionHelper {
    private ClickPositionHelper() {
    }

    /**
     * {@code raw} is {downX, downY, upX, upY} in px on the screen; the result is the same in dp
     * from the container's top-left corner (the raw values when there is no container).
     */
    public static int[] getClickPosition(Context context, View container, View clicked, int[] raw) {
        if (raw == null || raw.length < 4 || container == null) {
            return raw;
        }
        int[] origin = new int[2];
        container.getLocationOnScreen(origin);
        int[] position = new int[4];
        for (int i = 0; i < 4; i++) {
            // Even indexes are x and odd are y, so i % 2 picks the matching screen offset. A down
            // x of 300 px in a container at x 100 gives 200 px, then converted to dp.
            position[i] = DensityUtil.px2dip(context, raw[i] - origin[i % 2]);
        }
        return position;
    }
}
