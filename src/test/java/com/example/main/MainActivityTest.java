/*
 * Launches MainActivity with Robolectric, prints every visible non-empty text on its screen, and
 * checks the title and status label. It then waits for the networking code to register a
 * cloud-config instance for the app. The wait polls the static instance map, so it passes only if
 * the background setup started by the launch finishes within ten seconds.
 */
package com.example.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.nearx.tangramconfig.CloudConfigCtrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the program as the launcher does and prints what its screen shows (the README's start). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void logToStdout() {
        // Sends android.util.Log output to stdout so the launch log prints alongside the screen
        // texts.
        ShadowLog.stream = System.out;
    }

    @Test
    public void launchShowsMainScreen() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("screen: " + text);
        }
        assertEquals("Main", activity.getTitle().toString());
        assertEquals("Main", ((TextView) activity.findViewById(R.id.status)).getText().toString());
        // The networking centre sets the app's cloud config up in the background.
        long deadline = System.currentTimeMillis() + 10_000;
        // Polls every 50 ms until some instance's product id equals the package name, and fails
        // once 10,000 ms have passed.
        while (CloudConfigCtrl.Companion.getInstances().keySet().stream()
                .noneMatch(id -> id.getProductId().equals(activity.getPackageName()))) {
            assertTrue("no cloud config for the app", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
    }

    /**
     * Walks the view tree depth first, and an invisible view stops the walk for its whole subtree.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
