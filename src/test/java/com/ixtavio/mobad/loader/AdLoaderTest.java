/*
 * Checks the loader's failure paths while no ad service is bound, and the signer digests that
 * SignatureVerifier computes for a package. AdModel is set up once with an error sink. A single
 * fetch, a multi fetch and a fetch with a null request are each expected to end in onFail, and
 * await polls for those asynchronous results. The signature test places a known certificate in
 * Robolectric's package manager and compares its SHA-256, computed here, with the verifier's
 * result.
 */
package com.ixtavio.mobad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;

import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.core.AdRequest;
import com.ixtavio.mobad.core.AdResponse;
import com.ixtavio.mobad.core.MultiAdData;
import com.ixtavio.mobad.core.MultiAdResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    /**
     * Up to 200 rounds of idling the main looper and sleeping 10 ms, so about two seconds at most.
     * The sleep lets work on other threads progress. On timeout it returns null, so the assertion
     * shows the miss instead of hanging.
     */
    private static String await(List<String> results) throws InterruptedException {
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return results.isEmpty() ? null : results.get(0);
    }

    @Test
    public void fetchesEndInFailureWhileTheAdServiceIsNotThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> errors = new ArrayList<>();
        AdParams params = new AdParams("app-1", null);
        // errors::add receives error codes from AdModel; after the failed single fetch it holds
        // exactly -1.
        AdModel.getInstance().init(app, null, null, params, errors::add);
        AdRequest request = new AdRequest("ad", "pos", 2, 5000L, null, null, null, null, null);

        List<String> single = new ArrayList<>();
        new AdLoader(app, null, "pos").fetchAd(request, new AdLoader.AdCallback() {
            @Override
            public void onFail(int code, String reason) {
                single.add(code + " " + reason);
            }

            @Override
            public void onSuccess(AdResponse genericAd, AdData adData) {
                single.add("success");
            }
        });
        // The reason text repeats the code after "ads load error code:", so a code of -1 gives the
        // full expected string.
        assertEquals("-1 ads load error code:-1", await(single));
        assertEquals(List.of(-1), errors);

        List<String> multi = new ArrayList<>();
        new AdLoader(app, null, "pos").fetchMultiAd(request, new AdLoader.MultiAdCallback() {
            @Override
            public void onFail(int code, String reason) {
                multi.add(code + " " + reason);
            }

            @Override
            public void onSuccess(MultiAdResponse genericAd, MultiAdData adData) {
                multi.add("success");
            }
        });
        // The multi fetch fails with the same code and text as the single one.
        assertEquals("-1 ads load error code:-1", await(multi));

        List<String> nullRequest = new ArrayList<>();
        new AdLoader(app, null, "pos").fetchAd(null, new AdLoader.AdCallback() {
            @Override
            public void onFail(int code, String reason) {
                nullRequest.add(code + " " + reason);
            }

            @Override
            public void onSuccess(AdResponse genericAd, AdData adData) {
            }
        });
        // A null request yields "unknown error." instead of the load-error text, so it takes a
        // separate failure path.
        assertEquals("-1 unknown error.", await(nullRequest));
    }

    @Test
    public void signerDigestsOfOwnPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Signature signature = new Signature(new byte[]{1, 2, 3, 4});
        // This is the PackageInfo the shadow package manager hands out for the app, so setting
        // signingInfo on it changes what getSignatures reads.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[]{signature});
        List<SignatureVerifier.SignatureInfo> signers = SignatureVerifier.getSignatures(app, app.getPackageName());
        assertNotNull(signers);
        assertEquals(1, signers.size());
        StringBuilder sha256 = new StringBuilder();
        // The mask turns each byte into an int from 0 to 255, and %02x prints it as exactly two
        // lowercase hex digits; for example, byte -1 becomes "ff".
        for (byte b : MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())) {
            sha256.append(String.format("%02x", b & 0xff));
        }
        assertEquals(sha256.toString(), signers.get(0).getSha256());
        // SHA-1 gives 20 bytes, which is 40 hex characters.
        assertEquals(40, signers.get(0).getSha1().length());
        // The md5 algorithm name is stripped, so no md5 and no match with the (stripped) expected digests.
        assertNull(signers.get(0).getMd5());
        assertFalse(SignatureVerifier.matchesExpected(signers));
        // An empty package name yields null rather than an empty list.
        assertNull(SignatureVerifier.getSignatures(app, ""));
        // init on the singleton with this unmatched certificate leaves the status not OK and the
        // static packageName empty.
        SignatureVerifier.getInstance().init(app);
        assertFalse(SignatureVerifier.getInstance().isStatusOk());
        assertTrue(SignatureVerifier.packageName.isEmpty());
    }
}
