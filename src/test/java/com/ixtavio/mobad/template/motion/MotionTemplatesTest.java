/*
 * Drives the motion-based templates with fake sensor readings and touches under Robolectric's
 * paused main looper. A @Before step registers an accelerometer and a rotation-vector sensor with
 * the shadow SensorManager. send delivers one reading to the listeners of that type's sensor. The
 * tests cover: a shake that calls back once until resume, a tilt past the configured angle, the
 * slide guide's tap and optional shake, and a block's error and first-render reports. Two tests
 * set animator durations to zero through reflection so that animated views settle at once.
 */
package com.ixtavio.mobad.template.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixtavio.mobad.template.Block;
import com.ixtavio.mobad.template.d.BlockData;
import com.ixtavio.mobad.template.d.RenderData;
import com.ixtavio.mobad.template.g.BlockBigImageVideo2;
import com.ixtavio.mobad.template.g.ScreenSize;
import com.ixtavio.mobad.template.interactive.TemplateParams;
import com.ixtavio.mobad.template.interactive.data.TiltTemplateData;
import com.ixtavio.mobad.template.interactive.view.TemplateListener;
import com.ixtavio.mobad.template.motion.data.SlideData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MotionTemplatesTest {
    private Application app;
    private ShadowSensorManager sensors;

    @Before
    public void addSensors() {
        app = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE));
        // Without these two sensors the shadow SensorManager has no default sensor of either type,
        // and getDefaultSensor returns null.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
    }

    private void send(int type, float... values) {
        SensorManager manager = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
        // The event is built for the type's default sensor and sent to the listeners registered on
        // that same sensor.
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(manager.getDefaultSensor(type)).setValues(values).build();
        sensors.sendSensorEventToListeners(event, manager.getDefaultSensor(type));
    }

    /** A still phone, then a jolt 50 ms later. */
    private void shake() {
        // 9.8 on z is gravity on a phone at rest. The jolt's magnitude is sqrt(30² + 30² + 40²) ≈
        // 58.3 m/s², about six times that.
        send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.8f);
        // The main looper clock is advanced between the samples and after them, so that time-based
        // checks and posted work can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        send(Sensor.TYPE_ACCELEROMETER, 30f, 30f, 40f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /**
     * onAction is logged with its action code, and onTouch is logged as "shake".
     */
    private static TemplateListener recorder(List<String> events) {
        return new TemplateListener() {
            @Override
            public void onAction(int action, int[] info) {
                events.add("action " + action);
            }

            @Override
            public void onTouch(int[] touch) {
                events.add("shake");
            }
        };
    }

    @Test
    public void shakeCallsBackOnceUntilResumed() throws Exception {
        List<String> events = new ArrayList<>();
        ShakeHandTemplate template = new ShakeHandTemplate(app, new TemplateParams(), 0);
        template.setListener(recorder(events));
        template.show();
        shake();
        // Even after 4 seconds of idle time, a second shake is ignored until resume is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        shake();
        assertEquals(List.of("shake"), events);
        template.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        shake();
        assertEquals(List.of("shake", "shake"), events);
        template.destroy();

        // With animations off, the prompt shows at once.
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        ShakeHandTemplate still = new ShakeHandTemplate(app, new TemplateParams(), 0);
        still.show();
        assertEquals(View.VISIBLE, still.getContentView().getVisibility());
        still.destroy();
    }

    @Test
    public void fullTiltTriggersTheAction() {
        List<String> events = new ArrayList<>();
        TiltPhoneTemplate template = new TiltPhoneTemplate(app, new TemplateParams());
        template.setListener(recorder(events));
        TiltTemplateData data = new TiltTemplateData();
        data.description = "Tilt the phone";
        data.maxAngle = 30;
        template.bindData(data);
        template.show();
        assertEquals(View.VISIBLE, template.getContentView().getVisibility());
        // The first reading is the identity rotation (x, y, z, w) = (0, 0, 0, 1), a phone that has
        // not turned.
        send(Sensor.TYPE_ROTATION_VECTOR, 0f, 0f, 0f, 1f);
        // A rotation by θ about the y axis is the quaternion (0, sin θ/2, 0, cos θ/2). The 40°
        // used here exceeds the maxAngle of 30, and the test expects action 1 exactly once.
        double half = Math.toRadians(40) / 2;
        send(Sensor.TYPE_ROTATION_VECTOR, 0f, (float) Math.sin(half), 0f, (float) Math.cos(half));
        assertEquals(List.of("action 1"), events);
        template.destroy();
    }

    @Test
    public void slideGuideShowsAndCallsBackForATapAndAShake() throws Exception {
        // With animations off (its looping guide animators don't run under the test's clock).
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        List<String> events = new ArrayList<>();
        SlideUpGuideView guide = new SlideUpGuideView(app, false, new com.ixtavio.mobad.template.motion.TemplateParams());
        guide.setListener(new com.ixtavio.mobad.template.motion.view.TemplateListener() {
            @Override
            public void onShake(int[] info) {
                events.add("shake");
            }

            @Override
            public void onSlide(View view, int[] info) {
                events.add("slide");
            }
        });
        SlideData data = new SlideData();
        data.slideDistance = 40;
        guide.readData(data);
        guide.onShow();
        assertEquals(View.VISIBLE, guide.getView().getVisibility());

        // The guide's private layout fields are read by reflection so the test can tap at a point
        // the guide accepts.
        View area = (View) field(guide, "touchArea");
        // cx reduces to safeTop / 2: with circleWidth 100 and safeTop 20 it is 50 − 80 / 2 = 10.
        // cy is the vertical middle of the circle.
        float cx = (int) field(guide, "circleWidth") / 2f - ((int) field(guide, "circleWidth") - (int) field(guide, "safeTop")) / 2f;
        float cy = (int) field(guide, "circleHeight") / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap, which the guide reports
        // through onSlide.
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cx, cy, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, cx, cy, 0));
        assertEquals(List.of("slide"), events);
        // The shake is checked only when the guide supports it.
        if (guide.supportsShake()) {
            shake();
            assertEquals(List.of("slide", "shake"), events);
        }
        guide.release();
    }

    /**
     * Looks only at fields declared on the runtime class itself, not on its superclasses, and
     * throws NoSuchFieldException when the name is absent.
     */
    private static Object field(Object target, String name) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void blockRendersDataAndReportsMissingData() {
        List<String> events = new ArrayList<>();
        BlockBigImageVideo2 block = BlockBigImageVideo2.create(app, ScreenSize.of(app), 1, null, null);
        block.setListener(new Block.AdMaterial() {
            @Override
            public void onError(int code) {
                events.add("error " + code);
            }

            @Override
            public void onFirstRender() {
                events.add("first render");
            }
        });
        // Rendering with null data reports error code 1 and no first render.
        block.render(new RenderData(null));
        BlockData data = new BlockData();
        data.title = "Big game";
        // videoInfo is written without being created here, so new BlockData() must already provide
        // it.
        data.videoInfo.videoUrl = "file:///video.mp4";
        block.render(new RenderData(data));
        // Rendering the same data a second time must not report a second first render.
        block.render(new RenderData(data));
        assertEquals(List.of("error 1", "first render"), events);
        block.pause();
        block.destroy();
    }
}
