/*
 * Wraps one row view in a FrameLayout so that a horizontal swipe slides the row aside and uncovers
 * an action label behind it, on the side chosen by leftSide. Touches flow through
 * onInterceptTouchEvent, which decides when a gesture becomes a drag, and then onTouchEvent, which
 * follows the finger and on release calls settle to animate open or closed. setOffset is the one
 * place that moves the row, swaps its background and resizes the label. Rows that share one f_2
 * holder coordinate through its n field, which names the open row, so opening one row closes the
 * previous one.
 */
package app.breach.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import M.f_2;

import listeners.AnimatorUpdateCallback;

import app.login.SwitchAction;

import app.ui.adapter.OptionClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeRevealLayout extends FrameLayout {
    public final TextView actionLabel;
    /**
     * -1 for a left-side label and 1 for a right-side one. Multiplying by it lets the same offset
     * formulas serve both sides.
     */
    public final float direction;
    public boolean dragging;
    public float downX;
    public float downY;
    public final LinearLayout content;
    public final Drawable contentBackground;
    /**
     * The fully open offset: 96dp in pixels, for example 288px at density 3. A drag may overshoot
     * to 1.5 times this value.
     */
    public final float maxOffset;
    /**
     * Current reveal distance in pixels; 0 means closed. Drags clamp it to the range 0 to 1.5 ×
     * maxOffset.
     */
    public float offset;
    /**
     * Holder shared with sibling rows; its n field refers to the row that currently claims to be
     * open, or null.
     */
    public final f_2 openRow;
    /**
     * The background used on the row while it is open: the reveal colour layered under the row's
     * original background. filterNotNull drops the original when the row had none.
     */
    public final LayerDrawable revealBackground;
    public ValueAnimator settleAnimator;
    /**
     * The offset at the last down event; drag moves are applied relative to it.
     */
    public float startOffset;
    /**
     * The minimum finger movement, in pixels, before a swipe counts, taken from the system's
     * scaled touch slop.
     */
    public final float touchSlop;
    /**
     * One tracker per gesture: obtained on down, then recycled and set to null on up or cancel.
     */
    public VelocityTracker velocityTracker;

    public SwipeRevealLayout(Context context, LinearLayout row, String label, int labelColor, int revealColor, boolean leftSide, f_2 rows, SwitchAction switchAction) {
        super(context);
        this.content = row;
        this.openRow = rows;
        this.maxOffset = getResources().getDisplayMetrics().density * 96.0f;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.direction = leftSide ? -1.0f : 1.0f;
        this.contentBackground = row.getBackground();
        this.revealBackground = new LayerDrawable((Drawable[]) kotlin.collections.ArraysKt.filterNotNull(new Drawable[]{new ColorDrawable(revealColor), this.contentBackground}).toArray(new Drawable[0]));
        TextView textView = new TextView(context);
        textView.setText(label);
        textView.setTextColor(-1);
        textView.setTextSize(2, 17.0f);
        textView.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
        textView.setGravity(17);
        textView.setMaxLines(1);
        int padding = (int) (8 * textView.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);
        textView.setBackgroundColor(labelColor);
        // The label starts invisible with zero width and only appears once setOffset grows it.
        textView.setVisibility(4);
        textView.setOnClickListener(new OptionClickListener(8, this, switchAction));
        this.actionLabel = textView;
        // The label is added before the row, so the row draws on top of it and covers it until it
        // slides away.
        addView(textView, new FrameLayout.LayoutParams(0, -1, leftSide ? 3 : 5));
        addView(row, new FrameLayout.LayoutParams(-1, -2));
    }

    // Animates to the target offset; an opening row closes whichever row was open before
    private final void settle(float target) {
        ValueAnimator valueAnimator = this.settleAnimator;
        if (valueAnimator != null) {
            // Cancelling first stops an older animation from writing its values over the new one.
            valueAnimator.cancel();
        }
        f_2 openRowHolder = this.openRow;
        SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) openRowHolder.n;
        // A positive target claims the shared holder, closing the previously open row first. A
        // target of 0 clears the holder only when this row holds it, so closing this row never
        // clears another row's claim.
        if (target > 0.0f) {
            if (swipeRevealLayout != this) {
                if (swipeRevealLayout != null) {
                    swipeRevealLayout.close();
                }
                openRowHolder.n = this;
            }
        } else if (swipeRevealLayout == this) {
            openRowHolder.n = null;
        }
        // When there is no distance to cover, setOffset is applied directly, so the background and
        // label still match the target without a zero-length animation.
        if (this.offset == target) {
            setOffset(target);
            return;
        }
        // Animates from the current offset to the target over 200ms with deceleration;
        // AnimatorUpdateCallback(5, this) receives each frame.
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(this.offset, target);
        valueAnimatorOfFloat.setDuration(200L);
        valueAnimatorOfFloat.setInterpolator(new DecelerateInterpolator());
        valueAnimatorOfFloat.addUpdateListener(new AnimatorUpdateCallback(5, this));
        valueAnimatorOfFloat.start();
        this.settleAnimator = valueAnimatorOfFloat;
    }

    public final void close() {
        settle(0.0f);
    }

    public final void setOffset(float newOffset) {
        this.offset = newOffset;
        // Translation is -offset × direction. Example: with a right-side label (direction 1),
        // offset 50 moves the row 50px left; with a left-side label, the same offset moves it 50px
        // right.
        this.content.setTranslationX((-newOffset) * this.direction);
        // The reveal background is used only while the offset is above 0. The identity check
        // avoids resetting the same drawable on every animation frame.
        Drawable drawable = newOffset > 0.0f ? this.revealBackground : this.contentBackground;
        LinearLayout linearLayout = this.content;
        if (linearLayout.getBackground() != drawable) {
            linearLayout.setBackground(drawable);
        }
        this.actionLabel.setVisibility(newOffset > 0.0f ? 0 : 4);
        ViewGroup.LayoutParams layoutParams = this.actionLabel.getLayoutParams();
        // The label width follows the offset truncated to an int (47.8 becomes 47), so the label
        // fills the strip the row has moved off. Layout params are only updated when that width
        // changes.
        int width = (int) newOffset;
        if (layoutParams.width != width) {
            layoutParams.width = width;
            this.actionLabel.setLayoutParams(layoutParams);
        }
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        // Stops any running animation and gives up the open-row claim, so the holder does not keep
        // pointing at this detached row.
        ValueAnimator valueAnimator = this.settleAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        f_2 openRowHolder = this.openRow;
        if (openRowHolder.n == this) {
            openRowHolder.n = null;
        }
        super.onDetachedFromWindow();
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "ev");
        // A new tracker is started for each gesture, and a leftover one from an unfinished gesture
        // is recycled first.
        if (motionEvent.getActionMasked() == 0) {
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.recycle();
            }
            this.velocityTracker = VelocityTracker.obtain();
        }
        VelocityTracker velocityTracker2 = this.velocityTracker;
        if (velocityTracker2 != null) {
            velocityTracker2.addMovement(motionEvent);
        }
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked == 0) {
            ValueAnimator valueAnimator = this.settleAnimator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            // On down, any settle animation is cancelled, and the start point and offset that
            // later moves are measured from are recorded.
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
            this.startOffset = this.offset;
            this.dragging = false;
        } else if (actionMasked == 1 || actionMasked == 3) {
            this.dragging = false;
            VelocityTracker velocityTracker3 = this.velocityTracker;
            if (velocityTracker3 != null) {
                velocityTracker3.recycle();
            }
            this.velocityTracker = null;
        } else if (actionMasked == 2 && !this.dragging) {
            // Example with a right-side label (direction 1) and a slop of 8: a 20px move left with
            // 5px of vertical movement gives dx = -20. Since 20 > 8, 20 > 5 and (-dx) × 1 = 20 >
            // 0, a drag starts. The same move to the right on a closed row gives -20 ≤ 0 and is
            // left to the child.
            float dx = motionEvent.getX() - this.downX;
            float yAbs = Math.abs(motionEvent.getY() - this.downY);
            float fAbs = Math.abs(dx);
            float slop = this.touchSlop;
            // Only a mostly horizontal move past the slop that opens the row, or moves an already open one, starts a drag
            if (fAbs <= slop || Math.abs(dx) <= yAbs || (this.startOffset <= 0.0f && (-dx) * this.direction <= 0.0f)) {
                return this.dragging;
            }
            this.dragging = true;
            ViewParent parent = getParent();
            if (parent != null) {
                // Once the swipe is claimed, ancestors such as a scrolling list may no longer
                // intercept the rest of the gesture.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            // A drag that starts from closed claims the shared holder at once, closing any other
            // open row before this one begins to move.
            if (this.offset == 0.0f) {
                f_2 openRowHolder = this.openRow;
                SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) openRowHolder.n;
                if (swipeRevealLayout != this) {
                    if (swipeRevealLayout != null) {
                        swipeRevealLayout.close();
                    }
                    openRowHolder.n = this;
                }
            }
            // Returning true takes the rest of the gesture away from the child row, which then
            // receives a cancel event.
            return true;
        }
        return this.dragging;
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "ev");
        if (motionEvent.getActionMasked() == 0) {
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.recycle();
            }
            this.velocityTracker = VelocityTracker.obtain();
        }
        VelocityTracker velocityTracker2 = this.velocityTracker;
        if (velocityTracker2 != null) {
            velocityTracker2.addMovement(motionEvent);
        }
        int actionMasked = motionEvent.getActionMasked();
        float max = this.maxOffset;
        float dir = this.direction;
        if (actionMasked == 2) {
            if (this.dragging) {
                ValueAnimator valueAnimator = this.settleAnimator;
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                }
                // The new offset is the start offset minus the finger's movement along the
                // direction, clamped to 0 through 1.5 × max. Example: direction 1, start 0, max
                // 288 and a 100px move left give 0 - (-100 × 1) = 100. A 500px move left clamps to
                // 432.
                setOffset(kotlin.ranges.RangesKt.coerceIn(this.startOffset - ((motionEvent.getX() - this.downX) * dir), 0.0f, max * 1.5f));
            }
        } else if (actionMasked == 1 || actionMasked == 3) {
            if (this.dragging) {
                VelocityTracker velocityTracker3 = this.velocityTracker;
                if (velocityTracker3 != null) {
                    velocityTracker3.computeCurrentVelocity(1000);
                }
                // Velocity is in pixels per second and carries the same sign as the offset, so a
                // fling toward opening is positive. Example: offset 100, max 288 and a 500px/s
                // fling give 100 + 0.15 × 500 = 175 > 144, so the row opens. A cancel event always
                // settles closed.
                float xVelocity = -(velocityTracker3 != null ? velocityTracker3.getXVelocity() : 0.0f) * dir;
                // A released drag opens fully when offset plus fling momentum passes half the width
                settle(motionEvent.getActionMasked() == 1 && this.offset + (xVelocity * 0.15f) > max / ((float) 2) ? max : 0.0f);
            }
            this.dragging = false;
            VelocityTracker velocityTracker4 = this.velocityTracker;
            if (velocityTracker4 != null) {
                velocityTracker4.recycle();
            }
            this.velocityTracker = null;
        }
        // Claiming the down event makes the rest of the gesture reach this view; after that, it
        // returns true only while dragging.
        return this.dragging || motionEvent.getActionMasked() == 0;
    }
}
