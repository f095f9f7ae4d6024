package app.device;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;

import app.auth.remote.ActivationCodes;
import app.server.rpc.IllegalStateError;

import com.fenlano.app.ui.account.TvApprovalActivity;

// mode 0 renders an approval state as a dialog; any other mode handles a typed activation code
public final class ApprovalResultHandler implements q5.l_2 {
    public final int mode;
    public final TvApprovalActivity activity;

    public ApprovalResultHandler(TvApprovalActivity tvApprovalActivity, int i) {
        this.mode = i;
        this.activity = tvApprovalActivity;
    }

    @Override
    public final Object g(Object obj) {
        // The function protocol requires a return value, so every path returns this shared
        // instance.
        d5.l_2 unit = d5.l_2.a;
        int mode = this.mode;
        TvApprovalActivity tvApprovalActivity = this.activity;
        switch (mode) {
            case 0:
                ApprovalState approvalState = (ApprovalState) obj;
                // The cancel listener is cleared before dismissing, so dismissing the old dialog
                // does not fire its cancel callback and reset the state that is being rendered.
                Dialog dialog = tvApprovalActivity.currentDialog;
                if (dialog != null) {
                    dialog.setOnCancelListener(null);
                }
                i.B_2 alertDialogBase = tvApprovalActivity.currentDialog;
                if (alertDialogBase != null) {
                    alertDialogBase.dismiss();
                }
                tvApprovalActivity.currentDialog = null;
                // No new dialog is built while the activity is finishing, but the old one is still
                // torn down first.
                if (tvApprovalActivity.isFinishing()) {
                    return unit;
                }
                // A null state ends the screen; the callbacks below push null to close it.
                if (approvalState == null) {
                    tvApprovalActivity.finish();
                    return unit;
                }
                i.f_2 alertDialog = null;
                // Idle leaves currentDialog null, so no dialog is shown while a request is in
                // flight.
                if (!approvalState.equals(ApprovalIdle.INSTANCE)) {
                    if (approvalState instanceof Sheet) {
                        Sheet sheet = (Sheet) approvalState;
                        String deviceName = sheet.deviceName;
                        String platform = sheet.platform;
                        // The platform is appended after a middle dot only when present; otherwise
                        // the device name stands alone.
                        String joined = platform != null ? m.D_2.h(deviceName, " \u00b7 ", platform) : null;
                        String message = (joined != null ? joined : deviceName) + "\n"
                                + tvApprovalActivity.getString(2131952498, sheet.code) + "\n\n"
                                + tvApprovalActivity.getString(2131952507);
                        c1.t_2 builder = new c1.t_2(tvApprovalActivity);
                        builder.h(2131952505);
                        i.b_2 alertParams = (i.b_2) builder.n;
                        alertParams.f = message;
                        builder.g(2131952497, new ApproveDenyListener(tvApprovalActivity, sheet, 0));
                        builder.f(2131952500, new ApproveDenyListener(tvApprovalActivity, sheet, 1));
                        alertParams.n = new CancelListener(1, tvApprovalActivity);
                        alertDialog = builder.i();
                        // Approval must be an explicit button press, not an accidental tap
                        // outside.
                        alertDialog.setCanceledOnTouchOutside(false);
                        if (Build.VERSION.SDK_INT >= 31) {
                            Window window = alertDialog.getWindow();
                            if (window != null) {
                                B2.e_2.s(window);
                            }
                        }
                        // The positive button ignores touches while another window covers it, so a
                        // hidden overlay cannot approve.
                        View button = alertDialog.f(-1);
                        if (button != null) {
                            button.setFilterTouchesWhenObscured(true);
                        }
                    } else if (approvalState instanceof AskCode) {
                        String title = tvApprovalActivity.getString(2131952505);
                        AskCode askCode = (AskCode) approvalState;
                        Integer note = askCode.note;
                        String message;
                        // When a note is given it is shown above the standard prompt, separated by
                        // a blank line.
                        if (note == null || (message = m.D_2.h(tvApprovalActivity.getString(note.intValue()), "\n\n", tvApprovalActivity.getString(2131952502))) == null) {
                            message = tvApprovalActivity.getString(2131952502);
                            r5.i_2.d("getString(...)", message);
                        }
                        DialogIcon dialogIcon = DialogIcon.TV_CODE;
                        String hint = tvApprovalActivity.getString(2131952499);
                        r5.i_2.d("getString(...)", hint);
                        String typed = askCode.typed;
                        String confirm = tvApprovalActivity.getString(2131952397);
                        r5.i_2.d("getString(...)", confirm);
                        // The typed text is passed back in so a rejected code reappears for
                        // editing; submit goes to mode 1 and cancel to ApprovalCallback mode 0.
                        alertDialog = TvDialogs.createInputDialog(tvApprovalActivity, title, message, dialogIcon, hint, typed, confirm, null, new ApprovalResultHandler(tvApprovalActivity, 1), new ApprovalCallback(tvApprovalActivity, 0));
                    } else {
                        if (!(approvalState instanceof Notice)) {
                            // Any unknown state subtype fails fast rather than showing nothing.
                            throw new IllegalStateError(6);
                        }
                        Notice notice = (Notice) approvalState;
                        String text = tvApprovalActivity.getString(notice.message);
                        r5.i_2.d("getString(...)", text);
                        String ok = tvApprovalActivity.getString(2131951936);
                        r5.i_2.d("getString(...)", ok);
                        ApprovalCallback approvalCallback = new ApprovalCallback(tvApprovalActivity, 1);
                        A5.l_2 signInOption = null;
                        // The second button is added only when the notice asks to offer sign-in.
                        if (notice.offerSignIn) {
                            String signIn = tvApprovalActivity.getString(2131952384);
                            r5.i_2.d("getString(...)", signIn);
                            signInOption = new A5.l_2(23, signIn, new ApprovalCallback(tvApprovalActivity, 2));
                        }
                        alertDialog = TvDialogs.buildSimpleDialogDefault(tvApprovalActivity, null, text, ok, approvalCallback, signInOption, 64);
                    }
                }
                // Stored so the next state change can dismiss it; stays null for Idle.
                tvApprovalActivity.currentDialog = alertDialog;
                return unit;
            default:
                String input = (String) obj;
                int flag = TvApprovalActivity.defaultFlag;
                r5.i_2.e("it", input);
                TvApprovalViewModel viewModel = tvApprovalActivity.getViewModel();
                // A code that does not normalize is re-asked with an error note and the raw input
                // kept.
                String normalized = ActivationCodes.normalizeActivationCode(input);
                if (normalized == null) {
                    viewModel.state.i(new AskCode(Integer.valueOf(2131952508), input));
                    return unit;
                }
                // Only the normalized form is sent.
                viewModel.sendApproval(normalized, "show");
                return unit;
        }
    }
}
