package com.SydaLia.CbAsqMJUeX.dialog;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

public class PayParams$ParamsMap extends HashMap<String, String> {
    public final PayParams params;

    public PayParams$ParamsMap(PayParams payParams) {
        this.params = payParams;
        put(Base64DecryptUtils.decrypt(new byte[]{}, 112), String.valueOf(payParams.OOoooo()));
        put(Base64DecryptUtils.decrypt(new byte[]{}, 9), String.valueOf(payParams.O0o0Oo0()));
        put(HexDecryptUtils.decrypt(new byte[]{}, 49), String.valueOf(payParams.Oo0O0o0()));
        put(Base64DecryptUtils.decrypt(new byte[]{}, 76), String.valueOf(payParams.oO0oooo()));
        put(HexDecryptUtils.decrypt(new byte[]{}, 37), String.valueOf(payParams.OOo0oO0()));
        put(Base64DecryptUtils.decrypt(new byte[]{}, 204), String.valueOf(payParams.o0o0O0()));
        put(HexDecryptUtils.decrypt(new byte[]{}, 92), payParams.OOo0o0oo());
        put(Base64DecryptUtils.decrypt(new byte[]{}, 135), String.valueOf(payParams.ooOOOO0()));
        put(Base64DecryptUtils.decrypt(new byte[]{}, 176), payParams.Oo0oo());
        put(HexDecryptUtils.decrypt(new byte[]{}, 170), String.valueOf(payParams.OOoO0()));
        put(HexDecryptUtils.decrypt(new byte[]{}, 223), payParams.O0O0ooO0());
        put(HexDecryptUtils.decrypt(new byte[]{}, 101), String.valueOf(payParams.ooOooO0()));
        put(HexDecryptUtils.decrypt(new byte[]{}, 62), String.valueOf(payParams.O0ooOOOO()));
        put(Base64DecryptUtils.decrypt(new byte[]{}, 160), String.valueOf(payParams.OoooOO()));
        put(Base64DecryptUtils.decrypt(new byte[]{}, 44), payParams.oo());
        put(HexDecryptUtils.decrypt(new byte[]{}, 153), payParams.OOOOO0());
    }
}
