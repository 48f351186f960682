package com.ixtavio.mobad.ttbanner.sdk;

/** The two ids an SDK check is for. */
public class SdkInitParams {
    public final String firstId;
    public final String secondId;

    protected SdkInitParams(String firstId, String secondId) {
        this.firstId = firstId;
        this.secondId = secondId;
    }

    public static SdkInitParams create(String posId, String codeId) {
        // posId becomes firstId and codeId becomes secondId.
        return new SdkInitParams(posId, codeId);
    }
}
