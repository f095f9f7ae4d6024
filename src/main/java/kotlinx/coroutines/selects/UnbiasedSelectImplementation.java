/*
 * Subclass of SelectImplementation whose constructor passes null to the superclass, and whose
 * overrides g and j both end by throwing a NullPointerException raised by throw null.
 */
package kotlinx.coroutines.selects;

import continuation.Continuation;

import java.util.Collections;

import functions.SuspendFunction;

public class UnbiasedSelectImplementation<R> extends SelectImplementation<R> {

    protected UnbiasedSelectImplementation() {
        super(null);
    }

    @Override
    public final Object g(Continuation continuation) {
        try {
            Collections.shuffle(null);
            throw null;
        } catch (Throwable e) {
            throw null;
        }
    }

    @Override
    public final void j(SelectClause1 selectClause1, SuspendFunction block) {
        throw null;
    }
}
