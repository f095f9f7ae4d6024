/*
 * Consumes D-pad up presses: keyCode 19 is KEYCODE_DPAD_UP and action 0 is ACTION_DOWN; everything
 * else passes through.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.View;

public final class DpadUpKeyListener implements View.OnKeyListener {
    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        return keyCode == 19 && event.getAction() == 0;
    }
}
