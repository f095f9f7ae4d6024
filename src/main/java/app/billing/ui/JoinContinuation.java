/*
 * Holds the suspended state of UltraUpgradeFlow.resubscribe2: text, the resumed result and label.
 */
package app.billing.ui;

import coroutines.Continuation;

public final class JoinContinuation extends Continuation {
    public String text;
    public Object result;
    public int label;
    public final UltraUpgradeFlow viewModel;

    public JoinContinuation(UltraUpgradeFlow ultraUpgradeFlow, Continuation continuation) {
        super(continuation);
        this.viewModel = ultraUpgradeFlow;
    }

    @Override // coroutines.Continuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters resubscribe2 with null arguments, passing
        // this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.resubscribe2(null, null, this);
    }
}
