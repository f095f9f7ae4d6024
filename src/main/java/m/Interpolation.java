package m;

/**
 * Small arithmetic helper of the tab bar's indicator geometry.
 */
public final class Interpolation {
    private Interpolation() {
    }

    /**
     * The width left of a slot once count times the difference of the two insets is taken off:
     * the indicator pill of a regular tab sits (outer - inner) in from each side of its slot.
     */
    public static float combine(float outerInset, float innerInset, int count, float slotWidth) {
        return slotWidth - (outerInset - innerInset) * count;
    }
}
