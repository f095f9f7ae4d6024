/*
 * Cancel handler for a notice dialog on the YourTvs screen. If the notice's thenList flag is set,
 * it asks the view model to reload; otherwise it sets the state to null.
 */
package app.device;

import android.content.DialogInterface;

import com.fenlano.app.ui.account.YourTvsActivity;

public final class YourTvsCancelListener implements DialogInterface.OnCancelListener {
    public final YourTvsActivity activity;
    public final TvUiState notice;

    public YourTvsCancelListener(YourTvsActivity yourTvsActivity, TvUiState tvUiState) {
        this.activity = yourTvsActivity;
        this.notice = tvUiState;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int i = YourTvsActivity.defaultFlag;
        YourTvsActivity yourTvsActivity = this.activity;
        TvsViewModel viewModel = yourTvsActivity.getViewModel();
        TvUiState tvUiState = this.notice;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tvUiState, "notice");
        // The stored state is cast to TvNoticeState, so any other TvUiState type throws
        // ClassCastException here.
        if (((TvNoticeState) tvUiState).thenList) {
            viewModel.reload();
        } else {
            viewModel.state.setValue(null);
        }
    }
}
