/*
 * Checks two pieces of the native-ad presenter package under Robolectric. The first test binds
 * privacy, permission and description views to a reflective AdSource proxy. It records, in one
 * list, each view listener's click and close together with the source method that the click
 * invoked. The expected order is each click reaching its own listener, then the source, then that
 * same listener's close. The second test calls a ThreadHopCallback from a background thread: the
 * wrapped VideoCallback gets nothing until the main looper is idled, then every event in call
 * order on the main thread.
 */
package com.ixtavio.mobad.nativead.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.ixtavio.mobad.ad.nativead.ComplianceBinder;
import com.ixtavio.mobad.core.AdDataContext;
import com.ixtavio.mobad.core.CallbackStub;
import com.ixtavio.mobad.core.template.AdSource;
import com.ixtavio.mobad.remote.VideoCallback;
import com.ixtavio.process.bridge.provider.BridgeDispatchException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyBinderTest {

    /**
     * Builds a listener that logs "<name> click" and "<name> close" into the shared list, so a
     * single list shows how the three groups interleave.
     */
    private static ComplianceBinder.ComplianceViewList recorder(String name, List<String> events) {
        return new ComplianceBinder.ComplianceViewList() {
            @Override
            public void onClick(View view) {
                events.add(name + " click");
            }

            @Override
            public void onClose() {
                events.add(name + " close");
            }
        };
    }

    @Test
    public void linksOpenTheirPagesAndEachCloseReachesItsOwnListener() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        // Every AdSource call is logged by its method name. The third argument is cast to
        // CallbackStub and closed at once, so each successful page open reports a close straight
        // back.
        AdSource source = (AdSource) java.lang.reflect.Proxy.newProxyInstance(AdSource.class.getClassLoader(), new Class<?>[]{AdSource.class},
                (proxy, method, args) -> {
                    events.add(method.getName());
                    // showDesc fails with a BridgeDispatchException, yet the expected list still
                    // ends with "desc close", so bindPrivacy must route a failed dispatch to the
                    // desc listener's close.
                    if (method.getName().equals("showDesc")) {
                        throw new BridgeDispatchException(-1, "no service");
                    }
                    ((CallbackStub) args[2]).onClose();
                    return null;
                });
        View privacy = new View(app);
        View permission = new View(app);
        View desc = new View(app);
        // Each group takes its own view list and its own listener; the last two arguments are the
        // source and the data context that are passed along to it.
        PrivacyBinder.bindPrivacy(app, List.of(privacy), recorder("privacy", events), List.of(permission), recorder("permission", events),
                List.of(desc), recorder("desc", events), source, new AdDataContext("pos", "ctx", null));
        privacy.performClick();
        permission.performClick();
        desc.performClick();
        assertEquals(List.of("privacy click", "showPrivacy", "privacy close", "permission click", "showPermission", "permission close",
                "desc click", "showDesc", "desc close"), events);
    }

    @Test
    public void videoEventsHopToTheMainThreadInOrder() throws Exception {
        List<String> events = new ArrayList<>();
        ThreadHopCallback hop = new ThreadHopCallback(new VideoCallback.Stub() {
            @Override
            public void onVideoStart() {
                events.add("start " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onVideoProgress(long position) {
                events.add("progress " + position);
            }

            @Override
            public void onVideoPause() {
                events.add("pause");
            }

            @Override
            public void onVideoSeek(long position) {
                events.add("seek " + position);
            }

            @Override
            public void onVideoComplete() {
                events.add("complete");
            }

            @Override
            public void onVideoDuration(long duration) {
                events.add("duration " + duration);
            }
        });
        // The six callbacks are made from a thread other than the main one, as a binder thread
        // would make them.
        Thread binderThread = new Thread(() -> {
            try {
                hop.onVideoStart();
                hop.onVideoDuration(9000);
                hop.onVideoProgress(300);
                hop.onVideoSeek(500);
                hop.onVideoPause();
                hop.onVideoComplete();
            } catch (android.os.RemoteException e) {
                throw new AssertionError(e);
            }
        });
        binderThread.start();
        binderThread.join();
        // Nothing has arrived while the main looper sits idle, which proves the callbacks are
        // posted rather than run on the calling thread.
        assertEquals(List.of(), events);
        shadowOf(Looper.getMainLooper()).idle();
        // "start true" confirms that onVideoStart ran on the main looper; the other events must
        // keep the order they were called in.
        assertEquals(List.of("start true", "duration 9000", "progress 300", "seek 500", "pause", "complete"), events);
    }
}
