/*
 * Handles the two buttons of the VPN prompt dialog, with the behaviour chosen by the mode given at
 * construction.
 */
package app.billing.offers;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;

import kotlin.Pair;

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
            // Mode 0 reports back to the parent fragment manager under the key "vpnPrompt",
            // carrying the "source" argument, before closing; requireArguments throws if the
            // dialog was shown without arguments, and a missing "source" is sent as an empty
            // string.
            case 0:
                VpnPromptDialog vpnPromptDialog = this.dialog;
                String string = vpnPromptDialog.requireArguments().getString("source");
                if (string == null) {
                    string = "";
                }
                FragmentManager fragmentManager = vpnPromptDialog.getParentFragmentManager();
                Bundle bundle = BundleKt.bundleOf(new Pair("source", string));
                fragmentManager.setFragmentResult("vpnPrompt", bundle);
                vpnPromptDialog.dismiss();
                break;
            // Any other mode closes the dialog without posting a result.
            default:
                this.dialog.dismiss();
                break;
        }
    }
}
