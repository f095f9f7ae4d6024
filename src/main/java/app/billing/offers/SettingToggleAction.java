package app.billing.offers;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * A LiveData observer that hands each emitted value to the wrapped callback. The kind tells the
 * registration sites apart (StreamUtils.observeViewModel passes 1 for purchase errors); every kind
 * forwards the value unchanged.
 */
public final class SettingToggleAction implements Observer {
    public final Function1 callback;
    public final int kind;

    public SettingToggleAction(Function1 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        this.callback.invoke(value);
    }
}
