package app.icons;

/**
 * A navigation tile of the intro scene: its icon drawable and the two colours of its gradient.
 */
public final class ColorPair {
    public final int icon;
    public final int startColor;
    public final int endColor;

    public ColorPair(int icon, int startColor, int endColor) {
        this.icon = icon;
        this.startColor = startColor;
        this.endColor = endColor;
    }
}
