package init;

import kotlin.jvm.functions.Function0;

import plugins.AnalyticsPlugin;

/**
 * Creates the default {@link AnalyticsPlugin}; stateless, use INSTANCE.
 */
public final class DefaultInitializer implements Function0<AnalyticsPlugin> {
    public static final DefaultInitializer INSTANCE = new DefaultInitializer();

    private DefaultInitializer() {
    }

    @Override
    public AnalyticsPlugin invoke() {
        return new AnalyticsPlugin();
    }
}
