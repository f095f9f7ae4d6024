/*
 * Tracks a wrapping index among count slots, along with a time value, an optional target and a
 * counter that grows on every move.
 */
package app.icons;

import kotlin.ranges.RangesKt;

public final class SceneTimer {
    public final int count;
    public int index;
    public Double target;
    public double value;
    public int updateCount;

    public SceneTimer(int count, double value) {
        this.count = count;
        if (count <= 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        this.value = value;
    }

    /**
     * The difference from value to target (or to dt when target is null) is passed to coerceIn with
     * bounds 0.0 and 8.0.
     */
    public final double clampedDelta(double dt) {
        Double target = this.target;
        return RangesKt.coerceIn((target != null ? target.doubleValue() : dt) - value, 0.0, 8.0);
    }

    public final void advance(double dt) {
        // Wraps to 0 after the last slot: with count 3, index 2 moves to 0. The dt passed in
        // becomes the new value.
        moveTo((index + 1) % count, dt);
    }

    public final void moveTo(int index, double value) {
        // coerceIn is given the bounds 0 and count − 1, which is why the constructor needs a positive
        // count.
        this.index = RangesKt.coerceIn(index, 0, count - 1);
        this.value = value;
        updateCount++;
        // A target that is already set follows each move; a null target stays null.
        if (target != null) {
            target = value;
        }
    }
}
