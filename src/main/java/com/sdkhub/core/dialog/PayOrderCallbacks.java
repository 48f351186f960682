/*
 * Holds one nested listener interface whose single method receives PayParams.
 */
package com.sdkhub.core.dialog;

import com.SydaLia.CbAsqMJUeX.dialog.PayParams;

public class PayOrderCallbacks {

    public interface OrderListener {
        void o0OOO0oo(PayParams params);
    }
}
