/*
 * Click listener that runs a stored action. Every branch of the switch, including the default,
 * calls action.invoke() once and returns, so a click has the same effect for any index value.
 */
package app.billing.offers;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class IndexedClickListener implements View.OnClickListener {
    /**
     * Used only to choose a switch branch; negatives and values above 11 fall to the default
     * branch, which behaves like the others.
     */
    public final int index;
    /**
     * Called once per click with no arguments; whatever it returns is discarded.
     */
    public final Function0 action;

    public IndexedClickListener(int index, Function0 action) {
        this.index = index;
        this.action = action;
    }

    @Override 
    public final void onClick(View view) {
        // Each case returns straight after the call, so the action never runs twice for one click.
        switch (this.index) {
            case 0:
                {
                    this.action.invoke();
                    return;
                }
            case 1:
                {
                    this.action.invoke();
                    return;
                }
            case 2:
                {
                    this.action.invoke();
                    return;
                }
            case 3:
                {
                    this.action.invoke();
                    return;
                }
            case 4:
                {
                    this.action.invoke();
                    return;
                }
            case 5:
                {
                    this.action.invoke();
                    return;
                }
            case 6:
                {
                    this.action.invoke();
                    return;
                }
            case 7:
                {
                    this.action.invoke();
                    return;
                }
            case 8:
                {
                    this.action.invoke();
                    return;
                }
            case 9:
                {
                    this.action.invoke();
                    return;
                }
            case 10:
                {
                    this.action.invoke();
                    return;
                }
            case 11:
                {
                    this.action.invoke();
                    return;
                }
            default:
                {
                    this.action.invoke();
                    return;
                }
        }
    }
}
