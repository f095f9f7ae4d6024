/*
 * Click handler that closes a dialog and then runs a callback. Whatever mode value it was built
 * with, a click takes the same path: dismiss first, then invoke the action, so the action always
 * runs after the dismiss request.
 */
package app.billing.offers;

import android.view.View;

import android.app.Dialog;
import kotlin.jvm.functions.Function0;

public final class DismissClickListener implements View.OnClickListener {
    public final int mode;
    public final Function0 onAction;
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog, Function0 action2, int i) {
        this.mode = i;
        this.dialog = dialog;
        this.onAction = action2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                this.onAction.invoke();
                break;
            default:
                this.dialog.dismiss();
                this.onAction.invoke();
                break;
        }
    }
}
