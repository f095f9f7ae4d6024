/*
 * Button handler for YourTvs dialogs. Mode 0 sets the view model's state to null. Any other mode
 * turns a current TvAskState back into a list state. The pressed button index is not read.
 */
package app.device;

import android.content.DialogInterface;

import com.fenlano.app.ui.account.YourTvsActivity;

public final class YourTvsClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final YourTvsActivity activity;

    public YourTvsClickListener(YourTvsActivity yourTvsActivity, int i) {
        this.mode = i;
        this.activity = yourTvsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.mode;
        YourTvsActivity yourTvsActivity = this.activity;
        switch (i2) {
            case 0:
                int i3 = YourTvsActivity.defaultFlag;
                yourTvsActivity.getViewModel().state.setValue(null);
                return;
            default:
                int i4 = YourTvsActivity.defaultFlag;
                androidx.lifecycle.MutableLiveData stateData = yourTvsActivity.getViewModel().state;
                Object current = stateData.getValue();
                // If the current state is not a TvAskState, nothing changes. Otherwise a
                // TvListedState built from the same tvs list is posted.
                TvAskState tvAskState = current instanceof TvAskState ? (TvAskState) current : null;
                if (tvAskState == null) {
                    return;
                }
                stateData.setValue(new TvListedState(tvAskState.tvs));
                return;
        }
    }
}
