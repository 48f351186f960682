package com.ixtavio.mobad.ad.privacy;

/** A banner's privacy page helper: see {@link PrivacyHelper}. */
public class PrivacyController extends PrivacyHelper implements PrivacyManager {
    @Override
    public PrivacyController createController() {
        return this;
    }

    /**
     * Dismisses any open page, which runs its onClose.
     */
    public void destroy() {
        release();
    }
}
