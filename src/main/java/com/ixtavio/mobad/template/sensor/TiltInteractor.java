/*
 * Reads roll in degrees from each rotation-vector event and keeps the first reading as the
 * baseline. Every later event reports the baseline and the current roll. A difference of at least
 * maxAngle fires onTiltTriggered once: the sign of the difference picks the action and its rounded
 * value goes into info. The trigger rearms only after the difference falls below minAngle. stop
 * unregisters and clears the baseline and trigger, so the next start measures afresh.
 */
package com.ixtavio.mobad.template.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the phone's left-right tilt from its rotation vector: the first reading is the baseline;
 * each change is reported, and a tilt of the full angle either way triggers the action (1 right,
 * 2 left) once, until the phone comes back inside the least angle.
 */
public class TiltInteractor implements SensorEventListener {
    public static final int ACTION_RIGHT = 1;
    public static final int ACTION_LEFT = 2;

    private final SensorManager sensorManager;
    private final TiltEventListener listener;
    /**
     * Scratch 3x3 rotation matrix, reused for every event.
     */
    private final float[] rotation = new float[9];
    /**
     * Holds azimuth, pitch and roll in radians; only index 2, the roll, is read.
     */
    private final float[] orientation = new float[3];
    private int maxAngle = 30;
    private int minAngle = 5;
    private boolean alwaysShowGuide;
    private Float base;
    private boolean triggered;
    private boolean listening;

    public interface TiltEventListener {
        void onTiltChanged(float base, float current);

        void onTiltTriggered(int action, int[] info);
    }

    public TiltInteractor(Context context, TiltEventListener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    public void setConfig(int maxAngle, int minAngle, boolean alwaysShowGuide) {
        this.maxAngle = maxAngle;
        this.minAngle = minAngle;
        this.alwaysShowGuide = alwaysShowGuide;
    }

    /** True once the baseline is taken. */
    public boolean isReady() {
        return base != null;
    }

    public void start() {
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null && !listening) {
            listening = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (listening) {
            sensorManager.unregisterListener(this);
            listening = false;
        }
        base = null;
        triggered = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        float roll = (float) Math.toDegrees(orientation[2]);
        if (base == null) {
            base = roll;
            // The baseline event itself reports nothing to the listener.
            return;
        }
        listener.onTiltChanged(base, roll);
        float delta = roll - base;
        // Example with 30 and 5: a base of 2 and a roll of 33 give delta 31, action 1 and info
        // {31}. A roll of 20 keeps it fired, and a roll of 5 gives delta 3 and rearms it.
        if (!triggered && Math.abs(delta) >= maxAngle) {
            triggered = true;
            listener.onTiltTriggered(delta > 0 ? ACTION_RIGHT : ACTION_LEFT, new int[]{Math.round(delta)});
        } else if (triggered && Math.abs(delta) < minAngle) {
            triggered = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
