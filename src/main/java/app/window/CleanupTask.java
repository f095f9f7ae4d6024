package app.window;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import widget.WidgetUpdater;

/**
 * Background work a broadcast hands over with goAsync: it runs, and then the broadcast is
 * finished (onDone). Kind 1 redraws the home-screen widgets; finalUpdate tells an onUpdate call
 * from an options change.
 */
public final class CleanupTask implements Runnable {
    public final int kind;
    public final Context context;
    public final Function0 onDone;
    public final boolean finalUpdate;

    public CleanupTask(int kind, Context context, Function0 onDone, boolean finalUpdate) {
        this.kind = kind;
        this.context = context;
        this.onDone = onDone;
        this.finalUpdate = finalUpdate;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 1:
                default:
                    WidgetUpdater.updateWidgets(this.context);
                    break;
            }
        } finally {
            // The broadcast is finished whatever happened, or it is held open.
            this.onDone.invoke();
        }
    }
}
