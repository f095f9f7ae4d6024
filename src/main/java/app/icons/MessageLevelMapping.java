package app.icons;

/**
 * One ring of the year dial: how many dots it holds, its radius and dot size (both multiplied by
 * the layout scale) and the seconds one full turn takes (negative turns the other way).
 */
public final class MessageLevelMapping {
    public final int count;
    public final float radius;
    public final float size;
    public final double period;

    public MessageLevelMapping(int count, float radius, float size, double period) {
        this.count = count;
        this.radius = radius;
        this.size = size;
        this.period = period;
    }
}
