/*
 * Zero-argument callback for the approval screen's dialogs, each returning Unit. Modes 0 and 1
 * only set the view model's state to null, while any other mode first starts LauncherActivity and
 * then sets the state to null.
 */
package app.device;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.fenlano.app.ui.account.TvApprovalActivity;
import com.fenlano.app.ui.launcher.LauncherActivity;

public final class ApprovalCallback implements Function0 {
    public final int mode;
    public final TvApprovalActivity activity;

    public ApprovalCallback(TvApprovalActivity tvApprovalActivity, int i) {
        this.mode = i;
        this.activity = tvApprovalActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.mode;
        TvApprovalActivity tvApprovalActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = TvApprovalActivity.defaultFlag;
                tvApprovalActivity.getViewModel().state.setValue(null);
                return unit;
            case 1:
                int i3 = TvApprovalActivity.defaultFlag;
                tvApprovalActivity.getViewModel().state.setValue(null);
                return unit;
            default:
                int i4 = TvApprovalActivity.defaultFlag;
                // A null state is what ApprovalResultHandler mode 0 answers by finishing the
                // activity, so the launcher is started before the state is cleared.
                tvApprovalActivity.startActivity(new Intent(tvApprovalActivity, LauncherActivity.class));
                tvApprovalActivity.getViewModel().state.setValue(null);
                return unit;
        }
    }
}
