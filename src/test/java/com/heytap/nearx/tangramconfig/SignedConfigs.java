/*
 * Test helper that produces signed config bundles and builds controllers. Each instance owns one
 * 256-bit EC key pair. publicKeyHex exports the public key for TestEnv, and signed wraps a body in
 * a header plus a SHA256withECDSA signature made with the private key. gzip and zip produce the
 * bodies, source exposes a bundle as a BytesSource, and build runs a builder on its own thread.
 */
package com.heytap.nearx.tangramconfig;

import com.heytap.nearx.tangramconfig.api.BytesSource;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Makes signed config bundles the way the config server lays them out, under a test key. */
public final class SignedConfigs {
    final KeyPair keys;

    public SignedConfigs() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        keys = generator.generateKeyPair();
    }

    public String publicKeyHex() {
        StringBuilder hex = new StringBuilder();
        // Hex of the public key's X.509 encoding, two lowercase digits per byte. %02x keeps
        // leading zeros, so the byte 0x0a becomes 0a rather than a.
        for (byte b : keys.getPublic().getEncoded()) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** Header (name, version, type), ECDSA signature of the body, then the body. */
    public byte[] signed(String name, int version, int type, byte[] body) throws Exception {
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(keys.getPrivate());
        // Only the body is signed, not the header fields.
        signer.update(body);
        byte[] signature = signer.sign();
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(0);
        out.writeShort(0);
        // Length of the rest of the header, so a reader can find where the body starts. It counts
        // 2 for the name length, the name, 4 for the version, 1 for the type and the signature.
        // For example, cfg_rows (8 bytes) with a 71-byte signature gives 2+8+4+1+71 = 86.
        out.writeInt(2 + nameBytes.length + 4 + 1 + signature.length);
        out.writeShort(nameBytes.length);
        out.write(nameBytes);
        out.writeInt(version);
        // writeByte keeps only the low eight bits of type.
        out.writeByte(type);
        out.write(signature);
        out.write(body);
        return bytes.toByteArray();
    }

    public static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        }
        return bytes.toByteArray();
    }

    static byte[] zip(String entry, byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(data);
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    public static BytesSource source(byte[] data) {
        return new BytesSource() {
            @Override
            public byte[] getBundledBytes() {
                return data;
            }

            @Override
            public byte[] getBytes() {
                return data;
            }
        };
    }

    /** Builds off the main thread, so the controller sets up before build returns. */
    public static CloudConfigCtrl build(CloudConfigCtrl.Builder builder, android.content.Context context) throws Exception {
        CloudConfigCtrl[] result = new CloudConfigCtrl[1];
        Exception[] error = new Exception[1];
        // The result and any error cross the thread through one-element arrays. join guarantees
        // that the worker's writes are visible once it returns.
        Thread thread = new Thread(() -> {
            try {
                result[0] = builder.build(context);
            } catch (Exception e) {
                error[0] = e;
            }
        });
        thread.start();
        thread.join();
        // Rethrows the builder's own exception, so callers see the same failure a direct build
        // would give.
        if (error[0] != null) throw error[0];
        return result[0];
    }
}
