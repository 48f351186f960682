/*
 * Reads a package's signing certificates through the PackageManager, hashes the first one with MD5
 * and renders the digest as 32 lower-case hex characters.
 */
package com.nearme.game.sdk.monitor.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import com.nearme.plugin.framework.LogUtils;
import java.security.MessageDigest;

public class SignatureUtil {

    /** Lower-case hex MD5 of the package's first signing certificate, or "" when it can't be read. */
    public static String getPublicKey(Context context, String pkg) {
        try {
            // When several certificates are reported, only the first is hashed, so their order
            // decides the result.
            Signature[] signatures = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives a value from 0 to 255, so each byte prints as exactly two digits,
                // for example 10 as 0a and -1 as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtils.log("SignatureUtil", "getPublicKey:" + e);
            return "";
        }
    }
}
