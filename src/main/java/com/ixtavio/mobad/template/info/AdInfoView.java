/*
 * A horizontal row holding an info text plus privacy and permission links, built by either create
 * overload. bindData fills the info text by joining parts through TemplateUtil.joinInfo. It stores
 * each link's url as that link's tag and hides a link that has no url; the four-argument form
 * always hides the permission link. A tap on a link reaches the listener only when it is an
 * AdTemplate.AdMaterial: privacy goes to onAppSafeClick and permission to onAppPerClick, both with
 * no location.
 */
package com.ixtavio.mobad.template.info;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixtavio.mobad.common.AdData;
import com.ixtavio.mobad.model.AdData2;
import com.ixtavio.mobad.template.AdTemplate;
import com.ixtavio.mobad.template.TemplateUtil;
import com.ixtavio.mobad.template.listener.BaseListener;
import com.ixtavio.mobad.template.material.AdMaterial;

/**
 * The ad's info row: "广告 · app · version or developer", and its privacy and permission links,
 * whose clicks go to the listener's material.
 */
public class AdInfoView extends LinearLayout {
    protected final TextView info;
    protected final TextView privacy;
    protected final TextView permission;
    protected final int style;
    private BaseListener listener;

    protected AdInfoView(Context context, int style, int textColor) {
        super(context);
        this.style = style;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        info = text(context, textColor);
        privacy = text(context, textColor);
        permission = text(context, textColor);
        // The link labels are fixed text and are not taken from the data.
        privacy.setText("隐私");
        permission.setText("权限");
        // The boolean tells link which callback to use: true for privacy, false for permission.
        privacy.setOnClickListener(v -> link(v, true));
        permission.setOnClickListener(v -> link(v, false));
        addView(info);
        addView(privacy);
        addView(permission);
    }

    private static TextView text(Context context, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        view.setSingleLine(true);
        // The right padding is 8 raw pixels, not dp.
        view.setPadding(0, 0, 8, 0);
        // A colour of 0 keeps the theme's default text colour, so fully transparent text cannot be
        // requested this way.
        if (color != 0) {
            view.setTextColor(color);
        }
        return view;
    }

    public static AdInfoView create(Context context, int style, int textColor, AdData data) {
        return new AdInfoView(context, style, textColor);
    }

    public static AdInfoView create(Context context, int style, int textColor, AdData2 data) {
        return new AdInfoView(context, style, textColor);
    }

    public void setEventListener(BaseListener listener) {
        this.listener = listener;
    }

    public void bindMaterial(AdMaterial material) {
    }

    public void applyMaterial(AdMaterial material) {
        bindMaterial(material);
    }

    /** The ad flag, label, info and logo text (or app info, name, developer and privacy url). */
    public void bindData(String a, String b, String c, String d) {
        // Only the first three values go into the info text; d is treated as the privacy url.
        show(a, b, c);
        setLink(privacy, d);
        // The permission link is hidden whatever the data, unlike in the five-argument form.
        permission.setVisibility(GONE);
    }

    /** App info, name, version, permission url and privacy url. */
    public void bindData(String appInfo, String appName, String appVersion, String permissionUrl, String privacyUrl) {
        show(appInfo, appName, appVersion);
        setLink(permission, permissionUrl);
        setLink(privacy, privacyUrl);
    }

    protected void show(String... parts) {
        info.setText(TemplateUtil.joinInfo(parts));
    }

    private static void setLink(TextView link, String url) {
        // The url rides on the link view's tag, and that view is what the material callback
        // receives.
        link.setTag(url);
        // A null or "" url hides the link.
        link.setVisibility(TextUtils.isEmpty(url) ? GONE : VISIBLE);
    }

    private void link(View view, boolean privacyLink) {
        // For any other listener, or none, the tap does nothing, since instanceof is false for
        // null.
        if (listener instanceof AdTemplate.AdMaterial) {
            AdTemplate.AdMaterial material = (AdTemplate.AdMaterial) listener;
            if (privacyLink) {
                material.onAppSafeClick(view, null);
            } else {
                material.onAppPerClick(view, null);
            }
        }
    }
}
