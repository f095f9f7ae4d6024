/*
 * Holds saved fields and a progress label for a suspended outer.e call. invokeSuspend stores the
 * resumed value in result, sets the sign bit of label while keeping its low bits, and passes
 * itself back into outer.e with null and false arguments.
 */
package app.auth.remote;

import com.fenlano.app.data.model.request.TwoFactorRequest;

public final class TwoFactorSubmitContinuation extends j5.c_2 {
    public boolean flag;
    public TwoFactorRequest request;
    public Object result;
    public q5.l_2 scope;
    public r5.q_2 stateA;
    public r5.q_2 stateB;
    public int label;
    public final A5.l_2 outer;

    public TwoFactorSubmitContinuation(A5.l_2 accountClient, j5.c_2 continuation) {
        super(continuation);
        this.outer = accountClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.e(null, false, null, this);
    }
}
