/*
 * Tests three heytap.common helpers under Robolectric: UrlBuilder's query output, the AES-GCM
 * decryptor on data packed as IV then ciphertext and tag, and ProcessNameProvider's per-process
 * preferences id.
 */
package com.heytap.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.heytap.common.process.ProcessNameProvider;
import com.heytap.common.url.UrlBuilder;
import com.heytap.common.util.Crypto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void urlsGetTheirParamsSortedAndEncoded() {
        // Parameters come out sorted by name, and the space in x y is encoded as a plus sign.
        assertEquals("https://h/p?a=1&b=x+y", UrlBuilder.Companion.create("https://h/p").addParam("b", "x y").addParam("a", "1").build());
    }

    @Test
    public void aesGcmDecryptsIvCipherAndTagAndRefusesShortOrForgedData() throws Exception {
        byte[] key = new byte[16];
        byte[] iv = new byte[12];
        for (int i = 0; i < 16; i++) {
            key[i] = (byte) i;
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal("config".getBytes(StandardCharsets.UTF_8));
        // Packs the 12-byte IV before the ciphertext, which already ends with its 16-byte tag.
        byte[] data = new byte[12 + sealed.length];
        System.arraycopy(iv, 0, data, 0, 12);
        System.arraycopy(sealed, 0, data, 12, sealed.length);

        assertArrayEquals("config".getBytes(StandardCharsets.UTF_8), Crypto.AesGcmDecryptor.INSTANCE.decrypt(data, key));
        // 27 bytes are fewer than the 12-byte IV plus the 16-byte tag, so the input is refused
        // before any decrypting.
        assertThrows(IllegalArgumentException.class, () -> Crypto.AesGcmDecryptor.INSTANCE.decrypt(new byte[27], key));
        // Flipping one bit of the tag makes authentication fail.
        data[data.length - 1] ^= 1;
        assertThrows(RuntimeException.class, () -> Crypto.AesGcmDecryptor.INSTANCE.decrypt(data, key));
    }

    @Test
    public void eachProcessGetsItsOwnPreferencesId() {
        ShadowApplication.setProcessName("com.app:push:remote");
        ProcessNameProvider provider = new ProcessNameProvider(RuntimeEnvironment.getApplication(), new Logger(LogLevel.LEVEL_VERBOSE, ""), "_demo");
        // The part of the process name after the package, push:remote, becomes _push_remote after
        // the _demo suffix.
        assertEquals("pref_net_okhttp_v2_demo_push_remote", provider.getAppId());
        ShadowApplication.setProcessName("com.app");
        assertEquals("pref_net_okhttp_v2_demo",
                new ProcessNameProvider(RuntimeEnvironment.getApplication(), null, "_demo").getAppId());
    }
}
