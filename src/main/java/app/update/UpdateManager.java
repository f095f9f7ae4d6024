/*
 * Holds the context, HTTP client and cache folder used by the download and install steps, and
 * checks a downloaded APK before install. verifyApk throws an IOException when Android cannot
 * parse the file, its package name differs from the running app's, or its version code differs
 * from the release's. It then compares the file's signing certificates with those of the installed
 * app.
 */
package app.update;

import okhttp3.OkHttpClient;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.vpn.ui.VpnUtils;

import java.io.File;
import java.io.IOException;
import java.util.Set;


public final class UpdateManager {
    public final Context context;
    public final OkHttpClient client;

    /**
     * DownloadApk empties this folder before each download, so nothing else should be kept in it.
     */
    public final File cacheDir;

    public UpdateManager(Context context, OkHttpClient client) {
        this.context = context;
        this.client = client;
        this.cacheDir = new File(context.getCacheDir(), "updates");
    }

    public static final void verifyApk(app.update.UpdateManager updateManager, File file, Release release) throws PackageManager.NameNotFoundException, IOException {
        Context context = updateManager.context;
        PackageManager packageManager = context.getPackageManager();
        int flags = SIGNATURE_FLAGS;
        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(file.getPath(), flags);
        if (packageArchiveInfo == null) {
            throw new IOException("Android cannot read " + file.getName() + " as an APK");
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(packageArchiveInfo.packageName, context.getPackageName())) {
            throw new IOException(file.getName() + " is " + packageArchiveInfo.packageName + ", not " + context.getPackageName());
        }
        // Below API 28 the int versionCode is widened to long; from 28 the full long code is read.
        long versionCode = Build.VERSION.SDK_INT >= 28 ? androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(packageArchiveInfo) : packageArchiveInfo.versionCode;
        if (versionCode != release.versionCode) {
            throw new IOException(file.getName() + " has versionCode " + versionCode + ", the feed says " + release.versionCode);
        }
        Set signingCertificates = VpnUtils.getSigningCertificates(packageArchiveInfo);
        // The installed app's certificates are read with the same flags, so both sets come from
        // the same kind of lookup.
        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), flags);
        Set signingCertificates2 = VpnUtils.getSigningCertificates(packageInfo);
        // If either set is empty the comparison is skipped and only logged; otherwise the sets
        // must match exactly, so one extra or missing certificate rejects the file.
        if (signingCertificates.isEmpty() || signingCertificates2.isEmpty()) {
            timber.log.Timber.i("Cannot read the certificates of %s, leaving the check to Android", file.getName());
        } else if (!signingCertificates.equals(signingCertificates2)) {
            throw new IOException(file.getName() + " is signed with another key");
        }
    }

    // GET_SIGNATURES, plus GET_SIGNING_CERTIFICATES on Android 9+
    public static final int SIGNATURE_FLAGS = Build.VERSION.SDK_INT >= 28 ? 134217792 : 64;
}
