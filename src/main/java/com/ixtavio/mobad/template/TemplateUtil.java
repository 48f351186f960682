package com.ixtavio.mobad.template;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.ixtavio.mobad.template.e.c.BaseTemplateView;

import java.util.HashMap;
import java.util.Map;

/** Text styles and switches shared by the templates. */
public final class TemplateUtil {
    private TemplateUtil() {
    }

    public static void applyTitleStyle(TextView view) {
        view.setTypeface(Typeface.DEFAULT_BOLD);
        // Sizes are in sp, so they follow the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        single(view);
    }

    public static void applyTextStyle(TextView view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        single(view);
    }

    public static void applyTemplateStyle(TextView view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        single(view);
    }

    private static void single(TextView view) {
        // One line cut with an ellipsis, so long text can't grow the row.
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
    }

    /** The non-empty parts of an info row, joined with " · ". */
    public static String joinInfo(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                // The separator goes only between parts; null and empty parts are skipped, e.g.
                // ("A", "", "B") gives "A · B", and no parts give "".
                sb.append(sb.length() > 0 ? " · " : "").append(part);
            }
        }
        return sb.toString();
    }

    /** False when the system turned animations off. */
    public static boolean isAnimationEnabled() {
        // False when the system animator duration scale is zero.
        return ValueAnimator.areAnimatorsEnabled();
    }

    /** Shake needs an accelerometer. */
    public static boolean isShakeEnabled(Context context) {
        return sensor(context, Sensor.TYPE_ACCELEROMETER);
    }

    /** Tilt needs a gyroscope or a rotation vector. */
    public static boolean isTiltEnabled(Context context) {
        // Either sensor is enough.
        return sensor(context, Sensor.TYPE_GYROSCOPE) || sensor(context, Sensor.TYPE_ROTATION_VECTOR);
    }

    private static boolean sensor(Context context, int type) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor service counts as no sensor.
        return manager != null && manager.getDefaultSensor(type) != null;
    }

    /** A block's report fields; mutable, so the caller can add its own. */
    public static Map<String, String> buildReportMap(BaseTemplateView mediaController) {
        Map<String, String> report = new HashMap<>();
        // "1" only when a media controller is passed.
        report.put("mediaController", mediaController == null ? "0" : "1");
        return report;
    }

    /** Stops an animator for good: its listeners go first, so an end listener can't restart it. */
    public static void cancelAnimator(Animator animator) {
        if (animator != null) {
            // Cancel fires the cancel and end callbacks; removing listeners first keeps them from
            // running.
            animator.removeAllListeners();
            animator.cancel();
        }
    }
}
