package d1;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.LifecycleOwner;

/**
 * Results of the VPN consent prompt (app.billing.offers.VpnPromptDialog), which a screen shows in
 * its child fragment manager and which answers with the "vpnPrompt" result holding the "source".
 */
public final class FragmentResults {
    public static final String VPN_PROMPT = "vpnPrompt";

    private FragmentResults() {
    }

    /**
     * Hands the prompt's result to listener while owner is at least STARTED.
     */
    public static void listen(FragmentManager fragmentManager, LifecycleOwner owner, FragmentResultListener listener) {
        fragmentManager.setFragmentResultListener(VPN_PROMPT, owner, listener);
    }
}
