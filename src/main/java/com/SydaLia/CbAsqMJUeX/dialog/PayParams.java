package com.SydaLia.CbAsqMJUeX.dialog;

import android.support.util.BrbI;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.base.core.config.PayConfig;

import java.util.HashMap;
import java.util.Map;

public class PayParams {
    public String signature = "";
    public float rate = 1.0f;
    public float amount = 0.0f;
    public int payType = 0;
    public String currency = "";
    public String notifyUrl = "";
    public String goodsId = "";
    public String goodsName = "";
    public int quantity = 0;
    public String orderId = "";
    public int payMode = 0;
    public int version = 1;
    public int resultCode = -1;
    public int channelCode = -4;
    public String status = "";
    public String extraData = "";
    public HashMap<String, String> extraParams = new HashMap<>();

    static {
        BrbI.classes4Init0(293);
    }

    public PayParams() {
    }

    public PayParams(HashMap<String, String> hashMap) {
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null && value != null) {
                // known keys are matched by hash first, then by their decrypted name
                char c = 65535;
                switch (key.hashCode()) {
                    case -1349088399:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 142))) {
                            c = 0;
                            break;
                        }
                        break;
                    case -1067372129:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 103))) {
                            c = 1;
                            break;
                        }
                        break;
                    case -934964668:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 211))) {
                            c = 2;
                            break;
                        }
                        break;
                    case -859355419:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 226))) {
                            c = 3;
                            break;
                        }
                        break;
                    case -787923275:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 9))) {
                            c = 4;
                            break;
                        }
                        break;
                    case -787902631:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 10))) {
                            c = 5;
                            break;
                        }
                        break;
                    case -787406846:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 200))) {
                            c = 6;
                            break;
                        }
                        break;
                    case -619304987:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 70))) {
                            c = 7;
                            break;
                        }
                        break;
                    case -516318940:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 196))) {
                            c = '\b';
                            break;
                        }
                        break;
                    case -266011147:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 23))) {
                            c = '\t';
                            break;
                        }
                        break;
                    case 106442723:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 230))) {
                            c = '\n';
                            break;
                        }
                        break;
                    case 273184065:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 190))) {
                            c = 11;
                            break;
                        }
                        break;
                    case 722137681:
                        if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 250))) {
                            c = '\f';
                            break;
                        }
                        break;
                    case 1356282241:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 76))) {
                            c = '\r';
                            break;
                        }
                        break;
                    case 1359712126:
                        if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 155))) {
                            c = 14;
                            break;
                        }
                        break;
                }
                switch (c) {
                    case 0:
                        Ooooooo(value);
                        continue;
                    case 1:
                        oo0OOoo(value);
                        continue;
                    case 2:
                        OOo0oooo(value);
                        continue;
                    case 3:
                        O0oooo(Integer.parseInt(value));
                        continue;
                    case 4:
                        ooOOoo(value);
                        continue;
                    case 5:
                        OOoo0OO(value);
                        continue;
                    case 6:
                        OOO0OOoo(Integer.parseInt(value));
                        continue;
                    case 7:
                        ooooO(Integer.parseInt(value));
                        continue;
                    case '\b':
                        o0Oo0OO(Float.parseFloat(value));
                        continue;
                    case '\t':
                        ooOOOOO(value);
                        continue;
                    case '\n':
                        O0oO0(value);
                        continue;
                    case 11:
                        O0o0OO(Float.parseFloat(value));
                        continue;
                    case '\f':
                        oooo0o0(value);
                        continue;
                    case '\r':
                        OOo0OOOO(Integer.parseInt(value));
                        continue;
                    case 14:
                        ooo(Integer.parseInt(value));
                        continue;
                    default:
                        ooo0OOOO(key, value);
                        continue;
                }
            }
        }
    }

    public static native HashMap<String, String> o0OOO0oo(PayParams payParams);

    public native String O0O0ooO0();

    public native void O0o0OO(float f);

    public native int O0o0Oo0();

    public native void O0oO0(String str);

    public native float O0ooOOOO();

    public native void O0oooo(int i);

    public native void OOO0OOoo(int i);

    public native String OOOOO0();

    public native void OOo0OOOO(int i);

    public native String OOo0o0oo();

    public native int OOo0oO0();

    public native void OOo0oooo(String str);

    public native String OOoO0();

    public native void OOoo0OO(String str);

    public native int OOoooo();

    public native int Oo0O0o0();

    public native String Oo0oo();

    public native float OoooOO();

    public native void Ooooooo(String str);

    public native void o0Oo0OO(float f);

    public native String o0o0O0();

    public native void o0o0oooo(PayConfig payConfig);

    public native HashMap<String, String> o0oO0o0();

    public native String oO0oooo();

    public native String oo();

    public native void oo0OOoo(String str);

    public native int ooOOOO0();

    public native void ooOOOOO(String str);

    public native void ooOOoo(String str);

    public native int ooOooO0();

    public native void ooo(int i);

    public native void ooo0OOOO(String str, String str2);

    public native void oooo0o0(String str);

    public native void ooooO(int i);
}
