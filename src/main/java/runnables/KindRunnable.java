package runnables;

import com.fenlano.app.ui.quantum.QuantumSafeActivity;

/**
 * Runnable doing its kind's work on its owner. Kind 24 (posted 400 ms after the quantum-safe
 * screen first opens): moves the focus to the screen's post-quantum switch.
 */
public final class KindRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public KindRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                QuantumSafeActivity activity = (QuantumSafeActivity) this.owner;
                if (activity.qs != null && activity.qs.toggle != null) {
                    activity.qs.toggle.requestFocus();
                }
                return;
        }
    }
}
