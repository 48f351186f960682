/*
 * map gives exactly ErrorCodeConverter.convert's project code for an SDK error code.
 */
package com.ixtavio.mobad.ttbanner;

/** See {@link ErrorCodeConverter}. */
public final class ErrorCodeMapper extends ErrorCodeConverter {
    private ErrorCodeMapper() {
    }

    public static int map(int code) {
        return convert(code);
    }
}
