/*
 * One release entry from the update feed: version name and code, minimum SDK, download URL, byte
 * size, SHA-256 and a notes map, with value equality over all seven fields.
 */
package app.update;

import java.util.Map;

public final class Release {
    public final String url;
    /**
     * Must equal the version code read from the downloaded APK, or UpdateManager.verifyApk rejects
     * the file.
     */
    public final long versionCode;
    public final int minSdk;
    public final String version;

    /**
     * size and sha256 are handed to IconKind.copyTo while the download is written.
     */
    public final long size;

    public final String sha256;

    public final Map<String, String> notes;

    public Release(String version, long versionCode, int minSdk, String url, long size, String sha256, Map notes) {
        this.version = version;
        this.versionCode = versionCode;
        this.minSdk = minSdk;
        this.url = url;
        this.size = size;
        this.sha256 = sha256;
        this.notes = notes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Release)) {
            return false;
        }
        Release release = (Release) other;
        // Fields are compared with equals directly, so a null version, url, sha256 or notes on
        // this instance throws NullPointerException instead of comparing unequal.
        return this.version.equals(release.version)
                && this.versionCode == release.versionCode
                && this.minSdk == release.minSdk
                && this.url.equals(release.url)
                && this.size == release.size
                && this.sha256.equals(release.sha256)
                && this.notes.equals(release.notes);
    }

    @Override
    public final int hashCode() {
        int i = this.version.hashCode();
        // Folds version, versionCode, minSdk, url, size, sha256 and notes in that order,
        // multiplying the running value by 31 before adding each next hash.
        int iHashCode = (Long.hashCode(this.versionCode) + (i * 31)) * 31;
        return this.notes.hashCode() + (this.sha256.hashCode() + (Long.hashCode(this.size) + (this.url.hashCode() + (this.minSdk + iHashCode) * 31) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "Release(version=" + this.version + ", versionCode=" + this.versionCode + ", minSdk=" + this.minSdk + ", url=" + this.url + ", size=" + this.size + ", sha256=" + this.sha256 + ", notes=" + this.notes + ")";
    }
}
