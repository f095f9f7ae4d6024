package billing;

/** The length of a subscription plan, as read from a product ID (AppUtils.parsePlanPeriod). */
public enum PlanPeriod {
    MONTHLY,
    SEMIANNUAL,
    ANNUAL,
    TRIENNIAL
}
