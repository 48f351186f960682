/*
 * Exercises the TipHelper dialogs and the static SharedPreferencesHelper inside a MainActivity
 * launched by Robolectric. Each dialog test shows a tip, fetches it as the latest dialog shown,
 * and clicks its enter button to check the callback and the dismissal. The preference test writes,
 * reads, removes and clears keys, and checks the defaults that come back.
 */
package com.android.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.example.main.MainActivity;
import com.example.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TipHelperTest {

    @Test
    public void tipShowsTextAndButtonCallsBackThenDismisses() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AtomicInteger confirmed = new AtomicInteger();
        // setConfirmClickListener returns the helper, so the tip can be shown in the same chain.
        new TipHelper(activity).setConfirmClickListener(confirmed::incrementAndGet).showTip("Notice", "Read this");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Notice", ((TextView) dialog.findViewById(R.id.mos_title)).getText().toString());
        assertEquals("Read this", ((TextView) dialog.findViewById(R.id.mos_txtinfo)).getText().toString());
        // The button reads OK although showTip was given no button text.
        assertEquals("OK", ((TextView) dialog.findViewById(R.id.btn_enter)).getText().toString());

        dialog.findViewById(R.id.btn_enter).performClick();
        assertEquals(1, confirmed.get());
        // One click runs the listener exactly once and closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tip2WithoutListenerStillDismisses() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // showTip2 is shown with no confirm listener set, and clicking must still dismiss it
        // without failing.
        new TipHelper(activity).showTip2("Title", "Text");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_enter).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void preferencesSetGoingAtLaunchRoundTrip() {
        Robolectric.buildActivity(MainActivity.class).setup();
        SharedPreferencesHelper.putString("name", "player");
        SharedPreferencesHelper.putBoolean("music", true);
        SharedPreferencesHelper.putInt("level", 7);
        assertEquals("player", SharedPreferencesHelper.getString("name"));
        assertTrue(SharedPreferencesHelper.getBoolean("music"));
        assertEquals(7, SharedPreferencesHelper.getInt("level"));

        SharedPreferencesHelper.remove("name");
        // A removed string comes back as an empty string, or as the caller's default when one is
        // given.
        assertEquals("", SharedPreferencesHelper.getString("name"));
        assertEquals("fallback", SharedPreferencesHelper.getString("name", "fallback"));
        SharedPreferencesHelper.clear();
        assertFalse(SharedPreferencesHelper.getBoolean("music"));
        // After clear, a missing int reads as 0 and a missing boolean as false, unless a default
        // such as -1 is passed.
        assertEquals(0, SharedPreferencesHelper.getInt("level"));
        assertEquals(-1, SharedPreferencesHelper.getInt("level", -1));
    }
}
