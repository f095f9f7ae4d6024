/*
 * Builds the matrix that maps a descendant view's local coordinates into a CoordinatorLayout's
 * coordinates by recursing up the parent chain.
 */
package app.coordinator;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewMatrixUtils {
    public static final ThreadLocal matrixCache = new ThreadLocal();
    public static final ThreadLocal rectCache = new ThreadLocal();

    // Accumulates the transform from the descendant's coordinates up to the layout's coordinates
    public static void computeDescendantMatrix(CoordinatorLayout cl, View descendant, final Matrix m) {
        ViewParent parent = descendant.getParent();
        // Recursion stops at the layout or at a non-View parent. Each ancestor's transform is
        // applied first, then its scroll offset is removed, then the child's position and its own
        // matrix, so outer transforms wrap inner ones.
        if (parent instanceof View && parent != cl) {
            View parentView = (View) parent;
            ViewMatrixUtils.computeDescendantMatrix(cl, parentView, m);
            m.preTranslate((float) (-parentView.getScrollX()), (float) (-parentView.getScrollY()));
        }
        m.preTranslate((float) descendant.getLeft(), (float) descendant.getTop());
        if (!descendant.getMatrix().isIdentity()) {
            m.preConcat(descendant.getMatrix());
        }
    }
}
