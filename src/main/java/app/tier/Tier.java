package app.tier;

/**
 * How much of the globe's motion a map view plays. Only FULL is named by the code: outside it the
 * camera jumps instead of animating and fades are skipped; the names of the lower tiers are
 * placeholders.
 */
public enum Tier {
    FULL,
    REDUCED,
    STATIC
}
