/*
 * Pairs a button label with the callback to run when it is chosen, and compares by both. Without
 * an explicit callback, the callback is an ActionRunner built with 0.
 */
package app.dialog;

import app.billing.offers.ActionRunner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class Action {
    public final ResourceText label;
    public final Function0 run;

    public Action(ResourceText label) {
        this(label, new ActionRunner(0));
    }

    public Action(ResourceText label, Function0 run) {
        Intrinsics.checkNotNullParameter(run, "run");
        this.label = label;
        this.run = run;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Action)) {
            return false;
        }
        Action other = (Action) o;
        return Intrinsics.areEqual(label, other.label) && Intrinsics.areEqual(run, other.run);
    }

    /**
     * The label is hashed without a null check, so hashing an Action needs a non-null label; the
     * 31 multiplier keeps the label's part apart from the callback's part.
     */
    @Override
    public final int hashCode() {
        int result = label.hashCode() * 31;
        return run.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Action(label=" + label + ", run=" + run + ")";
    }
}
