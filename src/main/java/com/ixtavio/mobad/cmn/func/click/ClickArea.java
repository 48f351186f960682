package com.ixtavio.mobad.cmn.func.click;

/** Where an ad was clicked: outside or on its button. */
public enum ClickArea {
    /**
     * The ordinals follow this order; reordering changes every value taken from ordinal().
     */
    NON_CLICK_BT,
    CLICK_BT
}
