/*
 * Acts as a no-argument callback whose work depends on mode, reading its target from a shared
 * ObjectRef. Mode 0 cancels the Dialog held there; any other mode runs a held Runnable once. It
 * always returns Unit.
 */
package app.dialog;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class DialogAction implements Function0 {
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
                // An empty holder means the dialog was never assigned, which is reported as an
                // uninitialized "dialog" property.
                if (obj == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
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
                // Clearing the holder after running makes a second invoke do nothing, even though
                // the Runnable may be absent the first time.
                holder.element = null;
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
