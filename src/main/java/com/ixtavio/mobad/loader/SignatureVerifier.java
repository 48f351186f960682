/*
 * Checks whether one fixed package is installed and signed by an expected certificate, caching the
 * result as an InstallStatus. init keeps the application context and starts a RetryTask whose
 * action computes the status on ThreadPool and reports success or an exception to the task.
 * getStatus returns the cached status, or computes it on the calling thread when none is cached,
 * and isPackageReady and isStatusOk read through it. The package's signers come from
 * PackageManager, and a match needs one signer whose MD5, SHA-1 and SHA-256 digests all equal the
 * expected values.
 */
package com.ixtavio.mobad.loader;

import static com.ixtavio.cmn.an.codec.StringCodec.b64;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.text.TextUtils;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.sys.pkg.PackageTool;
import com.ixtavio.cmn.an.thread.ThreadPool;
import com.ixtavio.mobad.base.util.RetryTask;
import com.ixtavio.mobad.base.util.SignatureDigest;

import java.util.ArrayList;
import java.util.List;

public class SignatureVerifier {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile SignatureVerifier instance;
    public static final String packageName = b64("");

    private static final String expectedMd5 = b64("");
    private static final String expectedSha1 = b64("");
    private static final String expectedSha256 = b64("");

    private Context context;
    /**
     * Volatile because the init task writes it on a pool thread while callers read it on theirs.
     */
    private volatile InstallStatus cachedStatus;
    private final RetryTask initTask = new RetryTask(new RetryTask.Action() {
        @Override
        public void execute(final RetryTask.Callback callback) {
            LogTool.d("", "init");
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        getStatusOf(SignatureVerifier.this);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } catch (Exception e) {
                        LogTool.e("", "init error" + e);
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                }
            });
        }
    }, Integer.MAX_VALUE, 2 * 60 * 1000);

    /**
     * code holds the package's version code, message its version name, and available whether the
     * signer check passed.
     */
    public static final class InstallStatus {
        public final int code;
        public final String message;
        public final boolean available;

        public InstallStatus(int code, String message, boolean ok) {
            this.code = code;
            this.message = message;
            this.available = ok;
        }

        public boolean isSuccess() {
            // Compares the version code, not the signature: a version code of 199 gives false, 200
            // gives true.
            return code >= 200;
        }

        @Override
        public String toString() {
            return "" + code + "" + message + "'}";
        }
    }

    private SignatureVerifier() {
    }

    public static InstallStatus getStatusOf(SignatureVerifier verifier) {
        return verifier.loadStatus();
    }

    public static SignatureVerifier getInstance() {
        if (instance == null) {
            synchronized (SignatureVerifier.class) {
                if (instance == null) {
                    instance = new SignatureVerifier();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for an empty name, a package not found, or any exception while reading signers;
     * otherwise one SignatureInfo per signer, in the order PackageManager gives them.
     */
    public static final List<SignatureInfo> getSignatures(Context context, String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        final Signature[] signatures;
        try {
            // From API 28 signers come from signingInfo; a null signingInfo throws inside the try
            // and ends as null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                android.content.pm.PackageInfo packageInfo = packageManager.getPackageInfo(pkg,
                        PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_META_DATA);
                if (packageInfo == null) {
                    LogTool.d("", "pkg not install");
                    return null;
                }
                SigningInfo signingInfo = packageInfo.signingInfo;
                signatures = signingInfo.getApkContentsSigners();
            } else {
                android.content.pm.PackageInfo packageInfo = packageManager.getPackageInfo(pkg,
                        PackageManager.GET_SIGNATURES | PackageManager.GET_META_DATA);
                if (packageInfo == null) {
                    LogTool.d("", "pkg not install");
                    return null;
                }
                signatures = packageInfo.signatures;
            }

        } catch (PackageManager.NameNotFoundException e) {
            LogTool.d("", "fail not install");
            return null;
        } catch (Exception e) {
            LogTool.d("", "fail", e);
            return null;
        }
        final List<SignatureInfo> list = new ArrayList<>(signatures.length);

        for (Signature signature : signatures) {
            list.add(new SignatureInfo(signature));
        }
        return list;
    }

    /**
     * Null or empty on either side gives false, so two empty values never count as a match.
     */
    private static final boolean isSameNonEmpty(String lhs, String rhs) {
        if (TextUtils.isEmpty(lhs) || TextUtils.isEmpty(rhs)) {
            return false;
        }
        return lhs.equals(rhs);
    }

    // True when one signature matches all three expected digests.
    public static final boolean matchesExpected(List<SignatureInfo> list) {
        if (list != null && list.size() > 0) {
            // Start time only for the log line, which reports in milliseconds how long the
            // matching signer took to check.
            long t = System.currentTimeMillis();
            for (SignatureInfo item : list) {
                if (item == null) {
                    continue;
                }
                // The && chain stops at the first mismatch, so later digests of a signer are not
                // computed once an earlier one differs.
                if (isSameNonEmpty(item.getMd5(), expectedMd5) &&
                        isSameNonEmpty(item.getSha1(), expectedSha1) &&
                        isSameNonEmpty(item.getSha256(), expectedSha256)) {
                    LogTool.d("", "sign " + item + "," + (System.currentTimeMillis() - t));
                    return true;
                }
            }
        }
        return false;
    }

    private static final List<SignatureInfo> getOwnSignatures(Context context) {
        if (context == null) {
            return null;
        }
        return getSignatures(context, packageName);
    }

    /**
     * A package not installed returns null without touching the cache; otherwise the status is
     * built once and reused until reset.
     */
    private InstallStatus loadStatus() {
        if (!PackageTool.isInstalled(context, packageName)) {
            return null;
        }
        if (cachedStatus == null) {
            cachedStatus = new InstallStatus(
                    PackageTool.getVersionCode(context, packageName),
                    PackageTool.getVersionName(context, packageName),
                    matchesExpected(getOwnSignatures(context)));
        }
        return cachedStatus;
    }

    /**
     * Keeps the application context rather than the given one so the singleton does not hold an
     * Activity.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        initTask.start();
    }

    public boolean isPackageReady(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        if (!pkg.equals(packageName)) {
            return false;
        }

        InstallStatus installInfo = getStatus();
        if (installInfo == null) {
            return false;
        }
        return installInfo.available;
    }

    /**
     * With no cache the status is computed here on the caller thread, and a null result is stored
     * so the next call tries again; with a cache the value is returned at once and the init task
     * is started again.
     */
    public InstallStatus getStatus() {
        InstallStatus status = cachedStatus;
        if (status == null) {
            status = loadStatus();
            cachedStatus = status;
        } else {
            initTask.start();
        }
        return status;
    }

    public boolean isStatusOk() {

        InstallStatus status = getStatus();
        if (status == null) {
            return false;
        }
        return status.isSuccess();
    }

    /**
     * Clears the cache so the next getStatus or loadStatus queries the package again.
     */
    public void reset() {
        cachedStatus = null;
    }

    /**
     * Each digest is computed on first request and memoized; a hash that throws leaves the field
     * null, and a null or empty value is recomputed on the next call.
     */
    public static class SignatureInfo {
        private final Signature signature;
        private String md5;
        private String sha1;
        private String sha256;

        public SignatureInfo(Signature mSignature) {
            signature = mSignature;
        }

        public String getMd5() {
            if (!TextUtils.isEmpty(md5)) {
                return md5;
            }
            try {
                md5 = SignatureDigest.hash("", signature);
            } catch (Exception e) {
                LogTool.d("", "", e);
            }
            return md5;
        }

        public String getSha1() {
            if (!TextUtils.isEmpty(sha1)) {
                return sha1;
            }
            try {
                sha1 = SignatureDigest.hash("sha1", signature);
            } catch (Exception e) {
                LogTool.d("", "", e);
            }
            return sha1;
        }

        public String getSha256() {
            if (!TextUtils.isEmpty(sha256)) {
                return sha256;
            }
            try {
                sha256 = SignatureDigest.hash("sha256", signature);
            } catch (Exception e) {
                LogTool.d("", "", e);
            }
            return sha256;
        }
    }

}
