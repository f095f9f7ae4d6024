/*
 * Frame for the suspendable AccountClient.timestamps, keeping the client, four timestamp values
 * and the label between suspensions, then re-entering timestamps on resume.
 */
package app.server.rpc;

import app.account.AccountClient;

public final class TimestampsContinuation extends j5.c_2 {
    public AccountClient savedClient;
    public Long firstTimestamp;
    public Long secondTimestamp;
    public Long thirdTimestamp;
    public Long fourthTimestamp;
    public Object result;
    public int label;
    public final AccountClient client;

    public TimestampsContinuation(AccountClient accountClient, j5.c_2 completion) {
        super(completion);
        this.client = accountClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit, the Kotlin coroutine marker that this frame is being resumed and
        // reused.
        this.label |= Integer.MIN_VALUE;
        return this.client.timestamps(this);
    }
}
