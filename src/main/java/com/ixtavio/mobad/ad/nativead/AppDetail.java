/*
 * The app an ad installs: its version, author, name, and privacy, permission and description
 * texts.
 */
package com.ixtavio.mobad.ad.nativead;

/** The app an ad installs. */
public interface AppDetail {
    String getVersionName();

    String getAuthorName();

    String getAppName();

    String getPrivacyAgreement();

    String getPermissionsUrl();

    String getDescriptionUrl();
}
