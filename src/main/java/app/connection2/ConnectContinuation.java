/*
 * Holds the paused state of MainViewModel2.login. Resuming stores the incoming result, sets the
 * top bit of label and re-enters login with the same owner and this object.
 */
package app.connection2;

import internal.ContinuationImpl;

public final class ConnectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MainViewModel2 owner;

    public ConnectContinuation(MainViewModel2 owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return MainViewModel2.login(this.owner, this);
    }
}
