/*
 * Runs when a shown Message's dialog closes: it fires the message's dismiss callback, then shows
 * the next queued message. The BooleanRef is shared with whoever created the listener; when it
 * holds true, the callback is skipped. If the activity is finishing or destroyed, the queue is
 * emptied instead of showing more.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import java.util.ArrayDeque;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final BooleanRef holder;
    public final Message message;
    public final Activity activity;
    public final DialogQueue queue;

    public DismissListener(BooleanRef holder, Message message, Activity activity, DialogQueue queue) {
        this.holder = holder;
        this.message = message;
        this.activity = activity;
        this.queue = queue;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        final ArrayDeque items = queue.queue;
        // The callback is onDismiss when set, otherwise the secondary action's run, otherwise
        // none; a message with neither runs nothing here.
        if (!holder.element) {
            final Function0 onDismiss = message.onDismiss;
            final Function0 value =
                    onDismiss != null ? onDismiss : (message.secondary != null ? message.secondary.run : null);
            if (value != null) {
                value.invoke();
            }
        }

        // With an empty queue, current becomes null and nothing is shown, so the next message to
        // arrive is not blocked by a stale current.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            queue.current = items.isEmpty() ? null : (Message) items.removeFirst();
            if (queue.current != null) {
                PopupPresenter.showMessage(activity, queue.current, queue);
            }
        } else {
            // Pending messages are dropped so none is shown against an activity that is going
            // away.
            items.clear();
            queue.current = null;
        }
    }
}
