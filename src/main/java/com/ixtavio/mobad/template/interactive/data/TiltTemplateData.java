package com.ixtavio.mobad.template.interactive.data;

/** A tilt template's data: its angles and whether the guide always shows. */
public class TiltTemplateData extends TemplateData {
    /**
     * These defaults are copied when the object is built.
     */
    public int minAngle = defaultMinAngle;
    public int maxAngle = defaultMaxAngle;
    public boolean alwaysShowGuide;
}
