/*
 * Encodes UTF-16 char arrays as UTF-8 bytes in a ByteArrayOutputStream, writing one to four bytes
 * per code point. Class initialization reads the line separator through LineSeparatorAction under
 * AccessController and falls back to formatting %n; RESERVED is always 0.
 */
package app.util.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.AccessController;

public abstract class Utf8Encoder {
    public static final int RESERVED;

    static {
        RESERVED = 0;
        // Probes the platform line separator; the value itself is not kept.
        try {
            AccessController.doPrivileged(new LineSeparatorAction());
        } catch (Exception exception) {
            try {
                // Runs only if the privileged read throws; an Exception from either attempt is
                // swallowed, so class initialization continues.
                String.format("%n", new Object[0]);
            } catch (Exception ignored) {
            }
        }
    }

    /// Write characters as UTF-8 bytes into the given output stream.
    public static void encodeUtf8(char[] characters, ByteArrayOutputStream output) throws IOException {
        // Throws IllegalStateException on a high surrogate at the end of the array or on a pair
        // that begins with a low surrogate; bytes already written stay in output.
        for (int i = 0; i < characters.length; i++) {
            char current = characters[i];

            if (current < 0x80) {
                // ASCII: single byte
                output.write(current);

            } else if (current < 0x800) {
                // Two-byte sequence: 110xxxxx 10xxxxxx
                output.write((current >> 6) | 0xC0);
                // e.g. U+00E9 gives 0xC3 then 0xA9.
                output.write((current & 0x3F) | 0x80);

            } else if (current >= 0xD800 && current <= 0xDFFF) {
                // Surrogate pair: 4-byte sequence
                i++;
                // The index already points at the partner char, so the loop's own increment steps
                // past the whole pair.
                if (i >= characters.length) {
                    throw new IllegalStateException("invalid UTF-16 codepoint");
                }

                char low = characters[i];
                if (current > 0xDBFF) {
                    throw new IllegalStateException("invalid UTF-16 codepoint");
                }

                // e.g. D83D DE00: ((0x3D << 10) | 0x200) + 0x10000 = 0x1F600, written as F0 9F 98
                // 80.
                int codePoint = 0x10000 + (((current & 0x3FF) << 10) | (low & 0x3FF));
                output.write((codePoint >> 18) | 0xF0);
                output.write(((codePoint >> 12) & 0x3F) | 0x80);
                output.write(((codePoint >> 6) & 0x3F) | 0x80);
                output.write((codePoint & 0x3F) | 0x80);

            } else {
                // Three-byte sequence: 1110xxxx 10xxxxxx 10xxxxxx
                output.write((current >> 12) | 0xE0);
                // e.g. U+20AC gives E2 82 AC.
                output.write(((current >> 6) & 0x3F) | 0x80);
                output.write((current & 0x3F) | 0x80);
            }
        }
    }
}
