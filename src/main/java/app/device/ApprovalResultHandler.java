/*
 * Keeps at most one dialog open on the TV approval activity, through its currentDialog field, and
 * replaces it each time a new approval state arrives. A Sheet becomes an approve/deny dialog wired
 * to ApproveDenyListener. An AskCode becomes an input dialog whose submit comes back into this
 * class in mode 1. A Notice becomes a message dialog with ApprovalCallback actions. The typed-code
 * branch either sends the result of ActivationCodes.a to the view model or posts a fresh AskCode,
 * which reopens the input dialog through mode 0.
 */
package app.device;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;

import app.auth.remote.ActivationCodes;
import androidx.appcompat.app.AlertDialog;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.common.TextAction;

import com.fenlano.app.ui.account.TvApprovalActivity;

// mode 0 renders an approval state as a dialog; any other mode handles a typed activation code
public final class ApprovalResultHandler implements Function1 {
    public final int mode;
    public final TvApprovalActivity activity;

    public ApprovalResultHandler(TvApprovalActivity tvApprovalActivity, int i) {
        this.mode = i;
        this.activity = tvApprovalActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        TvApprovalActivity tvApprovalActivity = this.activity;
        switch (mode) {
            case 0:
                ApprovalState approvalState = (ApprovalState) obj;
                // The old dialog loses its cancel listener, is dismissed and is dropped from the
                // field before anything new is shown. A finishing activity therefore keeps no
                // dialog reference.
                Dialog dialog = tvApprovalActivity.currentDialog;
                if (dialog != null) {
                    dialog.setOnCancelListener(null);
                }
                AlertDialog alertDialogBase = tvApprovalActivity.currentDialog;
                if (alertDialogBase != null) {
                    alertDialogBase.dismiss();
                }
                tvApprovalActivity.currentDialog = null;
                // A finishing activity gets no new dialog; the old one is already closed above.
                if (tvApprovalActivity.isFinishing()) {
                    return unit;
                }
                // ApprovalCallback posts null to the state, and this branch turns that into
                // finishing the screen.
                if (approvalState == null) {
                    tvApprovalActivity.finish();
                    return unit;
                }
                AlertDialog alertDialog = null;
                // ApprovalIdle builds no dialog, so currentDialog ends up null for it.
                if (!approvalState.equals(ApprovalIdle.INSTANCE)) {
                    if (approvalState instanceof Sheet) {
                        Sheet sheet = (Sheet) approvalState;
                        String deviceName = sheet.deviceName;
                        String platform = sheet.platform;
                        // With a platform, the first line is name, a middle dot, then platform,
                        // for example "Living room · Android". Without a platform, only the device
                        // name is shown.
                        String joined = platform != null ? deviceName + " \u00b7 " + platform : null;
                        // The message is the device line, then a formatted line carrying
                        // sheet.code, then a blank line and a fixed closing string.
                        String message = (joined != null ? joined : deviceName) + "\n"
                                + tvApprovalActivity.getString(2131952498, sheet.code) + "\n\n"
                                + tvApprovalActivity.getString(2131952507);
                        AlertDialog.Builder builder = new AlertDialog.Builder(tvApprovalActivity);
                        builder.setTitle(2131952505);
                        builder.setMessage(message);
                        builder.setPositiveButton(2131952497, new ApproveDenyListener(tvApprovalActivity, sheet, 0));
                        builder.setNegativeButton(2131952500, new ApproveDenyListener(tvApprovalActivity, sheet, 1));
                        builder.setOnCancelListener(new CancelListener(1, tvApprovalActivity));
                        alertDialog = builder.show();
                        // Outside taps cannot cancel this dialog, so a cancel can only come
                        // through the back action, which reaches the CancelListener set above.
                        alertDialog.setCanceledOnTouchOutside(false);
                        // From API 31, the window asks the system to hide non-system overlay
                        // windows while it is shown, so no overlay can sit above the approve
                        // prompt.
                        if (Build.VERSION.SDK_INT >= 31) {
                            Window window = alertDialog.getWindow();
                            if (window != null) {
                                window.setHideOverlayWindows(true);
                            }
                        }
                        // Button -1 is DialogInterface.BUTTON_POSITIVE, the approve button. It
                        // ignores touches that arrive while another window obscures it.
                        View button = alertDialog.getButton(-1);
                        if (button != null) {
                            button.setFilterTouchesWhenObscured(true);
                        }
                    } else if (approvalState instanceof AskCode) {
                        String title = tvApprovalActivity.getString(2131952505);
                        AskCode askCode = (AskCode) approvalState;
                        Integer note = askCode.note;
                        String message;
                        // With a note, the message is the note text, a blank line, then the
                        // prompt. The concatenation is never null, so the fallback below runs only
                        // when note is null and shows the prompt alone.
                        if (note == null || (message = tvApprovalActivity.getString(note.intValue()) + "\n\n" + tvApprovalActivity.getString(2131952502)) == null) {
                            message = tvApprovalActivity.getString(2131952502);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        }
                        InputKind dialogIcon = InputKind.CODE;
                        String hint = tvApprovalActivity.getString(2131952499);
                        Intrinsics.checkNotNullExpressionValue(hint, "getString(...)");
                        String typed = askCode.typed;
                        String confirm = tvApprovalActivity.getString(2131952397);
                        Intrinsics.checkNotNullExpressionValue(confirm, "getString(...)");
                        // The input dialog opens with the previously typed text. Submit goes to a
                        // mode-1 handler here, and cancel runs ApprovalCallback mode 0, which sets
                        // the state to null.
                        alertDialog = TvDialogs.createInputDialog(tvApprovalActivity, title, message, dialogIcon, hint, typed, confirm, null, new ApprovalResultHandler(tvApprovalActivity, 1), new ApprovalCallback(tvApprovalActivity, 0));
                    } else {
                        if (!(approvalState instanceof Notice)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        Notice notice = (Notice) approvalState;
                        String text = tvApprovalActivity.getString(notice.message);
                        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                        String ok = tvApprovalActivity.getString(2131951936);
                        Intrinsics.checkNotNullExpressionValue(ok, "getString(...)");
                        // The OK action runs ApprovalCallback mode 1, which only sets the state to
                        // null.
                        ApprovalCallback approvalCallback = new ApprovalCallback(tvApprovalActivity, 1);
                        TextAction signInOption = null;
                        // When offerSignIn is set, a second action is added that starts the
                        // launcher through ApprovalCallback mode 2 and then sets the state to
                        // null.
                        if (notice.offerSignIn) {
                            String signIn = tvApprovalActivity.getString(2131952384);
                            Intrinsics.checkNotNullExpressionValue(signIn, "getString(...)");
                            signInOption = new TextAction(23, signIn, new ApprovalCallback(tvApprovalActivity, 2));
                        }
                        alertDialog = TvDialogs.buildSimpleDialogDefault(tvApprovalActivity, null, text, ok, approvalCallback, signInOption, 64);
                    }
                }
                // Stored so the next state change can dismiss it; the value is null for
                // ApprovalIdle.
                tvApprovalActivity.currentDialog = alertDialog;
                return unit;
            default:
                // In this branch obj is the string typed into the AskCode input dialog;
                // checkNotNullParameter below throws if it is null.
                String input = (String) obj;
                int flag = TvApprovalActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(input, "it");
                TvApprovalViewModel viewModel = tvApprovalActivity.getViewModel();
                String normalized = ActivationCodes.a(input);
                // A null result reposts the same input as an AskCode with a note, so the dialog
                // reopens with the user's text kept. Otherwise the returned string is sent with
                // action "show".
                if (normalized == null) {
                    viewModel.state.setValue(new AskCode(Integer.valueOf(2131952508), input));
                    return unit;
                }
                viewModel.sendApproval(normalized, "show");
                return unit;
        }
    }
}
