/*
 * Cleanup for when a dialog goes away: it cancels the coroutine job and the value animator held in
 * the two shared references, if either is set. The references are read at dismissal time, so
 * whatever was stored last is what gets stopped.
 */
package app.inapp;

import android.animation.ValueAnimator;
import android.content.DialogInterface;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.Job;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Ref.ObjectRef<ValueAnimator> $anim;
    public final Ref.ObjectRef<Job> $job;

    public DialogDismissListener(Ref.ObjectRef<Job> objectRef, Ref.ObjectRef<ValueAnimator> objectRef2) {
        this.$job = objectRef;
        this.$anim = objectRef2;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Job job = this.$job.element;
        if (job != null) {
            job.cancel(null);
        }
        ValueAnimator valueAnimator = this.$anim.element;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }
}
