/*
 * Handles a join deep link and always forwards to LauncherActivity in a new task, then finishes.
 * parse accepts only https URIs whose lowercased host is in ActivationCodes.trustedHosts and whose
 * path is "/join" ignoring trailing slashes. It then splits the fragment into a code and a
 * URL-safe base64 email. A non-join URI yields null and leaves JoinLink.cachedInstance unchanged.
 * A join link failing any later check yields JoinLink.EMPTY, which is cached. For example "#ab
 * cd-1234/<email>" caches code "ABCD-1234" with the normalized email.
 */
package com.fenlano.app.ui.ultra;

import app.auth.remote.ActivationCodes;

import app.ultra.JoinLink;

import app.auth2.EmailUtils;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import kotlin.collections.SlidingWindowKt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fenlano.app.ui.launcher.LauncherActivity;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/** Entry point for {@code https://<trusted host>/join#XXXX-XXXX/<base64 email>}. */
public final class JoinLinkActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing intent or data URI leads straight to the launcher with nothing cached.
        Uri uri = getIntent() != null ? getIntent().getData() : null;
        JoinLink link = uri != null ? parse(uri) : null;
        // EMPTY is non-null, so a malformed join link overwrites any earlier cached link.
        if (link != null) {
            JoinLink.cachedInstance = link;
        }
        startActivity(new Intent(this, LauncherActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    // Null when the uri is no join link at all, EMPTY when a join link is malformed.
    private static JoinLink parse(Uri uri) {
        if (!"https".equals(uri.getScheme())) return null;
        if (!CollectionsKt.contains(ActivationCodes.trustedHosts,
                uri.getHost() != null ? uri.getHost().toLowerCase(Locale.ROOT) : null)) {
            return null;
        }

        String path = uri.getPath() != null ? uri.getPath() : "";
        // "/join/" and "/join//" match; "/join/x" does not.
        if (!StringsKt.trimEnd(path, '/').equals("/join")) return null;

        String fragment = uri.getFragment() != null ? uri.getFragment() : "";
        // No limit on the split, so an extra '/' gives three parts and an empty fragment gives
        // one; both return EMPTY.
        List<String> parts = StringsKt.split(fragment, new char[]{'/'}, false, 0);
        if (parts.size() != 2) return JoinLink.EMPTY;

        String code = normalizeCode(parts.get(0));
        if (code == null) return JoinLink.EMPTY;

        String decoded;
        try {
            // Trailing '=' is stripped first and the URL-safe decoder accepts unpadded input.
            // Characters outside that alphabet throw, which is caught as EMPTY.
            byte[] raw = Base64.getUrlDecoder().decode(
                    StringsKt.trimEnd(parts.get(1), '='));
            decoded = new String(raw, kotlin.text.Charsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return JoinLink.EMPTY;
        }
        String email = EmailUtils.normalize(decoded);
        // Rejects when normalize returns null or validate returns any non-null result.
        if (email == null || EmailUtils.validate(email) != null) return JoinLink.EMPTY;

        return new JoinLink(code, email);
    }

    // Uppercases, drops dashes and whitespace, and regroups eight letters or digits as XXXX-XXXX.
    private static String normalizeCode(String raw) {
        if (raw == null) return null;
        String upper = raw.toUpperCase(Locale.ROOT);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < upper.length(); i++) {
            char c = upper.charAt(i);
            if (c != '-' && !kotlin.text.CharsKt.isWhitespace(c)) {
                builder.append(c);
            }
        }
        String compact = builder.toString();
        if (compact.length() != 8) return null;
        for (int i = 0; i < compact.length(); i++) {
            char c = compact.charAt(i);
            if ((c < 'A' || c > 'Z') && (c < '0' || c > '9')) return null;
        }
        // Window 4 and step 4 are valid, so this check passes.
        SlidingWindowKt.checkWindowSizeStep(4, 4);
        int length = compact.length();
        // Capacity 2 for the 8 characters checked above.
        List<String> groups = new ArrayList<>(length / 4 + (length % 4 == 0 ? 0 : 1));
        int end;
        // Chunks of four: start 0 gives "ABCD", start 4 gives "1234", and start 8 ends the loop.
        for (int start = 0; start >= 0 && start < length; start = end) {
            end = start + 4;
            groups.add(compact.subSequence(start, end >= 0 && end <= length ? end : length).toString());
        }
        // Joined with "-", no prefix or suffix, and limit -1 so nothing is truncated, giving
        // "ABCD-1234".
        return CollectionsKt.joinToString(groups, "-", "", "", -1, "...", null);
    }
}
