/*
 * Dialog button handler that clears one observable field of a SignupViewModel: kind 0 and any
 * unlisted value reset errorState to null, while kinds 1 and 2 reset refusedResult. The dialog and
 * the pressed button index do not affect what it does.
 */
package app.auth2;

import android.content.DialogInterface;

public final class ViewModelDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final SignupViewModel owner;

    public ViewModelDialogListener(SignupViewModel signupViewModel, int i) {
        this.kind = i;
        this.owner = signupViewModel;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                this.owner.errorState.setValue(null);
                break;
            case 1:
                this.owner.refusedResult.setValue(null);
                break;
            case 2:
                this.owner.refusedResult.setValue(null);
                break;
            default:
                this.owner.errorState.setValue(null);
                break;
        }
    }
}
