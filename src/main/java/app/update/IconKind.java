package app.update;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

/**
 * Helpers of the self-update download: the form of a release's SHA-256 (64 hex digits) and the
 * copy of the APK body into its file, checked against the feed's size and SHA-256.
 */
public final class IconKind {
    public static final Regex defaults = new Regex("[0-9a-fA-F]{64}");

    private IconKind() {
    }

    /**
     * Copies input to output, reporting the bytes copied so far to progress after each block; throws
     * when the byte count or the SHA-256 differs from the expected ones.
     */
    public static void copyTo(InputStream input, OutputStream output, long size, String sha256, Function1 progress) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
            digest.update(buffer, 0, read);
            total += read;
            progress.invoke(Long.valueOf(total));
        }
        if (total != size) {
            throw new IOException("Downloaded " + total + " bytes, the feed says " + size);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b & 0xff));
        }
        if (!hex.toString().equalsIgnoreCase(sha256)) {
            throw new IOException("SHA-256 mismatch");
        }
    }
}
