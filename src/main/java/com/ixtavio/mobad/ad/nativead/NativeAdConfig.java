package com.ixtavio.mobad.ad.nativead;

/** The logo a native ad shows. */
public interface NativeAdConfig extends AdImage {
}
