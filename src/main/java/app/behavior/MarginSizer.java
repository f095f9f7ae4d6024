/*
 * Supplies edge-specific sizing and sliding for a view, chosen once by facet: 0 works vertically
 * against the bottom, 1 horizontally against the left, and any other value horizontally against
 * the right. Every method switches on the same facet, so the size, the edge code and the animation
 * always describe the same side.
 */
package app.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import scrolling.PermissionChecker;

public final class MarginSizer extends PermissionChecker {
    public final int facet;

    public MarginSizer(int i) {
        super();
        this.facet = i;
    }

    @Override // scrolling.PermissionChecker
    public final int getSize(View v, ViewGroup.MarginLayoutParams info) {
        // Example: facet 1 with a 300px measured width and a 16px left margin returns 316.
        switch (this.facet) {
            case 0:
                return v.getMeasuredHeight() + info.bottomMargin;
            case 1:
                return v.getMeasuredWidth() + info.leftMargin;
            default:
                return v.getMeasuredWidth() + info.rightMargin;
        }
    }

    @Override // scrolling.PermissionChecker
    public final int getEdge() {
        switch (this.facet) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }

    @Override // scrolling.PermissionChecker
    public final ViewPropertyAnimator translationAnimator(View v, int n) {
        switch (this.facet) {
            case 0:
                return v.animate().translationY(n);
            case 1:
                // Negated so that a positive distance moves the view toward the left.
                return v.animate().translationX(-n);
            default:
                return v.animate().translationX(n);
        }
    }
}
