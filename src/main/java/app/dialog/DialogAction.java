package app.dialog;

import android.app.Dialog;

import callbacks.Callback;
import core.Unit;
import runtime.Intrinsics;
import runtime.ObjectRef;

/**
 * Mode 0 cancels the dialog held in holder. Any other mode runs the held Runnable at most once.
 */
public final class DialogAction implements Callback {
    public final int mode;
    public final ObjectRef holder;

    public DialogAction(ObjectRef holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                Object obj = holder.element;
                if (obj == null) {
                    // The dialog must be stored in holder before this runs, or this throws.
                    Intrinsics.throwUninitialized("dialog");
                    throw null;
                }
                ((Dialog) obj).cancel();
                break;
            }
            default: {
                Runnable r = (Runnable) holder.element;
                if (r != null) {
                    r.run();
                }
                // Cleared after running, so a repeated call does nothing.
                holder.element = null;
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
