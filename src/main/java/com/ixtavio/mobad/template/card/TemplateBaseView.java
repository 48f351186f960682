/*
 * Base class of the bottom card views. It holds one CTA colour pair under several field names plus
 * lifecycle flags, and gives every hook an empty default so a card overrides only the steps it
 * uses. release is the only method here with an effect.
 */
package com.ixtavio.mobad.template.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;
import com.ixtavio.mobad.template.cmn.ColorListener;
import com.ixtavio.mobad.template.data.TemplateAdData;
import com.ixtavio.mobad.template.material.AdMaterial;

/**
 * Base of the bottom cards. The CTA colours come in one normal/highlight pair, read under the
 * names each card uses; every step a card may take is a no-op here.
 */
public class TemplateBaseView extends RelativeLayout {
    /**
     * Each name pair below starts from these two values: normalButtonColor, normalColor and
     * startColor take the normal one, and the highlight and end fields take the highlight one.
     */
    protected static final int CTA_NORMAL = 0xFF2DA74E;
    protected static final int CTA_HIGHLIGHT = 0xFF1E7A37;

    protected int normalButtonColor = CTA_NORMAL;
    protected int highlightButtonColor = CTA_HIGHLIGHT;
    protected int normalColor = CTA_NORMAL;
    protected int highlightColor = CTA_HIGHLIGHT;
    protected int startColor = CTA_NORMAL;
    protected int endColor = CTA_HIGHLIGHT;
    /**
     * Set together with destroyed by release and never cleared in this class.
     */
    protected boolean released;
    protected boolean destroyed;
    protected boolean highlightPending;
    protected boolean shouldFadeIn;

    public TemplateBaseView(Context context) {
        super(context);
    }

    public void playEnterAnimation() {
    }

    public void setIconBitmap(Bitmap bitmap) {
    }

    public void setIcon(Bitmap bitmap) {
    }

    public void setImage(Bitmap bitmap) {
    }

    public void bindAdRequest(AdMaterial material) {
    }

    public void bindMaterial(AdMaterial material) {
    }

    public void setCallback(ColorListener callback) {
    }

    public void setActionListener(ColorListener listener) {
    }

    public void bindData(TemplateAdData data) {
    }

    public void playBackgroundAnimation() {
    }

    public void onDisplayEnd() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void reset() {
    }

    /**
     * Returns 0 for any position unless a card overrides it.
     */
    public int getTypeCode(int position) {
        return 0;
    }

    public void playHighlightAnimation() {
    }

    public void playExpandAnimation() {
    }

    /**
     * An override that skips the super call leaves both flags false.
     */
    public void release() {
        released = true;
        destroyed = true;
    }
}
