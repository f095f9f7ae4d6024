package app.util;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.auth.remote.ConnectRequest;

import checkout.CheckoutSession;

import com.fenlano.app.R;

/**
 * Texts and button wiring of the sign-in prompts (the e-mail and code steps, the 2FA code dialog).
 */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * The message followed by the note (a string resource) on a paragraph of its own; the message
     * alone when there is no note.
     */
    public static String appendError(Context context, String message, Integer note) {
        if (note == null) {
            return message;
        }
        return message + "\n\n" + context.getString(note);
    }

    /**
     * The message of the 2FA code dialog: what to enter (naming the account when known), then why
     * a code is asked again (a wrong code, an expired challenge) when request says so.
     */
    public static String connectMessage(AppCompatActivity host, String server, ConnectRequest request) {
        String message = server == null || server.trim().isEmpty()
                ? host.getString(R.string.twofa_prompt)
                : host.getString(R.string.twofa_prompt_account, server);
        if (request == null) {
            return message;
        }
        Integer note = request == ConnectRequest.WRONG_CODE ? R.string.twofa_wrong_code : R.string.twofa_ended;
        return appendError(host, message, note);
    }

    /**
     * The first state of the 2FA dialog's buttons: confirm stays off until the field's watcher
     * sees a code, paste is offered, and the field takes focus.
     */
    public static void bindButtons(ConnectRequest request, Button pasteButton, Button confirmButton, EditText field,
            AlertDialog dialog, AppCompatActivity host, CheckoutSession session) {
        if (confirmButton != null) {
            confirmButton.setEnabled(false);
        }
        if (pasteButton != null) {
            pasteButton.setEnabled(true);
        }
        field.requestFocus();
    }
}
