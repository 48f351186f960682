/*
 * Tests DualNetworkManager against Robolectric's ConnectivityManager shadow. An observer for
 * cellular records what it is told; the test requests cellular twice, delivers onAvailable for a
 * fake cellular network itself, and checks that the manager reports cellular available, tells the
 * observer and binds sockets to it. Removing the network's capabilities then makes binding fall
 * back to DEFAULT, cellular unavailable and the observer told of the loss.
 */
package com.heytap.nearx.okhttp.extension.dual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.heytap.common.network.NetworkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DualNetworkManagerTest {

    @Test
    public void aRequestedCellularNetworkIsStoredToldAndBoundAndAGoneOneFallsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        DualNetworkManager manager = DualNetworkManager.Companion.getInstance(app);
        List<String> seen = new ArrayList<>();
        // The observer's type is CELLULAR; it logs each callback as available or lost plus the
        // type.
        manager.registerObserver(new INetworkObserver() {
            @Override
            public NetworkType getType() {
                return NetworkType.CELLULAR;
            }

            @Override
            public void onAvailable(Network network, NetworkType type) {
                seen.add("available " + type);
            }

            @Override
            public void onLost(Network network, NetworkType type) {
                seen.add("lost " + type);
            }
        });

        manager.requestNetwork(NetworkType.CELLULAR);
        manager.requestNetwork(NetworkType.CELLULAR);
        // A repeat request for the same type adds no second callback.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        // Network id 7 is given cellular transport and the internet and not-roaming capabilities.
        Network cellular = ShadowNetwork.newInstance(7);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING);
        shadowOf(cm).setNetworkCapabilities(cellular, capabilities);
        // The test delivers onAvailable itself to each registered callback.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cellular);
        }
        assertTrue(manager.isCellularAvailable(false));
        assertEquals(List.of("available CELLULAR"), seen);
        assertEquals(NetworkType.CELLULAR, manager.bindSocket(new Socket(), NetworkType.CELLULAR));

        // No onLost is delivered; clearing the capabilities alone is enough for binding to fall
        // back, and by the end cellular reads unavailable and the observer has heard lost.
        shadowOf(cm).setNetworkCapabilities(cellular, null);
        assertEquals(NetworkType.DEFAULT, manager.bindSocket(new Socket(), NetworkType.CELLULAR));
        assertFalse(manager.isCellularAvailable(false));
        assertEquals(List.of("available CELLULAR", "lost CELLULAR"), seen);
    }
}
