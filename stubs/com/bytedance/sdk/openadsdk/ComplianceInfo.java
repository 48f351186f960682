// Stand-in for the ad SDK API (com.bykv / com.bytedance.sdk.openadsdk): only the types and members the project uses; loads answer with a plain ad made from the slot.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

/** The app an ad installs: its pages, permissions, version and developer. */
public class ComplianceInfo {
    private final String privacyUrl;
    private final Map<String, String> permissionsMap;
    private final String functionDescUrl;
    private final String appVersion;
    private final String developerName;

    public ComplianceInfo(String privacyUrl, Map<String, String> permissionsMap, String functionDescUrl, String appVersion, String developerName) {
        this.privacyUrl = privacyUrl;
        this.permissionsMap = permissionsMap;
        this.functionDescUrl = functionDescUrl;
        this.appVersion = appVersion;
        this.developerName = developerName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public Map<String, String> getPermissionsMap() {
        return permissionsMap;
    }

    public String getFunctionDescUrl() {
        return functionDescUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeveloperName() {
        return developerName;
    }
}
