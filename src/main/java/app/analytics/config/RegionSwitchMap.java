/*
 * Lookup table turning Region ordinals into case numbers: US maps to 1 and every other region
 * keeps 0.
 */
package app.analytics.config;

import app.analytics.settings.Region;

public abstract class RegionSwitchMap {
    public static final int[] $SwitchMap$app$analytics$settings$Region;

    static {
        int[] map = new int[Region.values().length];
        // If Region has no US constant at run time, the NoSuchFieldError is swallowed and the
        // table stays all zeros.
        try {
            map[Region.US.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$app$analytics$settings$Region = map;
    }
}
