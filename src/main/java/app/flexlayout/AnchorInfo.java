/*
 * Anchor state for a FlexboxLayoutManager: position, flex line, coordinate and flags. reset
 * restores sentinels and derives layoutFromEnd from the manager; assignCoordinate reads that flag,
 * so it uses the direction from the latest reset.
 */
package app.flexlayout;

import com.google.android.flexbox.FlexboxLayoutManager;

public final class AnchorInfo {
    public boolean assignedFromSavedState;
    public int coordinate;
    public int flexLinePosition;
    public boolean layoutFromEnd;
    public final FlexboxLayoutManager layoutManager;
    public int perpendicularCoordinate;
    public int position;
    public boolean valid;

    public AnchorInfo(FlexboxLayoutManager flexboxLayoutManager) {
        this.layoutManager = flexboxLayoutManager;
        // reset never touches perpendicularCoordinate, so after the constructor it keeps whatever
        // value it was last given.
        this.perpendicularCoordinate = 0;
    }

    public static void assignCoordinate(AnchorInfo anchorInfo) {
        // Laying out from the end takes N.g(); otherwise the value is N.k(), except that when j()
        // is false and F is set it is counted back from z as z minus N.k().
        if (!anchorInfo.layoutManager.j() && anchorInfo.layoutManager.F) {
            anchorInfo.coordinate = anchorInfo.layoutFromEnd ? anchorInfo.layoutManager.N.g() : anchorInfo.layoutManager.z - anchorInfo.layoutManager.N.k();
        } else {
            anchorInfo.coordinate = anchorInfo.layoutFromEnd ? anchorInfo.layoutManager.N.g() : anchorInfo.layoutManager.N.k();
        }
    }

    public static void reset(AnchorInfo anchorInfo) {
        boolean z = false;
        // -1 for both positions and Integer.MIN_VALUE for the coordinate act as the unset values.
        anchorInfo.position = -1;
        anchorInfo.flexLinePosition = -1;
        anchorInfo.coordinate = Integer.MIN_VALUE;
        anchorInfo.valid = false;
        anchorInfo.assignedFromSavedState = false;
        FlexboxLayoutManager flexboxLayoutManager = anchorInfo.layoutManager;
        // layoutFromEnd is true when C is 2, or when C is 0 and B is 1 (j() true) or 3 (j()
        // false); e.g. j() true, C 0, B 3 gives false.
        if (flexboxLayoutManager.j()) {
            int i = flexboxLayoutManager.C;
            if (i == 0) {
                if (flexboxLayoutManager.B == 1) {
                    z = true;
                }
                anchorInfo.layoutFromEnd = z;
                return;
            }
            if (i == 2) {
                z = true;
            }
            anchorInfo.layoutFromEnd = z;
            return;
        }
        int i2 = flexboxLayoutManager.C;
        if (i2 == 0) {
            if (flexboxLayoutManager.B == 3) {
                z = true;
            }
            anchorInfo.layoutFromEnd = z;
            return;
        }
        if (i2 == 2) {
            z = true;
        }
        anchorInfo.layoutFromEnd = z;
    }

    public final String toString() {
        return "AnchorInfo{mPosition=" + this.position + ", mFlexLinePosition=" + this.flexLinePosition + ", mCoordinate=" + this.coordinate + ", mPerpendicularCoordinate=" + this.perpendicularCoordinate + ", mLayoutFromEnd=" + this.layoutFromEnd + ", mValid=" + this.valid + ", mAssignedFromSavedState=" + this.assignedFromSavedState + "}";
    }
}
