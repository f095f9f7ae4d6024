/*
 * Turns a dialog button click into a call on a SwitchAction: every kind value, 0 or any other,
 * runs owner.invoke(), and the dialog and button index passed in are never read.
 */
package app.auth2;

import android.content.DialogInterface;

import app.login.SwitchAction;

public final class BillingDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SwitchAction owner;

    public BillingDialogListener(SwitchAction switchAction, int i) {
        this.kind = i;
        this.owner = switchAction;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0 -> owner.invoke();
            default -> owner.invoke();
        }
    }
}
