package app.device;

import android.content.DialogInterface;

import com.fenlano.app.ui.account.YourTvsActivity;

import java.util.List;

import android.content.Context;

import app.util.NavigationUtils;

import com.fenlano.app.data.model.PersonalVpnIpChange;

import app.auth.remote.SignedInTv;

/**
 * Buttons and items of the Your TVs dialogs; kind picks the dialog: 1 the notice's OK (a sticky
 * notice goes back to a reloaded list, any other closes the screen), 2 a TV picked from the list
 * (asks about that TV, keeping the list), 3 the ask dialog's confirm (the TV's permission is
 * revoked and the list reloads on success).
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final YourTvsActivity activity;
    public final Object argument;

    public DialogClickListener(int kind, YourTvsActivity activity, Object argument) {
        this.kind = kind;
        this.activity = activity;
        this.argument = argument;
        this.context = null;
    }

    /** Kind 6: the buy button of an IP change quote, which opens the quote's checkout link. */
    public final Context context;

    public DialogClickListener(int kind, PersonalVpnIpChange.Quote quote, Context context) {
        this.kind = kind;
        this.activity = null;
        this.argument = quote;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 6) {
            String url = ((PersonalVpnIpChange.Quote) argument).getUrl();
            if (url != null) {
                NavigationUtils.openUrl(context, url);
            }
            return;
        }
        TvsViewModel viewModel = activity.getViewModel();
        switch (kind) {
            case 1:
                if (((TvNoticeState) argument).thenList) {
                    viewModel.reload();
                } else {
                    viewModel.state.setValue(null);
                }
                return;
            case 2: {
                List<SignedInTv> tvs = (List<SignedInTv>) argument;
                viewModel.state.setValue(new TvAskState(tvs.get(which), tvs));
                return;
            }
            default:
                viewModel.revoke((SignedInTv) argument);
        }
    }
}
