/*
 * Builds SdkInitParams with the app id as firstId and the code id as secondId; instances come only
 * from create.
 */
package com.ixtavio.mobad.ttbanner.sdk;

/** See {@link SdkInitParams}. */
public final class SdkInitConfig extends SdkInitParams {
    private SdkInitConfig(String appId, String codeId) {
        super(appId, codeId);
    }

    public static SdkInitConfig create(String appId, String codeId) {
        return new SdkInitConfig(appId, codeId);
    }
}
