package runnables;

import android.app.Activity;

/**
 * Runnable doing its kind's work on one captured value. Kind 29 closes the widget's trampoline
 * activity once its action has run.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                ((Activity) this.target).finish();
                return;
        }
    }
}
