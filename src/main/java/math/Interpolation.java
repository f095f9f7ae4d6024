package math;

/**
 * The linear blend the scenes inline: (from - to) * fraction + base. With base equal to to, a
 * fraction of 0 gives to and 1 gives from.
 */
public final class Interpolation {
    private Interpolation() {
    }

    public static float interpolate(float from, float to, float fraction, float base) {
        return (from - to) * fraction + base;
    }

    /** Same as {@link #interpolate(float, float, float, float)}. */
    public static float lerp(float from, float to, float fraction, float base) {
        return interpolate(from, to, fraction, base);
    }
}
