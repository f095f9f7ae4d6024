/*
 * Collects a stream of boolean values and reacts when a false follows a true. A true only records
 * that it was seen; a later false resets the target view and cancels the shared job. The reset
 * stops any running animator, clears its reference, returns the view to translation 0 and makes it
 * match its parent's width. It happens at once if the frame is laid out, or is handed to a
 * listener on the frame otherwise.
 */
package app.inapp;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

import layout.LayoutResetListener;

public final class VisibilityCollector implements FlowCollector {
    @Override
    public final Object emit(Object value, Continuation cont) {
        boolean booleanValue = (Boolean) value;
        Ref.BooleanRef ref = this.state;
        // A false before any true does nothing; the flag is never cleared, so every false after
        // the first true repeats the reset.
        if (booleanValue) {
            ref.element = true;
        } else if (ref.element) {
            FrameLayout image = this.layout;
            // The reset needs a finished layout; otherwise a LayoutResetListener gets the animator
            // reference and the view, and the job is still cancelled right away.
            boolean ready = image.isLaidOut() && !image.isLayoutRequested();
            Ref.ObjectRef animatorRef = this.animator;
            View viewTarget = this.view;
            if (ready) {
                ValueAnimator animator = (ValueAnimator) animatorRef.element;
                if (animator != null) {
                    animator.cancel();
                }
                animatorRef.element = null;
                viewTarget.setTranslationX(0.0f);
                ViewGroup.LayoutParams lp = viewTarget.getLayoutParams();
                // -1 is MATCH_PARENT.
                lp.width = -1;
                viewTarget.setLayoutParams(lp);
            } else {
                image.addOnLayoutChangeListener(new LayoutResetListener(animatorRef, viewTarget, 2));
            }
            Job job = (Job) this.job.element;
            if (job != null) {
                job.cancel(null);
            }
        }
        return Unit.INSTANCE;
    }

    public final Ref.BooleanRef state;
    public final FrameLayout layout;
    public final Ref.ObjectRef job;
    public final Ref.ObjectRef animator;
    public final View view;
    public VisibilityCollector(Ref.BooleanRef state, FrameLayout layout, Ref.ObjectRef job, Ref.ObjectRef animator, View view) {
        this.state = state;
        this.layout = layout;
        this.job = job;
        this.animator = animator;
        this.view = view;
    }
}
