package com.ixtavio.mobad.ad.privacy;

/** Gives a banner its privacy page helper. */
public interface PrivacyManager {
    /**
     * PrivacyController gives itself.
     */
    PrivacyController createController();
}
