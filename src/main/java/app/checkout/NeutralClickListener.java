package app.checkout;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.auth.remote.ConnectRequest;
import app.auth.remote.ConnectUtils;
import checkout.CheckoutSession;

/**
 * The neutral button of the 2FA code prompt: pastes a code from the clipboard into the field, so a
 * code copied from an authenticator app needs no typing. Only the digits are kept; the field's
 * watcher then enables the confirm button. The dialog stays open.
 */
public final class NeutralClickListener implements View.OnClickListener {
    public final ConnectRequest request;
    public final Button pasteButton;
    public final Button confirmButton;
    public final EditText field;
    public final AlertDialog dialog;
    public final AppCompatActivity host;
    public final CheckoutSession session;

    public NeutralClickListener(ConnectRequest request, Button pasteButton, Button confirmButton, EditText field,
            AlertDialog dialog, AppCompatActivity host, CheckoutSession session) {
        this.request = request;
        this.pasteButton = pasteButton;
        this.confirmButton = confirmButton;
        this.field = field;
        this.dialog = dialog;
        this.host = host;
        this.session = session;
    }

    @Override
    public final void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) this.host.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(this.host);
        String digits = ConnectUtils.digitsOnly(text.toString());
        if (digits.length() > 0) {
            this.field.setText(digits);
            this.field.setSelection(digits.length());
        }
    }
}
