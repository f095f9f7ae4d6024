package app.billing2;

import com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams.ReplacementMode;

/**
 * When a plan change takes effect: at once (a higher tier or cycle) or at the current plan's renewal; code is
 * Play's replacement mode for it.
 */
public enum ReplaceMode {
    NOW(ReplacementMode.WITH_TIME_PRORATION),
    AT_RENEWAL(ReplacementMode.DEFERRED);

    public final int code;

    ReplaceMode(int code) {
        this.code = code;
    }
}
