/*
 * Declares the callbacks an implementing class must provide, mostly taking string payloads and
 * sometimes an extra int type. Every method returns nothing except isAdReady, which answers a
 * yes-or-no query for the string it is given.
 */
package com.android.boot;

public interface JniBridge {
    public void onJniCall(String data);
    public void onJniCallMsg(String data,int type);
    public void onJniCallCloseMsg(String data);
    public void onJniCallPlaque(String data,int type);
    public void onToast(String msg);
    public void onToastGaiLv(String msg);
    public void onTJ1(String eventId, String subEventId, String subSubEventId);
    public void onTJ(String eventId, String subEventId);
    public void callJavaCDKey(String data);
    public void callJavaEmailAndUserID(String data);
    public void callJavaUser(String data);
    public void callJavaIap(String str,int nt);
    public void isDrop(String data);
    public void callJavashowTipDialog(String msg1,String msg2);
    public void callJavaUserID(String data);

    public void callJavaChargeResult(String data);
    public boolean isAdReady(String data);

}
