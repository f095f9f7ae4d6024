/*
 * Holds two fixed arrays of attribute resource ids, one for the flexbox itself and one for flex
 * items.
 */
package app.flexlayout;

public abstract class FlexboxAttrs {
    // Attribute resource ids, in ascending order.
    public static final int[] FLEXBOX_ATTRS = {
            2130968624, 2130968625, 2130969003, 2130969004, 2130969005, 2130969121, 2130969122,
            2130969290, 2130969482, 2130969708, 2130969709, 2130969710
    };
    /**
     * Ten ids, also in ascending order.
     */
    public static final int[] FLEX_ITEM_ATTRS = {
            2130969309, 2130969364, 2130969365, 2130969366, 2130969377, 2130969378, 2130969379,
            2130969380, 2130969382, 2130969386
    };
}
