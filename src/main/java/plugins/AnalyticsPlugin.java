package plugins;

/**
 * The plugin the analytics client is extended with; one instance is created lazily and shared.
 */
public class AnalyticsPlugin {
}
