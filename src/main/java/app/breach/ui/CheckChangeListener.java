/*
 * Adapts a Kotlin one-argument function to CompoundButton's checked-change listener, boxing the
 * new checked state as a Boolean for the callback.
 */
package app.breach.ui;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects a switch branch; both branches behave the same, so any value gives identical
     * results.
     */
    public final int kind;
    public final Function1 callback;

    public CheckChangeListener(Function1 function1, int i) {
        this.kind = i;
        this.callback = function1;
    }

    // Every kind forwards the new checked state to the callback.
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Function1 function1 = this.callback;
        switch (this.kind) {
            case 0:
                // The button argument is only null-checked and otherwise ignored.
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                function1.invoke(Boolean.valueOf(z));
                return;
            default:
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                function1.invoke(Boolean.valueOf(z));
                return;
        }
    }
}
