// Stand-in for the ad SDK API (com.bykv / com.bytedance.sdk.openadsdk): only the types and members the project uses; loads answer with a plain ad made from the slot.
package com.bytedance.sdk.openadsdk;

/** Why there is no splash ad. */
public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
