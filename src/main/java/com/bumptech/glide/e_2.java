package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.fenlano.app.R;

import com.android.billingclient.api.BillingClient;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CancellableContinuation;

/**
 * The app's own member of a holder that the build merged under this name; the library members that
 * share the name are called at their call sites.
 */
public final class e_2 {
    private e_2() {
    }

    /**
     * Hands a purchase-query answer to the waiting coroutine, once, and ends the billing connection
     * that was opened for the query.
     */
    public static void c(BillingClient billingClient, CancellableContinuation continuation, Object value) {
        if (continuation.isActive()) {
            continuation.resumeWith(value);
        }
        billingClient.endConnection();
    }

    /**
     * Hides the soft keyboard for each of the given inputs.
     */
    public static void A(Activity activity, EditText... inputs) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        for (EditText input : inputs) {
            inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    /**
     * Asks before a dedicated server is used while the tunnel runs OpenVPN: dedicated IPs need
     * WireGuard. The confirm button runs onSwitch (which changes the protocol); on a TV the confirm
     * button takes the focus so the remote can answer at once.
     */
    public static void H(Context context, boolean tv, Function0 onSwitch) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dedicated_protocol_switch_title);
        builder.setMessage(R.string.dedicated_protocol_switch_body);
        builder.setPositiveButton(R.string.dedicated_protocol_switch_confirm, (dialog, which) -> onSwitch.invoke());
        builder.setNegativeButton(R.string.dialog_button_cancel, null);
        AlertDialog dialog = builder.show();
        if (tv) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).requestFocus();
        }
    }
}
