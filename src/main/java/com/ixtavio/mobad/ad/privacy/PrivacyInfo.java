package com.ixtavio.mobad.ad.privacy;

/** Gives each ad its own page helper. */
public class PrivacyInfo {
    public PrivacyHelper getInfo() {
        // A new helper for each call, so each ad's dialog is dismissed on its own.
        return new PrivacyHelper();
    }
}
