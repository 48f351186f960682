/*
 * of stores posId as firstId and codeId as secondId and is the only way to get an instance.
 */
package com.ixtavio.mobad.ttbanner.sdk;

/** See {@link SdkInitParams}. */
public final class TtAppConfig extends SdkInitParams {
    private TtAppConfig(String posId, String codeId) {
        super(posId, codeId);
    }

    public static TtAppConfig of(String posId, String codeId) {
        return new TtAppConfig(posId, codeId);
    }
}
