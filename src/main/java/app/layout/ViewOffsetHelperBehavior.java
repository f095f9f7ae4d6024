/*
 * Lays out a child of a CoordinatorLayout through an overridable placement step. It then keeps an
 * OffsetTracker for that child, which records the child's laid-out top and left and shifts the
 * view back by whatever differs from those values.
 */
package app.layout;

import behavior.LayoutBehavior;

import views.Accessibility;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.WeakHashMap;

import offset.OffsetTracker;

public abstract class ViewOffsetHelperBehavior extends LayoutBehavior {

    /**
     * Created on the first layout pass for the child seen then, and reused on later passes.
     */
    public OffsetTracker offsetTracker;

    @Override // behavior.LayoutBehavior
    public boolean layoutChild(CoordinatorLayout coordinatorLayout, View view, int i) {
        placeChild(coordinatorLayout, view, i);
        if (this.offsetTracker == null) {
            this.offsetTracker = new OffsetTracker(view);
        }
        // Remember the laid-out position, then undo any offset relative to it
        OffsetTracker tracker = this.offsetTracker;
        View trackedView = (View) tracker.view;
        tracker.layoutTop = trackedView.getTop();
        tracker.layoutLeft = trackedView.getLeft();
        OffsetTracker current = this.offsetTracker;
        View currentView = (View) current.view;
        // The tracker's top was just read from the same view, so with a top of 120 the shift is 0
        // - (120 - 120) = 0 and the view stays where placeChild put it; the same holds for the
        // left edge.
        int topOffset = 0 - (currentView.getTop() - current.layoutTop);
        WeakHashMap viewMap = Accessibility.viewMap;
        currentView.offsetTopAndBottom(topOffset);
        currentView.offsetLeftAndRight(0 - (currentView.getLeft() - current.layoutLeft));
        return true;
    }

    /**
     * Override point for positioning the child; the default passes the same arguments on to the
     * layout's own method.
     */
    public void placeChild(CoordinatorLayout coordinatorLayout, View view, int i) {
        coordinatorLayout.q(view, i);
    }
}
