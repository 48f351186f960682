/*
 * Wraps the sensor package's shake detector and passes each detection on to the given listener as
 * a reportClick call. startListening, stopListening and destroy map to the detector's start, pause
 * and release. setData does nothing.
 */
package com.ixtavio.mobad.template.interaction;

import android.content.Context;

import com.ixtavio.mobad.template.motion.data.TemplateData;

/**
 * The shake detector of the motion templates: the same detection as
 * {@link com.ixtavio.mobad.template.sensor.ShakeInteractor}, reported as a click.
 */
public class ShakeInteractor {
    private final com.ixtavio.mobad.template.sensor.ShakeInteractor detector;

    public interface ShakeEventListener {
        void reportClick(int[] info);
    }

    public ShakeInteractor(Context context, boolean mode, ShakeEventListener listener) {
        // The method reference is evaluated here, so a null listener throws NullPointerException
        // at construction rather than at the first shake.
        detector = new com.ixtavio.mobad.template.sensor.ShakeInteractor(context, mode, listener::reportClick);
    }

    public void setData(TemplateData data) {
    }

    public void startListening() {
        detector.start();
    }

    public void stopListening() {
        detector.pause();
    }

    public void destroy() {
        detector.release();
    }
}
