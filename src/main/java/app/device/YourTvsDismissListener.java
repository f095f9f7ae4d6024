/*
 * Cancel counterpart of YourTvsClickListener with the same two modes. Mode 0 sets the state to
 * null. Any other mode replaces a current TvAskState with a TvListedState of the same tvs, so
 * cancelling does what the same mode does on a button press.
 */
package app.device;

import android.content.DialogInterface;

import com.fenlano.app.ui.account.YourTvsActivity;

public final class YourTvsDismissListener implements DialogInterface.OnCancelListener {
    public final int mode;
    public final YourTvsActivity activity;

    public YourTvsDismissListener(YourTvsActivity yourTvsActivity, int i) {
        this.mode = i;
        this.activity = yourTvsActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int i = this.mode;
        YourTvsActivity yourTvsActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = YourTvsActivity.defaultFlag;
                yourTvsActivity.getViewModel().state.setValue(null);
                return;
            default:
                int i3 = YourTvsActivity.defaultFlag;
                androidx.lifecycle.MutableLiveData stateData = yourTvsActivity.getViewModel().state;
                Object current = stateData.getValue();
                // Any other current state, including null, is left as it is.
                TvAskState tvAskState = current instanceof TvAskState ? (TvAskState) current : null;
                if (tvAskState == null) {
                    return;
                }
                stateData.setValue(new TvListedState(tvAskState.tvs));
                return;
        }
    }
}
