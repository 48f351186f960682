// Stand-in for the msp SDK's deep-link module (com.heytap.msp.opos.sv.interapi.dp), which is outside code.
package com.heytap.msp.opos.sv.interapi.dp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import com.heytap.msp.opos.sv.interapi.dp.bean.DeepLinkRequest;
import com.heytap.msp.opos.sv.interapi.dp.bean.DeepLinkResult;
import com.ixtavio.process.bridge.server.TargetFactory;

/** Opens deep links for the ad service: an ACTION_VIEW of the link's url. */
public interface DpModule {
    TargetFactory<DpModule> FACTORY = new TargetFactory<>(context -> request -> {
        if (request == null || request.getUrl() == null) {
            return new DeepLinkResult(-1, "no link");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return new DeepLinkResult(0, "");
        } catch (ActivityNotFoundException e) {
            return new DeepLinkResult(-2, "no app for " + request.getUrl());
        }
    });

    DeepLinkResult executeDeepLink(DeepLinkRequest request);
}
