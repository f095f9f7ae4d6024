/*
 * Resume point for ApiContext.signIn: invokeSuspend records the value it was resumed with and
 * calls signIn again, passing itself.
 */
package app.auth.remote;

import coroutines.BaseContinuation;

public final class SignInContinuation extends BaseContinuation {

    public String email;
    public ApiContext api;
    public Object result;
    public int state;
    public final ApiContext source;

    public SignInContinuation(ApiContext start, BaseContinuation continuation) {
        super(continuation);
        this.source = start;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored before the call so the value is in place when signIn is re-entered.
        this.result = obj;
        // Flag the resumed state before re-entering the suspended call
        this.state |= Integer.MIN_VALUE;
        return this.source.signIn(null, null, this);
    }
}
