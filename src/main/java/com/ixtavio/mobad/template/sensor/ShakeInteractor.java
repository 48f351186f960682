/*
 * Turns accelerometer readings into shake callbacks. start registers for game-rate events, and
 * onSensorChanged compares the sum of the three axes with the previous reading. When the scaled
 * change per ms passes the threshold outside the cool-down, it posts onShake to the main thread
 * with the speed rounded down. pause unregisters; release also drops posted callbacks that have
 * not yet run.
 */
package com.ixtavio.mobad.template.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.ixtavio.mobad.device.InteractionSensor;
import com.ixtavio.mobad.template.interactive.data.TemplateData;

/**
 * Listens to the accelerometer and calls back, on the main thread, when the phone is shaken: the
 * change of acceleration per time passes the threshold. After a shake it stays quiet for the
 * cool-down.
 */
public class ShakeInteractor implements SensorEventListener {
    static final int COOL_DOWN_MS = InteractionSensor.DEFAULT_SHAKE_SENSOR_TIME;
    static final int SPEED_THRESHOLD = InteractionSensor.DEFAULT_SHAKE_SENSOR_DIFF;

    private final SensorManager sensorManager;
    private final ShakeEventListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private long lastTime;
    /**
     * Starts one cool-down in the past so the very first shake is not suppressed: now minus
     * (-COOL_DOWN_MS) is at least COOL_DOWN_MS for any uptime.
     */
    private long lastShake = -COOL_DOWN_MS;
    private float last;
    private boolean listening;

    public interface ShakeEventListener {
        void onShake(int[] info);
    }

    /** {@code mode} is the callers' mode flag; detection is the same for both values. */
    public ShakeInteractor(Context context, boolean mode, ShakeEventListener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    public void setData(TemplateData data) {
    }

    public void start() {
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null && !listening) {
            // listening follows the registration result, so a failed registration leaves start
            // callable again.
            listening = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            // Zero marks "no previous reading", so the first event after each start only seeds
            // last and lastTime.
            lastTime = 0;
        }
    }

    public void pause() {
        if (listening) {
            sensorManager.unregisterListener(this);
            listening = false;
        }
    }

    public void release() {
        pause();
        main.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = SystemClock.uptimeMillis();
        float sum = event.values[0] + event.values[1] + event.values[2];
        // Requiring now > lastTime also keeps the divisor positive.
        if (lastTime != 0 && now > lastTime) {
            // Example: the axis sum moves by 3 over 20 ms, giving 3 / 20 * 10000 = 1500.
            float speed = Math.abs(sum - last) / (now - lastTime) * 10000;
            if (speed > SPEED_THRESHOLD && now - lastShake >= COOL_DOWN_MS) {
                lastShake = now;
                int[] info = {(int) speed};
                // Each shake captures its own info array, so later events cannot change what the
                // posted callback sees.
                main.post(() -> listener.onShake(info));
            }
        }
        lastTime = now;
        last = sum;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
