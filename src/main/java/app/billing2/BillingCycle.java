package app.billing2;

/**
 * How often a plan is billed.
 */
public enum BillingCycle {
    MONTHLY,
    ANNUAL
}
