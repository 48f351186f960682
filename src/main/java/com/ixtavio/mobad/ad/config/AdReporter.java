package com.ixtavio.mobad.ad.config;

/** What a banner reads of its position\u0027s settings. */
public interface AdReporter {
    /** Whether requests carry the user data. */
    default boolean isUserDataEnabled() {
        return false;
    }
}
