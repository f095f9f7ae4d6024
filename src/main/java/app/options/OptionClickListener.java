package app.options;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Click listener doing its kind's action on two captured values. Kind 18: the cancel button of the
 * update download dialog closes the dialog and runs the cancel action (an UpdateFactory).
 */
public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public OptionClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default:
                ((Dialog) this.first).dismiss();
                ((Function0) this.second).invoke();
                return;
        }
    }
}
