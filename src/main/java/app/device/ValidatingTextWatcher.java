package app.device;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import app.auth.remote.ConnectUtils;
import checkout.CheckoutSession;

/**
 * Enables a dialog's confirm button only while its field holds an acceptable value: kind 0 any
 * non-blank text, kind 1 a 2FA code of six digits (separators are ignored).
 */
public final class ValidatingTextWatcher implements TextWatcher {
    public final Button button;
    public final CheckoutSession session;
    public final int kind;

    public ValidatingTextWatcher(Button button, CheckoutSession session, int kind) {
        this.button = button;
        this.session = session;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        if (this.kind == 1) {
            this.button.setEnabled(ConnectUtils.digitsOnly(text).length() == 6);
        } else {
            this.button.setEnabled(text.trim().length() > 0);
        }
    }
}
