package com.ixtavio.mobad.ad.nativead;

/** Why an ad failed: a code and a message. */
public class AdError {
    /**
     * Both are fixed at construction; msg may be null.
     */
    private final int code;
    private final String msg;

    public AdError(int code, String msg) {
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
