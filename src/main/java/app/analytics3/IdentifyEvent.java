/*
 * Final AnalyticsEvent subtype whose only behaviour is a constant event name.
 */
package app.analytics3;

public final class IdentifyEvent extends AnalyticsEvent {
    @Override
    public final String eventName() {
        return "$identify";
    }
}
