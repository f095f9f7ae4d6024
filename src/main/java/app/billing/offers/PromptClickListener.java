package app.billing.offers;

import android.os.Bundle;
import android.view.View;

import java.util.Objects;

import d1.Bundles;
import d5.Pair;
import g0.FragmentManager;
import g0.LifecycleAwareResultListener;

/**
 * Mode 0 sends the "source" result before dismissing; any other mode only dismisses.
 */
public final class PromptClickListener implements View.OnClickListener {
    public final int mode;
    public final VpnPromptDialog dialog;

    public PromptClickListener(VpnPromptDialog vpnPromptDialog, int i) {
        this.mode = i;
        this.dialog = vpnPromptDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                VpnPromptDialog vpnPromptDialog = this.dialog;
                String string = vpnPromptDialog.requireArguments().getString("source");
                if (string == null) {
                    string = "";
                }
                FragmentManager fragmentManager = vpnPromptDialog.getParentFragmentManager();
                Bundle bundle = Bundles.bundleOf(new Pair("source", string));
                // deliver now to a started listener, otherwise keep the result for later
                LifecycleAwareResultListener listener = (LifecycleAwareResultListener) fragmentManager.mResultListeners.get("vpnPrompt");
                // A listener is called directly only if its lifecycle is at least STARTED;
                // otherwise the bundle is stored under "vpnPrompt" for later delivery.
                if (listener != null && listener.mLifecycle.state.compareTo(androidx.lifecycle.p_2.STARTED) >= 0) {
                    listener.mListener.onResult(bundle);
                } else {
                    fragmentManager.mResults.put("vpnPrompt", bundle);
                }
                if (FragmentManager.isLoggingEnabled(2)) {
                    Objects.toString(bundle);
                }
                // The result is sent before dismissal, so it is not lost when the dialog goes
                // away.
                vpnPromptDialog.dismissInternal(false, false);
                break;
            default:
                this.dialog.dismissInternal(false, false);
                break;
        }
    }
}
