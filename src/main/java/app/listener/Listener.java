/*
 * Single-method callback interface that hands a FontLoader to onResult.
 */
package app.listener;

import app.ui.FontLoader;

public interface Listener {
    void onResult(FontLoader fontLoader);
}
