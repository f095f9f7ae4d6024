/*
 * Same resume pattern for outer.w: result takes the resumed value, label gains its sign bit, and
 * the call repeats with this object as continuation; request persists between calls.
 */
package app.auth.remote;

import com.fenlano.app.data.model.request.TwoFactorRequest;

public final class TwoFactorVerifyContinuation extends j5.c_2 {
    public TwoFactorRequest request;
    public Object result;
    public int label;
    public final A5.l_2 outer;

    public TwoFactorVerifyContinuation(A5.l_2 accountClient, j5.c_2 continuation) {
        super(continuation);
        this.outer = accountClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.w(null, false, null, this);
    }
}
