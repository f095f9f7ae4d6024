package app.ui;

/**
 * The horizontal edge a view is placed against: START is the leading edge (left in
 * left-to-right layouts), END the trailing one.
 */
public enum EdgeSide {
    START,
    END
}
