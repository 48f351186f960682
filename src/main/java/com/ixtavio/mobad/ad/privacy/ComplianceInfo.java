package com.ixtavio.mobad.ad.privacy;

/** The pages an ad must link: privacy policy, permissions and app description. */
public class ComplianceInfo {
    public final String privacyUrl;
    public final String permissionUrl;
    public final String descUrl;

    public ComplianceInfo(String privacyUrl, String permissionUrl, String descUrl) {
        this.privacyUrl = privacyUrl;
        this.permissionUrl = permissionUrl;
        this.descUrl = descUrl;
    }
}
