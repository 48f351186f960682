package com.ixtavio.mobad.base.util;

import android.content.pm.Signature;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Digests of an app's signing certificate, as lower-case hex. */
public final class SignatureDigest {
    private SignatureDigest() {
    }

    /** {@code algorithm} may be a short name ("sha1", "sha256"); an unknown one throws. */
    public static String hash(String algorithm, Signature signature) throws NoSuchAlgorithmException {
        // "sha1" and "sha256" in any letter case map to the standard names. Anything else goes to
        // getInstance unchanged, so "SHA-256" also works and an unknown name throws.
        String name = "sha1".equalsIgnoreCase(algorithm) ? "SHA-1" : "sha256".equalsIgnoreCase(algorithm) ? "SHA-256" : algorithm;
        byte[] digest = MessageDigest.getInstance(name).digest(signature.toByteArray());
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // The mask makes each byte non-negative, so every byte gives exactly two digits: -1
            // becomes "ff", 10 becomes "0a". SHA-256 yields 64 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
