/*
 * Button handler for the Sheet approval dialog. Mode 0 sends the sheet's code to the view model
 * with action "approve", and any other mode sends it with "deny". The clicked button index is not
 * read, so the mode alone decides the action. sendApproval may instead post a sign-in Notice when
 * saved credentials are missing.
 */
package app.device;

import android.content.DialogInterface;

import com.fenlano.app.ui.account.TvApprovalActivity;

public final class ApproveDenyListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final TvApprovalActivity activity;
    public final Sheet sheet;

    public ApproveDenyListener(TvApprovalActivity tvApprovalActivity, Sheet sheet, int i) {
        this.mode = i;
        this.activity = tvApprovalActivity;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.mode;
        Sheet sheet = this.sheet;
        TvApprovalActivity tvApprovalActivity = this.activity;
        switch (i2) {
            case 0:
                int i3 = TvApprovalActivity.defaultFlag;
                tvApprovalActivity.getViewModel().sendApproval(sheet.code, "approve");
                return;
            default:
                int i4 = TvApprovalActivity.defaultFlag;
                tvApprovalActivity.getViewModel().sendApproval(sheet.code, "deny");
                return;
        }
    }
}
