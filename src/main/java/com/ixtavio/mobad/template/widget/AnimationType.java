package com.ixtavio.mobad.template.widget;

/** How a CTA is animated. */
public enum AnimationType {
    /**
     * NONE shows the CTA without animation.
     */
    NONE,
    BREATH,
    SPLASH
}
