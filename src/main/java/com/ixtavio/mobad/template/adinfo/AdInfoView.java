package com.ixtavio.mobad.template.adinfo;

import android.content.Context;
import com.ixtavio.mobad.model.AdData2;

/** The info row of the block card: rating style, logo, name and source. */
public class AdInfoView extends com.ixtavio.mobad.template.info.AdInfoView {

    protected AdInfoView(Context context, int style, int textColor) {
        super(context, style, textColor);
    }

    /**
     * Builds the row from the style and text colour.
     */
    public static AdInfoView create(Context context, int style, int textColor, AdData2 data) {
        return new AdInfoView(context, style, textColor);
    }

    public void bindInfo(int infoStyle, String logo, String name, String source) {
        // Logo, name and source go to the row in that order.
        show(logo, name, source);
    }
}
