package com.ixtavio.mobad.template.motion.data;

/** A slide template's data: how far (dp) a swipe must go. */
public class SlideData extends TemplateData {
    /**
     * The distance is in dp.
     */
    public float slideDistance;
}
