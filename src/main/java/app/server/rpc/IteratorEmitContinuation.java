/*
 * Frame for the suspendable AccountClient.emit, keeping the client, iterator and label between
 * suspensions and re-entering emit on resume.
 */
package app.server.rpc;

import app.account.AccountClient;

import java.util.Iterator;

public final class IteratorEmitContinuation extends j5.c_2 {
    public AccountClient savedClient;
    public Iterator iterator;
    public Object result;
    public int label;
    public final AccountClient client;

    public IteratorEmitContinuation(AccountClient accountClient, j5.c_2 completion) {
        super(completion);
        this.client = accountClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit, the Kotlin coroutine marker that this frame is being resumed and
        // reused.
        this.label |= Integer.MIN_VALUE;
        return this.client.emit(this);
    }
}
