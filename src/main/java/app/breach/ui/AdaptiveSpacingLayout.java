/*
 * Lays out children either as a two-column grid or as a single stacked column, and chooses the
 * mode on each measure pass. onMeasure first measures every child unconstrained and picks two
 * columns only if all of them fit half the width minus the spacing. It then re-measures them at
 * that exact column width and stores the choice in vertical. onLayout reads vertical and the
 * measured sizes, so it must run after onMeasure. It places children in index order, pairing them
 * into rows or stacking them, with spacing between columns and rows.
 */
package app.breach.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class AdaptiveSpacingLayout extends ViewGroup {
    /**
     * Gap in pixels, used between the two columns and also between rows or stacked children.
     */
    public final int spacing;
    /**
     * True means two-column mode, despite the name; onMeasure writes it and onLayout reads it.
     */
    public boolean vertical;

    public AdaptiveSpacingLayout(Context context, int spacing) {
        super(context);
        this.spacing = spacing;
        this.vertical = true;
    }

    /**
     * Returns a fresh list of the children in index order, so callers iterate a snapshot instead
     * of indexing getChildAt themselves.
     */
    public final ArrayList getChildViews() {
        IntRange range = RangesKt.until(0, getChildCount());
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator it = range.iterator();
        while (it.hasNext()) {
            arrayList.add(getChildAt(((IntIterator) it).nextInt()));
        }
        return arrayList;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Coordinates start at 0,0 because child positions are relative to this view, so the left
        // and top arguments are not needed.
        Iterator it = getChildViews().iterator();
        int x = 0;
        int y = 0;
        int index = 0;
        int rowHeight = 0;
        while (it.hasNext()) {
            View view = (View) it.next();
            view.layout(x, y, view.getMeasuredWidth() + x, view.getMeasuredHeight() + y);
            if (this.vertical) {
                rowHeight = Math.max(rowHeight, view.getMeasuredHeight());
                // Even indexes are left-column cells, so the next child goes to the right of this
                // one. Odd indexes close the row: x returns to 0 and y moves down by the taller
                // child of the pair plus spacing. With spacing 8 and heights 40 and 60, the third
                // child starts at y 68.
                if (index % 2 == 0) {
                    x = view.getMeasuredWidth() + this.spacing + x;
                } else {
                    x = 0;
                    y = rowHeight + this.spacing + y;
                    rowHeight = 0;
                }
                index++;
            } else {
                // Single-column mode only moves down; x stays 0 for every child.
                y = view.getMeasuredHeight() + this.spacing + y;
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Iterable childViews;
        // Width of one column; with a 400 px spec and spacing 16, each column is 192 px.
        int childWidth = (MeasureSpec.getSize(widthMeasureSpec) - this.spacing) / 2;
        // Mode 0 is UNSPECIFIED, so this first pass reports each child's natural size.
        int unspecifiedSpec = MeasureSpec.makeMeasureSpec(0, 0);
        childViews = getChildViews();
        Iterator it = childViews.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ((View) it.next()).measure(unspecifiedSpec, unspecifiedSpec);
        }
        // Children share a row only when each fits into half the width.
        boolean fitsSideBySide = true;
        int height = 0;
        for (View child : (ArrayList<View>) getChildViews()) {
            if (child.getMeasuredWidth() > childWidth) {
                fitsSideBySide = false;
            }
        }
        this.vertical = fitsSideBySide;
        // Stacked children take the full width instead of a column.
        if (!fitsSideBySide) {
            childWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        // EXACTLY forces every child to the same width so the columns line up, while height stays
        // unconstrained.
        int exactWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        childViews = getChildViews();
        Iterator it2 = childViews.iterator();
        while (it2.hasNext()) {
            ((View) it2.next()).measure(exactWidthSpec, unspecifiedSpec);
        }
        Iterable childViews2;
        if (this.vertical) {
            childViews2 = getChildViews();
            Iterator it3 = childViews2.iterator();
            if (!it3.hasNext()) {
                // With no children the layout takes no height.
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
                return;
            }
            // Rows are built from pairs. Odd positions join the current row and keep the taller
            // height, and even positions close the previous row by adding its height plus spacing.
            // Heights 40, 60 and 30 with spacing 8 give 60 + 8 + 30 = 98.
            int measuredHeight = ((View) it3.next()).getMeasuredHeight();
            int index = 1;
            while (it3.hasNext()) {
                int measuredHeight2 = ((View) it3.next()).getMeasuredHeight();
                if (index % 2 == 0) {
                    height += measuredHeight + this.spacing;
                    measuredHeight = measuredHeight2;
                } else if (measuredHeight < measuredHeight2) {
                    measuredHeight = measuredHeight2;
                }
                index++;
            }
            height += measuredHeight;
        } else {
            childViews2 = getChildViews();
            Iterator it4 = childViews2.iterator();
            int totalHeight = 0;
            while (it4.hasNext()) {
                totalHeight += ((View) it4.next()).getMeasuredHeight();
            }
            // Stacked height is the sum of child heights plus one gap between each pair of
            // neighbours, so three children of 50 with spacing 8 give 166. This branch always has
            // children, since with none fitsSideBySide stays true.
            height = totalHeight + (this.spacing * (getChildCount() - 1));
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
