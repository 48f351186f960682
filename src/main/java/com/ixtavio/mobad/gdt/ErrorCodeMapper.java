package com.ixtavio.mobad.gdt;

import com.qq.e.comm.managers.GDTAdSdk;

/** The project's code for a com.qq.e error code: no ad is 10001, anything else -1. */
public final class ErrorCodeMapper {
    private ErrorCodeMapper() {
    }

    public static int mapCode(int code) {
        return code == GDTAdSdk.NO_AD ? 10001 : -1;
    }

    /**
     * Gives the same result as mapCode; for example, any code other than NO_AD gives -1.
     */
    public static int map(int code) {
        return mapCode(code);
    }
}
