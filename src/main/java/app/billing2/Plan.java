/*
 * Pairs a tier with a billing cycle and maps the pair to the store product id to buy;
 * Plans.planForProductId maps ids back.
 */
package app.billing2;

public final class Plan {
    public final Tier tier;
    public final BillingCycle cycle;

    public Plan(Tier tier, BillingCycle cycle) {
        // Both parts are required, so getProductId can switch on tier without a null case.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tier, "tier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cycle, "cycle");
        this.tier = tier;
        this.cycle = cycle;
    }

    /**
     * getProductId never yields the winback id, so that id maps to STANDARD MONTHLY and back to
     * the plain monthly id.
     */
    public final String getProductId() {
        String monthlyId;
        switch (tier) {
            case STANDARD:
                // Any cycle other than MONTHLY yields the annual id.
                if (cycle == BillingCycle.MONTHLY) {
                    monthlyId = "fenlano_monthly_android";
                } else {
                    monthlyId = "fenlano_annual_android";
                }
                break;
            case ULTRA:
                if (cycle == BillingCycle.MONTHLY) {
                    monthlyId = "fenlano_ultra_monthly_android";
                } else {
                    monthlyId = "fenlano_ultra_annual_android";
                }
                break;
            // Reached only by a tier with no case here, which throws instead of returning an id.
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        return monthlyId;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Plan)) return false;
        Plan that = (Plan)other;
        if (this.tier != that.tier) return false;
        if (this.cycle != that.cycle) return false;
        return true;
    }

    @Override public int hashCode() {
        int result = tier.hashCode();
        result = result * 31 + cycle.hashCode();
        return result;
    }

    @Override public String toString() {
        return "Plan(tier=" + tier + ", cycle=" + cycle + ")";
    }
}
