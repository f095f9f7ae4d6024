/*
 * Holds the drawing area's size and an optional vertical band, and derives from them a layout
 * scale, a vertical centre and size flags.
 */
package app.icons;

public final class BoardState {
    public final float width;
    public final float height;
    public final Float startBound;
    public final Float endBound;
    public final boolean largeScreen;

    public BoardState(float width, float height, Float startBound, Float endBound, boolean largeScreen) {
        this.width = width;
        this.height = height;
        this.startBound = startBound;
        this.endBound = endBound;
        this.largeScreen = largeScreen;
    }

    // Default-argument form: mask bits 4 and 8 leave out the start and end bounds.
    public BoardState(float width, float height, Float startBound, Float endBound, int mask) {
        // Large screen means the shorter side is at least 600.
        this(width, height, (mask & 4) != 0 ? null : startBound, (mask & 8) != 0 ? null : endBound, Math.min(width, height) >= 600.0f);
    }

    /**
     * Uses the midpoint of the band when both bounds are set, otherwise 37% of the height (800
     * tall gives 296).
     */
    public final float getCenterY() {
        Float startBound = this.startBound;
        if (startBound != null) {
            float floatValue = startBound.floatValue();
            Float f = this.endBound;
            if (f != null) {
                return (f.floatValue() + floatValue) / 2;
            }
        }
        return this.height * 0.37f;
    }

    public final float getHalfWidth() {
        return this.width / 2;
    }

    /**
     * The width is scaled down and capped (0.9 and 520, or 0.8 and 720 on large screens), then
     * divided by 402. With a band, the band height over 390 can lower it, with a floor of 0.45.
     * Without one, height over 874 can lower it: width 400 and height 800 give min(360/402,
     * 800/874) ≈ 0.896.
     */
    public final float getScale() {
        float scaledSide;
        float limit;
        if (this.largeScreen) {
            scaledSide = this.width * 0.8f;
            limit = 720.0f;
        } else {
            scaledSide = this.width * 0.9f;
            limit = 520.0f;
        }
        float ratio = Math.min(scaledSide, limit) / 402.0f;
        Float startBound = this.startBound;
        if (startBound != null) {
            Float f = this.endBound;
            if (f != null) {
                return Math.max(Math.min(ratio, (f.floatValue() - startBound.floatValue()) / 390.0f), 0.45f);
            }
        }
        return Math.min(ratio, this.height / 874.0f);
    }

    public final boolean isShortScreen() {
        return this.height < 700.0f;
    }

    /** The scene scale, centre x and centre y under the names AnimatedIcon reads them by. */
    public final float scale() {
        return getScale();
    }

    public final float centerX() {
        return getHalfWidth();
    }

    public final float centerY() {
        return getCenterY();
    }
}
