package app.icons;

import android.graphics.Color;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public abstract class DialStyles {

    public static final double[] radiusRangeSmall = {2.95d, 3.75d};
    public static final double[] radiusRangeLarge = {1.5d, 3.3d};

    public static int withAlpha(int color, float fraction) {
        return (color & 16777215) | (((int) (Color.alpha(color) * RangesKt.coerceIn(fraction, 0.0f, 1.0f))) << 24);
    }

    public static double phaseOf(int index) {
        return (index * 0.27d) + 0.3d + 0.4d;
    }

    public static float radiusFor(DeviceType type) {
        Intrinsics.checkNotNullParameter(type, "kind");
        int ordinal = type.ordinal();
        if (ordinal == 0) {
            return 40.0f;
        }
        if (ordinal == 1) {
            return 44.0f;
        }
        if (ordinal == 2) {
            return 35.0f;
        }
        if (ordinal == 3) {
            return 40.0f;
        }
        if (ordinal != 4) {
            throw new NoWhenBranchMatchedException();
        }
        return 42.0f;
    }
}
