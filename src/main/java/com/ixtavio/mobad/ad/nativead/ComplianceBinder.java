package com.ixtavio.mobad.ad.nativead;

import android.view.View;

/** The compliance facts of a native ad and the views that show them. */
public interface ComplianceBinder {

    /** Told when a compliance view (privacy, permission, description) is clicked and its page closes. */
    interface ComplianceViewList {
        void onClick(View view);

        void onClose();
    }
}
