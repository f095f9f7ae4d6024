package app.billing2;

/**
 * Subscription tier of a plan: the standard VPN plan or Ultra.
 */
public enum Tier {
    STANDARD,
    ULTRA
}
