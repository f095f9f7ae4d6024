package app.checkout;

import android.content.DialogInterface;

import checkout.CheckoutSession;

/**
 * Buttons of the 2FA dialogs, picked by kind: 0 closes the result dialog, 1 cancels the code prompt
 * (the waiting request gets no code).
 */
public final class CheckoutDialogListener implements DialogInterface.OnClickListener {
    public final CheckoutSession session;
    public final int kind;

    public CheckoutDialogListener(CheckoutSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.kind == 0) {
            this.session.dismiss();
        } else {
            this.session.cancel();
        }
    }
}
