/*
 * Runs a callback after every text change and ignores the before and during events. Kinds 0 and 1
 * call the Function0 directly. Any other kind casts it to ActionTask first, so such a watcher
 * needs an ActionTask or the first edit throws ClassCastException. The edited text itself is never
 * passed on.
 */
package app.billing.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.login.ActionTask;
import kotlin.jvm.functions.Function0;

public final class TextChangeWatcher implements TextWatcher {
    public final int kind;
    public final Function0 callback;

    public TextChangeWatcher(int i, Function0 action) {
        this.kind = i;
        this.callback = action;
    }

    private final void skipBeforeFirst(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipChangeFirst(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipBeforeSecond(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipChangeSecond(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipBeforeThird(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void skipChangeThird(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 0:
                this.callback.invoke();
                return;
            case 1:
                this.callback.invoke();
                return;
            default:
                ((ActionTask) this.callback).invoke();
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence text, int i, int i2, int i3) {
        int kind = this.kind;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence text, int i, int i2, int i3) {
        int kind = this.kind;
    }
}
