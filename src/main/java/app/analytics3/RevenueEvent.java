/*
 * Final AnalyticsEvent subtype; eventName returns the same constant on every call.
 */
package app.analytics3;

public final class RevenueEvent extends AnalyticsEvent {
    @Override
    public final String eventName() {
        return "revenue_amount";
    }
}
