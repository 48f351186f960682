package com.ixtavio.mobad.ad.nativead;

/** How the host binds its views to a native ad. */
public class ViewBindingInfo {
}
