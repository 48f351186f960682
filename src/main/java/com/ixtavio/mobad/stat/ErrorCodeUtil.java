package com.ixtavio.mobad.stat;

/** Turns an internal error number into the code the reports carry. */
public final class ErrorCodeUtil {
    private ErrorCodeUtil() {
    }

    /**
     * The number as decimal text; for example, -1 gives "-1".
     */
    public static String getErrorCode(int error) {
        return String.valueOf(error);
    }
}
