/*
 * Mutable record of one flex line: its item range and count, main-axis extent, flex totals,
 * baseline data and the bounding box of its children, which extendBounds widens one view at a
 * time.
 */
package app.flexlayout;

import android.view.View;

import java.util.ArrayList;

public final class FlexLine {
    public int firstIndex;
    public boolean hasBaselineChild;
    public boolean hasFlexGrowItem;
    public final ArrayList items = new ArrayList();
    public int lastIndex;
    public int mainEnd;
    public int mainStart;
    public int maxBaselineChild;
    public int maxBaselineOffset;
    /**
     * The four bounds start at the opposite integer extreme, so the first extendBounds call always
     * replaces them with that view's edges.
     */
    public int maxBottom = Integer.MIN_VALUE;
    public int maxRight = Integer.MIN_VALUE;
    public int minLeft = Integer.MAX_VALUE;
    public int minTop = Integer.MAX_VALUE;
    public int sumCrossSize;
    public float totalFlexGrow;
    public float totalFlexShrink;
    public int crossOffset;
    public int itemCount;

    public final int getMainSize() {
        return this.mainEnd - this.mainStart;
    }

    /**
     * Left and top subtract margin and padding while right and bottom add them; e.g. left 10,
     * margin 4, padding 2 gives a minLeft candidate of 4, and right 50, margin 3, padding 2 gives
     * maxRight 55. The view's layout params must implement FlexItem or the cast throws.
     */
    public final void extendBounds(View view, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        FlexItem layoutParams = (FlexItem) view.getLayoutParams();
        this.minLeft = Math.min(this.minLeft, (view.getLeft() - layoutParams.getMarginLeft()) - paddingLeft);
        this.minTop = Math.min(this.minTop, (view.getTop() - layoutParams.getMarginTop()) - paddingTop);
        this.maxRight = Math.max(this.maxRight, view.getRight() + layoutParams.getMarginRight() + paddingRight);
        this.maxBottom = Math.max(this.maxBottom, layoutParams.getMarginBottom() + view.getBottom() + paddingBottom);
    }
}
