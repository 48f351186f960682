package com.ixtavio.mobad.ad.nativead;

/** A native ad\u0027s logo from its url and digest. */
public class DefaultNativeAdConfig extends AdImageItem implements NativeAdConfig {
    public DefaultNativeAdConfig(String url, String md5) {
        super(url, md5);
    }
}
