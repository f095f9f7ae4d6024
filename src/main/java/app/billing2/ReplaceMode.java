package app.billing2;

/**
 * When a plan change takes effect: at once (a higher tier or cycle) or at the current plan's renewal.
 */
public enum ReplaceMode {
    NOW,
    AT_RENEWAL
}
