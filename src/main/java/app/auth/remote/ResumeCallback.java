package app.auth.remote;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.ResponseBody;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineScope;

/**
 * Reads the response body as text and resumes with it; all three kinds do the same thing.
 */
public final class ResumeCallback implements Function1 {

    public final int kind;

    public final CancellableContinuationImpl continuation;

    public final CoroutineScope scope;

    public ResumeCallback(CancellableContinuationImpl continuation, CoroutineScope scope, int kind) {
        this.kind = kind;
        this.continuation = continuation;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                ResponseBody body = (ResponseBody) obj;
                Object text;
                try {
                    text = body.string();
                } catch (Throwable e) {
                    // A read failure is wrapped and the continuation resumes with null instead of
                    // throwing.
                    text = ResultKt.createFailure(e);
                }
                this.continuation.resumeWith(text instanceof Result.Failure ? null : text);
                return Unit.INSTANCE;
            }
            case 1: {
                ResponseBody body = (ResponseBody) obj;
                Object text;
                try {
                    text = body.string();
                } catch (Throwable e) {
                    text = ResultKt.createFailure(e);
                }
                this.continuation.resumeWith(text instanceof Result.Failure ? null : text);
                return Unit.INSTANCE;
            }
            default: {
                ResponseBody body = (ResponseBody) obj;
                Object text;
                try {
                    text = body.string();
                } catch (Throwable e) {
                    text = ResultKt.createFailure(e);
                }
                this.continuation.resumeWith(text instanceof Result.Failure ? null : text);
                return Unit.INSTANCE;
            }
        }
    }
}
