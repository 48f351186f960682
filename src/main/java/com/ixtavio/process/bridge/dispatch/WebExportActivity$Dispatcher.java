/*
 * Routes calls that arrive through the process bridge to methods of a WebExportActivity instance.
 * init registers one dispatcher with ProcessBridgeActivity under the target class name, and the
 * bridge then calls dispatch with an integer code and an argument array. Each code expects a fixed
 * argument count and types, and checks both before casting and invoking. Any mismatch is reported
 * to BridgeErrorLogger and then finishes the activity. An unknown code finishes the activity
 * without a report.
 */
package com.ixtavio.process.bridge.dispatch;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;

import com.ixtavio.mobad.core.AdDataContext;
import com.ixtavio.mobad.core.WebExportActivity;
import com.ixtavio.mobad.core.k;
import com.ixtavio.mobad.core.l;
import com.ixtavio.process.bridge.server.ProcessBridgeActivity;
import com.ixtavio.process.bridge.server.BridgeErrorLogger;

public final class WebExportActivity$Dispatcher extends BaseActivityDispatcher {
   public static final String TARGET_CLASS = "com.ixtavio.mobad.core.WebExportActivity";

   /**
    * Must run before any bridged call for this class arrives. Otherwise the bridge has no
    * dispatcher registered under this class name.
    */
   public static void init() {
      ProcessBridgeActivity.registerDispatcher("com.ixtavio.mobad.core.WebExportActivity", new WebExportActivity$Dispatcher());
   }

   /**
    * The activity passed in is cast to WebExportActivity without a check. methodName is used only
    * in the error report; the code alone selects the target method.
    */
   @Override
   public void dispatch(Activity activity, String methodName, int code, Object[] args) {
      // A break out of this switch means a wrong argument count or type, and it falls through to
      // the error report below. A return means the call succeeded.
      switch(code) {
      case 1:
         if(2 == args.length) {
            // Null passes the type check, so a null AdDataContext or Bundle is forwarded as null.
            // For example, code 1 with args {null, null} still invokes a(null, null).
            if(args[0] != null && !(args[0] instanceof AdDataContext)) {
               break;
            }

            if(args[1] != null && !(args[1] instanceof Bundle)) {
               break;
            }

            ((WebExportActivity)activity).a((AdDataContext)args[0], (Bundle)args[1]);
            return;
         }
         break;
      case 2:
         if(2 == args.length) {
            if(args[0] != null && !(args[0] instanceof AdDataContext)) {
               break;
            }

            if(args[1] != null && !(args[1] instanceof Bundle)) {
               break;
            }

            ((WebExportActivity)activity).b((AdDataContext)args[0], (Bundle)args[1]);
            return;
         }
         break;
      case 3:
         if(1 == args.length) {
            if(args[0] != null && !(args[0] instanceof AdDataContext)) {
               break;
            }

            ((WebExportActivity)activity).a((AdDataContext)args[0]);
            return;
         }
         break;
      case 4:
         if(1 == args.length) {
            if(args[0] != null && !(args[0] instanceof AdDataContext)) {
               break;
            }

            ((WebExportActivity)activity).b((AdDataContext)args[0]);
            return;
         }
         break;
      case 5:
         if(1 == args.length) {
            if(args[0] != null && !(args[0] instanceof AdDataContext)) {
               break;
            }

            ((WebExportActivity)activity).c((AdDataContext)args[0]);
            return;
         }
         break;
      case 6:
         if(2 == args.length) {
            if(args[0] != null && !(args[0] instanceof AdDataContext)) {
               break;
            }

            if(args[1] != null && !(args[1] instanceof IBinder)) {
               break;
            }

            ((WebExportActivity)activity).a((AdDataContext)args[0], k.a_2.a((IBinder)args[1]));
            return;
         }
         break;
      case 7:
         if(2 == args.length) {
            if(args[0] != null && !(args[0] instanceof AdDataContext)) {
               break;
            }

            if(args[1] != null && !(args[1] instanceof IBinder)) {
               break;
            }

            ((WebExportActivity)activity).b((AdDataContext)args[0], k.a_2.a((IBinder)args[1]));
            return;
         }
         break;
      case 8:
         if(2 == args.length) {
            if(args[0] != null && !(args[0] instanceof AdDataContext)) {
               break;
            }

            if(args[1] != null && !(args[1] instanceof IBinder)) {
               break;
            }

            ((WebExportActivity)activity).c((AdDataContext)args[0], k.a_2.a((IBinder)args[1]));
            return;
         }
         break;
      case 9:
         // Code 9 is the only four-argument form. It expects an AdDataContext, a Bundle, an
         // IBinder converted through l.a_2.a, and a Long that is unboxed to a primitive long.
         if(4 == args.length) {
            if(args[0] != null && !(args[0] instanceof AdDataContext)) {
               break;
            }

            if(args[1] != null && !(args[1] instanceof Bundle)) {
               break;
            }

            if(args[2] != null && !(args[2] instanceof IBinder)) {
               break;
            }

            if(args[3] != null && !(args[3] instanceof Long)) {
               break;
            }

            ((WebExportActivity)activity).a((AdDataContext)args[0], (Bundle)args[1], l.a_2.a((IBinder)args[2]), ((Long)args[3]).longValue());
            return;
         }
         break;
      default:
         // Unrecognised codes end the activity immediately and skip the error report.
         activity.finish();
         return;
      }

      // arguments did not match the expected signature for this method code
      BridgeErrorLogger.getInstance().reportError("com.ixtavio.mobad.core.WebExportActivity", methodName, 102003, "received params not match");
      // The activity is closed after reporting, so a call with mismatched parameters leaves no
      // activity running.
      activity.finish();
   }
}
