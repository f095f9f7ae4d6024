package app.listener;

/**
 * Callback that receives a FontLoader result.
 */
public interface Listener {
    void onResult(FontLoader fontLoader);
}
