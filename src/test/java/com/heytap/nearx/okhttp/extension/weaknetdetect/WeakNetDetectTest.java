/*
 * Tests WeakNetDetect, which turns a call's connection events into a score held by HttpCall. Its
 * callbacks record nothing until WeakNetDetectHelper is initialised; afterwards a successful
 * connect and call end give a score with call, DNS and connect success set, and a failure records
 * the exception's class name. The helper's static state and the stored score are reset after each
 * test.
 */
package com.heytap.nearx.okhttp.extension.weaknetdetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.heytap.common.LogLevel;
import com.heytap.common.Logger;
import com.heytap.nearx.okhttp3.Call;
import com.heytap.nearx.okhttp3.Protocol;
import com.heytap.nearx.okhttp3.Request;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.heytap.nearx.taphttp.statitics.HttpStatConfig;
import com.heytap.nearx.taphttp.statitics.HttpStatHelper;
import com.heytap.weaknetdetect.WeakNetDetectHelper;
import com.heytap.weaknetdetect.httpCall.HttpCall;
import com.heytap.weaknetdetect.httpCall.HttpCallData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WeakNetDetectTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Request request = new Request(new okhttp3.Request.Builder().url("https://api.test/").build());
    /**
     * Call is implemented by a lambda returning the fixed request.
     */
    private final Call call = () -> request;

    @After
    public void reset() {
        WeakNetDetectHelper.setInit(false);
        HttpCall.setHttpCallScore(null);
    }

    /**
     * Each detector gets its own HeyCenter and a statistics helper with statistics enabled, backed
     * by the weak preferences file.
     */
    private WeakNetDetect detect() {
        HeyCenter center = new HeyCenter(context, new Logger(LogLevel.LEVEL_VERBOSE));
        return new WeakNetDetect(new HttpStatHelper(center, new HttpStatConfig(true, 100),
                context.getSharedPreferences("weak", Context.MODE_PRIVATE), null));
    }

    @Test
    public void callsAreScoredOnlyOnceTheDetectorRunsAndItsResultsAreTracked() throws Exception {
        WeakNetDetect idle = detect();
        idle.callEnd(call);
        // Before the helper is initialised, callEnd stores no score.
        assertNull(HttpCall.getHttpCallScore());

        WeakNetDetectHelper.setInit(true);
        WeakNetDetect detect = detect();
        detect.connectStart(call, new InetSocketAddress(InetAddress.getLoopbackAddress(), 443));
        detect.connectSocketEnd(call);
        detect.connectEnd(call, Protocol.HTTP_2);
        detect.callEnd(call);
        HttpCallData score = HttpCall.getHttpCallScore();
        // DNS counts as successful though no DNS events were sent.
        assertTrue(score.getCallSuccess() && score.getDnsSuccess() && score.getConnectSuccess());

        detect.callFailed(call, new IOException("reset"));
        // A failure on the same call records the exception's class name as the connect fail reason
        // and clears call success.
        assertEquals("java.io.IOException", HttpCall.getHttpCallScore().getConnectFailReason());
        assertTrue(!HttpCall.getHttpCallScore().getCallSuccess());

        // The detector's findings go to the tracking adapter.
        assertTrue(WeakNetDetectHelper.getInfoReport().detectResultTrack(Map.of("score", 0.8)));
    }
}
