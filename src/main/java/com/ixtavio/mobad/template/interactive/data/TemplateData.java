package com.ixtavio.mobad.template.interactive.data;

import com.ixtavio.mobad.device.InteractionSensor;

/** What an interactive template shows. */
public class TemplateData {
    /** Tilt limits in degrees: full tilt, and the least tilt that shows feedback. */
    public static int defaultMaxAngle = InteractionSensor.DEFAULT_TILT_ANGLE;
    /**
     * TiltTemplateData reads these when it is built, so changing them affects only later
     * instances.
     */
    public static int defaultMinAngle = 5;

    public String description;
}
