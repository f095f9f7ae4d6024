package app.ultra;

import java.util.Arrays;
import java.util.List;

/**
 * Error codes the server sends in an error answer ({"status":"error","error":{"code":...}}) that the
 * app acts on. The code strings are not visible in the code that reads them.
 */
public enum ConnectionStatus {
    BAD_FIELD("2"),
    UPDATE_APP("40"),
    REMOVED("41"),
    ENDED("42"),
    SIGN_IN_AGAIN("43");

    public static final List<ConnectionStatus> entries = Arrays.asList(values());

    public final String code;

    ConnectionStatus(String code) {
        this.code = code;
    }

    /**
     * The status whose code equals raw with surrounding whitespace trimmed (an exact,
     * case-sensitive match); null for a null raw or an unknown code.
     */
    public static ConnectionStatus findByValue(String raw) {
        if (raw == null) {
            return null;
        }
        String trimmed = raw.trim();
        for (ConnectionStatus status : entries) {
            if (status.code.equals(trimmed)) {
                return status;
            }
        }
        return null;
    }
}
