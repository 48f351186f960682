// Stand-in for the ad-service app (another app in production): a bound Service that answers the
// ad SDK's bridge calls through the SDK's own dispatchers and a plain ad server.
package com.ixtavio.adservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixtavio.mobad.core.AdServer;
import com.ixtavio.process.bridge.dispatch.AdServer$Dispatcher;
import com.ixtavio.process.bridge.dispatch.AdShowActivity$Dispatcher;
import com.ixtavio.process.bridge.dispatch.DpModule$Dispatcher;
import com.ixtavio.process.bridge.dispatch.WebExportActivity$Dispatcher;
import com.ixtavio.process.bridge.server.BridgeBinder;

public class StandInAdService extends Service {

    /** Sets the service side going: the ad server and the dispatchers of the bridge targets; its bridge binder. */
    public static IBinder start(android.content.Context context) {
        AdServer.FACTORY.set(StandInAdServer::new);
        AdServer$Dispatcher.init();
        DpModule$Dispatcher.init();
        AdShowActivity$Dispatcher.init();
        WebExportActivity$Dispatcher.init();
        return new BridgeBinder(context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return start(this);
    }
}
