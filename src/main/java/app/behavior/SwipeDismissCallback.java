/*
 * Drives horizontal swipe-to-dismiss for a SwipeDismissBehavior. A view is captured for one
 * pointer, and its left edge at capture becomes startX. Dragging fades the view and is clamped to
 * the allowed direction. On release the view settles either a full width away or back at startX.
 * Settling runs through the behavior's viewDragHelper, and SettleRunnable is posted per animation
 * frame or run at once when the helper reports no movement left. activePointer and startX are set
 * in onCaptured and read by the later callbacks.
 */
package app.behavior;

import android.view.View;
import android.view.ViewParent;

import com.bumptech.glide.DragCallback;
import com.google.android.material.behavior.SwipeDismissBehavior;

import common.SettleRunnable;

public final class SwipeDismissCallback extends DragCallback {
    /**
     * -1 means no pointer holds the view; it is reset on release.
     */
    public int activePointer;
    /**
     * Left edge at capture; clamping, fading and the dismiss target are all measured from it.
     */
    public int startX;
    public final SwipeDismissBehavior swipe;

    public SwipeDismissCallback(SwipeDismissBehavior behavior) {
        this.swipe = behavior;
        this.activePointer = -1;
    }

    @Override // com.bumptech.glide.DragCallback
    public final void onCaptured(View view, int n) {
        this.activePointer = n;
        this.startX = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.swipe;
            // The behavior's flag is raised only while the parent's disallow request runs and is
            // cleared right after it.
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = false;
        }
    }

    @Override // com.bumptech.glide.DragCallback
    public final void onDragStateChanged(int n) {
    }

    @Override // com.bumptech.glide.DragCallback
    public final void onPositionChanged(View view, int n, int n2) {
        // Fade band in pixels: fully opaque up to width, transparent from width2. Example: a 200px
        // view with start 0.1 and end 0.6 gives 20 and 120, so a 70px drag yields alpha 1 - 50/100
        // = 0.5.
        float width = ((float) view.getWidth()) * this.swipe.alphaStartSwipeDistance;
        float width2 = ((float) view.getWidth()) * this.swipe.alphaEndSwipeDistance;
        float abs = (float) Math.abs(n - this.startX);
        if (abs <= width) {
            view.setAlpha(1.0f);
        } else if (abs >= width2) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((abs - width) / (width2 - width))), 1.0f));
        }
    }

    @Override // com.bumptech.glide.DragCallback
    public final void onReleased(View view, float f, float f2) {
        int i;
        boolean z;
        this.activePointer = -1;
        int width = view.getWidth();
        if (f != 0.0f) {
            // Layout direction 1 is right-to-left; it flips which velocity sign counts as the end
            // side.
            if (view.getLayoutDirection() == 1) {
                i = 1;
            } else {
                i = 0;
            }
            int i2 = this.swipe.swipeDirection;
            // With a nonzero velocity the view is dismissed when swipeDirection is 2, when it is 0
            // and the fling heads to the end side (rightward in LTR), or when it is 1 and the
            // fling heads to the start side. Any other swipeDirection keeps the view.
            if (i2 != 2 && (i2 == 0 ? i != 0 ? !(f < 0.0f) : !(f > 0.0f) : i2 != 1 || (i != 0 ? !(f > 0.0f) : !(f < 0.0f)))) {
                z = false;
            } else {
                z = true;
            }
        } else if (Math.abs(view.getLeft() - this.startX) >= Math.round(((float) view.getWidth()) * 0.5f)) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            // The target is a full width left of startX on a leftward fling or when the view sits
            // left of startX, and otherwise a full width right.
            if (f < 0.0f || view.getLeft() < this.startX) {
                width = this.startX - width;
            } else {
                width = this.startX + width;
            }
        } else {
            width = this.startX;
        }
        // True means the helper still has to move the view, so the runnable is posted for the next
        // frame and carries whether this was a dismissal.
        if (this.swipe.viewDragHelper.settleCapturedViewAt(width, view.getTop())) {
            view.postOnAnimation(new SettleRunnable(this.swipe, view, z));
        } else if (z) {
            // Already at the dismiss target, so report the dismissal straight away.
            new SettleRunnable(this.swipe, view, z).run();
        }
    }

    @Override // com.bumptech.glide.DragCallback
    public final boolean canCapture(View view, int n) {
        int i = this.activePointer;
        // A second pointer cannot take a view that another pointer already holds.
        if (i != -1 && i != n) {
            return false;
        }
        if (this.swipe.canSwipeDismissView(view)) {
            return true;
        }
        return false;
    }

    @Override // com.bumptech.glide.DragCallback
    public final int clampHorizontal(View view, int n) {
        int i;
        int i2;
        int i4;
        if (view.getLayoutDirection() == 1) {
            i = 1;
        } else {
            i = 0;
        }
        int i3 = this.swipe.swipeDirection;
        // Allowed left range: direction 0 spans startX to startX+width in LTR and startX-width to
        // startX in RTL, direction 1 mirrors this, and any other value allows both sides. Example:
        // startX 0, width 300, direction 0 in LTR, n = -40 clamps to 0.
        if (i3 == 0) {
            if (i != 0) {
                i2 = this.startX - view.getWidth();
            } else {
                i2 = this.startX;
            }
            if (i != 0) {
                i4 = this.startX;
            } else {
                i4 = view.getWidth() + this.startX;
            }
        } else if (i3 != 1) {
            i2 = this.startX - view.getWidth();
            i4 = view.getWidth() + this.startX;
        } else {
            if (i != 0) {
                i2 = this.startX;
            } else {
                i2 = this.startX - view.getWidth();
            }
            if (i != 0) {
                i4 = view.getWidth() + this.startX;
            } else {
                i4 = this.startX;
            }
        }
        return Math.min(Math.max(i2, n), i4);
    }

    @Override // com.bumptech.glide.DragCallback
    public final int clampVertical(View view, int n) {
        // Returning the current top pins the view vertically.
        return view.getTop();
    }

    @Override // com.bumptech.glide.DragCallback
    public final int horizontalRange(View view) {
        return view.getWidth();
    }
}
