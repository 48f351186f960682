package com.ixtavio.mobad.ad.privacy;

import java.util.HashMap;

/** The pages an ad must link: privacy policy, permissions and app description. */
public class ComplianceInfo {
    public final String privacyUrl;
    public final String permissionUrl;
    public final String descUrl;
    /** The permissions the app asks for, by name, when it has no permission page. */
    public final HashMap<String, String> permissions;

    /**
     * With a permission page: the permission list stays null.
     */
    public ComplianceInfo(String privacyUrl, String permissionUrl, String descUrl) {
        this.privacyUrl = privacyUrl;
        this.permissionUrl = permissionUrl;
        this.descUrl = descUrl;
        this.permissions = null;
    }

    /**
     * With a permission list instead of a page: permissionUrl stays null, so PrivacyHelper shows
     * the list.
     */
    public ComplianceInfo(String privacyUrl, HashMap<String, String> permissions, String descUrl) {
        this.privacyUrl = privacyUrl;
        this.permissionUrl = null;
        this.descUrl = descUrl;
        this.permissions = permissions;
    }
}
