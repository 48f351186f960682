/*
 * Abstract contract for a payment channel. It declares init with a context, pause and resume hooks
 * for an Activity, a pay call taking PayParams, and accessors for type, attributes and a fee file
 * name.
 */
package com.paybase.sdk.core;

import android.app.Activity;
import android.content.Context;
import com.SydaLia.CbAsqMJUeX.dialog.PayParams;

public abstract class PayChannelBase {
    public abstract String getFeeInfoFileName();

    public abstract int getPayAttribute();

    public abstract int getPayType();

    public abstract boolean init(Context context);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void pay(Activity activity, PayParams payParams);
}
