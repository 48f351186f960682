/*
 * Wires three lists of views to the privacy, permission and description pages. A click on any view
 * first tells that list's callback, then asks the PrivacyHelper to show the page of that type, and
 * the page's close goes back to the same callback's onClose.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;
import android.view.View;
import com.ixtavio.mobad.ad.privacy.ComplianceInfo;
import com.ixtavio.mobad.ad.privacy.PrivacyHelper;
import java.util.List;

/** Binds an ad's privacy, permission and description views: a click shows the page, its close is told. */
public final class ComplianceViewBinder {
    private ComplianceViewBinder() {
    }

    public interface ComplianceCallback {
        void onClose();

        void onClick(View view);
    }

    public static void bind(Context context, List<View> privacyViews, ComplianceCallback privacy, List<View> permissionViews, ComplianceCallback permission,
            List<View> descViews, ComplianceCallback desc, PrivacyHelper helper, ComplianceInfo info) {
        bind(context, privacyViews, privacy, PrivacyHelper.PRIVACY, helper, info);
        bind(context, permissionViews, permission, PrivacyHelper.PERMISSION, helper, info);
        bind(context, descViews, desc, PrivacyHelper.DESCRIPTION, helper, info);
    }

    private static void bind(Context context, List<View> views, ComplianceCallback callback, int type, PrivacyHelper helper, ComplianceInfo info) {
        // A null list is skipped, so any of the three kinds may be left out; an empty list binds
        // nothing.
        if (views == null) {
            return;
        }
        for (View view : views) {
            // Any click listener the view already had is replaced.
            view.setOnClickListener(v -> {
                callback.onClick(v);
                helper.show(context, type, info, callback::onClose);
            });
        }
    }
}
