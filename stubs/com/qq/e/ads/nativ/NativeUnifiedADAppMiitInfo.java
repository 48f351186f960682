// Stand-in for the com.qq.e ad SDK: only the types and members the project uses; loads answer with a plain ad made from the slot id.
package com.qq.e.ads.nativ;

/** The app an ad installs: its name, maker, version and pages. */
public class NativeUnifiedADAppMiitInfo {
    private final String appName;
    private final String authorName;
    private final String versionName;
    private final String privacyAgreement;
    private final String permissionsUrl;
    private final String descriptionUrl;

    public NativeUnifiedADAppMiitInfo(String appName, String authorName, String versionName, String privacyAgreement, String permissionsUrl, String descriptionUrl) {
        this.appName = appName;
        this.authorName = authorName;
        this.versionName = versionName;
        this.privacyAgreement = privacyAgreement;
        this.permissionsUrl = permissionsUrl;
        this.descriptionUrl = descriptionUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }
}
