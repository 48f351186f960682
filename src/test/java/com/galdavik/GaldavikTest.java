/*
 * Covers two pieces of the galdavik code inside a launched MainActivity. PrivicyHelper.check()
 * confirms at once only when the stored acceptance flag and version code match the installed
 * version. EdgeFloatView is checked for its starting position.
 */
package com.galdavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Pair;

import com.example.main.MainActivity;
import com.galdavik.utils.EdgeFloatView;
import com.galdavik.utils.PreferenceUtils;
import com.galdavik.views.PrivicyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class GaldavikTest {

    @Test
    public void privacyConfirmsAtOnceOnlyForTheAcceptedVersion() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The installed version code is set to 7 so that stored versions can be compared with it.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).setLongVersionCode(7);
        AtomicInteger confirmed = new AtomicInteger();

        PreferenceUtils.put(activity, "sp_privacy", true);
        PreferenceUtils.put(activity, "sp_privacy_version_code", 7L);
        // The flag is true and the stored 7 matches the installed 7, so the listener runs without
        // any dialog.
        new PrivicyHelper(activity).setConfirmClickListener(confirmed::incrementAndGet).check();
        assertEquals(1, confirmed.get());

        // An older accepted version asks again: the dialog's resources go by hidden names, so here
        // it can't open.
        PreferenceUtils.put(activity, "sp_privacy_version_code", 6L);
        assertThrows(Resources.NotFoundException.class,
                () -> new PrivicyHelper(activity).setConfirmClickListener(confirmed::incrementAndGet).check());
        // The failed dialog never reached the listener, so the count stays at 1.
        assertEquals(1, confirmed.get());
    }

    @Test
    public void floatBallStartsDockedAtTheLeftEdge() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EdgeFloatView ball = new EdgeFloatView(activity);
        Pair<Integer, Integer> start = ball.getFloatPosition();
        assertEquals(0, (int) start.first);
        // The ball starts at x 0 and a tenth of the screen height down, so a 1920 px screen gives
        // y 192.
        assertEquals((int) (ball.mScreenHeight * 0.1), (int) start.second);

    }
}
