package app.logging;

/**
 * Receives the warnings of StreamUtils.readVersionName, one message per call.
 */
public interface Logger {
    void log(String message);
}
