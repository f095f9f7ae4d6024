/*
 * Holds the timing curves that every scene element uses and the fixed list of navigation tiles,
 * each with an icon and two gradient colours.
 */
package app.icons;

import java.util.Arrays;
import java.util.List;

import kotlin.ranges.RangesKt;

public abstract class Easing {
    /**
     * Drawn left to right in this order; SceneRenderer reveals their colours in reverse order.
     */
    public static final List navItems = Arrays.asList(
            new ColorPair(2131231355, -11023646, -13464086),
            new ColorPair(2131231344, -13464086, -10124048),
            new ColorPair(2131231349, -10124048, -7312146),
            new ColorPair(2131231353, -7752205, -7312146)
    );

    // Hermite smoothstep: 0 at from, 1 at to; a step at "to" when the range is empty.
    public static final float smoothStep(double value, double from, double to) {
        if (to <= from) {
            return value >= to ? 1.0f : 0.0f;
        }
        double t = RangesKt.coerceIn((value - from) / (to - from), 0.0, 1.0);
        // Worked example: from 0 to 1 at value 0.5 gives (3 − 1) × 0.25 = 0.5; at 0.25 it gives
        // 2.5 × 0.0625 ≈ 0.156.
        return (float) ((3.0d - (2.0d * t)) * (t * t));
    }

    public static final float pulse(double value, double center) {
        // Rises to 1 over ±0.04 around center, peaks at center + 0.04, then falls to 0 by center +
        // 0.45.
        return smoothStep(value, center - 0.04d, center + 0.04d) - smoothStep(value, center + 0.04d, center + 0.45d);
    }

    /** smoothStep under the name the Quantum and breach scenes (AnimatedIcon) call it by. */
    public static final float progress(double value, double from, double to) {
        return smoothStep(value, from, to);
    }
}
