package app.device;

import android.app.Activity;
import android.content.DialogInterface;

import checkout.CheckoutSession;

import kotlin.jvm.functions.Function0;

/**
 * What cancelling a dialog (back key, tap outside) does, picked by kind: 1 closes the TV approval
 * screen, 2 runs the dialog's own cancel action, 3 answers a 2FA code prompt with no code.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (this.kind) {
            case 1:
                ((Activity) this.target).finish();
                return;
            case 2:
                ((Function0) this.target).invoke();
                return;
            default:
                ((CheckoutSession) this.target).cancel();
                return;
        }
    }
}
