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
}
