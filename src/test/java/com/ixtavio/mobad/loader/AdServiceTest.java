package com.ixtavio.mobad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.heytap.msp.opos.sv.interapi.dp.bean.DeepLinkRequest;
import com.ixtavio.adservice.StandInAdServer;
import com.ixtavio.adservice.StandInAdService;
import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.core.AdRequest;
import com.ixtavio.mobad.core.AdResponse;
import com.ixtavio.mobad.core.MultiAdData;
import com.ixtavio.mobad.core.MultiAdResponse;
import com.ixtavio.process.bridge.client.BaseServiceClient;
import com.ixtavio.process.bridge.provider.BundleUtil;
import com.ixtavio.process.bridge.server.BridgeBinder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdServiceTest {
    private static final ComponentName SERVICE = new ComponentName("com.ixtavio.adservice", "com.ixtavio.adservice.StandInAdService");

    @After
    public void restore() {
        BaseServiceClient.setServiceComponent(null);
    }

    private static String await(List<String> results) throws InterruptedException {
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return results.isEmpty() ? null : results.get(0);
    }

    @Test
    public void fetchesSucceedThroughTheBoundAdService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, StandInAdService.start(app));
        BaseServiceClient.setServiceComponent(SERVICE);
        AdModel.getInstance().init(app, null, null, new AdParams("app-1", null), code -> { });
        AdRequest request = new AdRequest("ad-9", "pos-9", 2, 5000L, null, null, null, null, null);

        List<String> single = new ArrayList<>();
        new AdLoader(app, null, "pos-9").fetchAd(request, new AdLoader.AdCallback() {
            @Override
            public void onFail(int code, String reason) {
                single.add("fail " + code);
            }

            @Override
            public void onSuccess(AdResponse genericAd, AdData adData) {
                single.add("ok " + genericAd.getPosId() + " " + genericAd.getResponseInfo());
            }
        });
        assertEquals("ok pos-9 ad-9", await(single));

        List<String> multi = new ArrayList<>();
        new AdLoader(app, null, "pos-9").fetchMultiAd(request, new AdLoader.MultiAdCallback() {
            @Override
            public void onFail(int code, String reason) {
                multi.add("fail " + code);
            }

            @Override
            public void onSuccess(MultiAdResponse genericAd, MultiAdData adData) {
                multi.add("ok " + genericAd.getList().get(0).getTemplateId());
            }
        });
        assertEquals("ok template-pos-9", await(multi));
        assertTrue(StandInAdServer.RECEIVED.contains("requestAdWithEvents pos-9"));
    }

    @Test
    public void dispatchersAnswerWithTheirCodes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IBinder service = StandInAdService.start(app);
        Bundle state = BridgeBinder.call(service, "com.ixtavio.mobad.core.AdServer", "getState", 1);
        assertEquals(0, BundleUtil.getCode(state));
        assertEquals(0, state.getInt(BundleUtil.KEY_VALUE, -1));
        assertEquals(102002, BundleUtil.getCode(BridgeBinder.call(service, "com.ixtavio.mobad.core.AdServer", "nothing", 99)));
        assertEquals(102003, BundleUtil.getCode(BridgeBinder.call(service, "com.ixtavio.mobad.core.AdServer", "prepare", 3, 5)));
        assertEquals(0, BundleUtil.getCode(BridgeBinder.call(service, "com.ixtavio.mobad.core.AdServer", "prepare", 3, "pos")));
        assertEquals(102001, BundleUtil.getCode(BridgeBinder.call(service, "no.such.Target", "x", 1)));

        Bundle link = BridgeBinder.call(service, "com.heytap.msp.opos.sv.interapi.dp.DpModule", "executeDeepLink", 0, new DeepLinkRequest("app://open"));
        assertEquals(0, BundleUtil.getCode(link));
        assertEquals("app://open", shadowOf(app).getNextStartedActivity().getData().toString());
        assertEquals(102003, BundleUtil.getCode(BridgeBinder.call(service, "com.heytap.msp.opos.sv.interapi.dp.DpModule", "executeDeepLink", 0, "x")));
    }
}
