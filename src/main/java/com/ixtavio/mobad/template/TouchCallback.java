package com.ixtavio.mobad.template;

/** Told where a template was touched. */
public interface TouchCallback {
    /**
     * touch holds the touch point as the template reports it.
     */
    void onTouch(int[] touch);
}
