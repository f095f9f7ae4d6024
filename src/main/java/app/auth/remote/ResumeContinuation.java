/*
 * Adapts one callback to a stored continuation by resuming it with either a response or null.
 * $r8$classId, fixed at construction, picks the branch, so one class covers six call sites. A
 * Throwable given to an error branch is dropped, so the resumed side sees only null and cannot
 * tell one error from another.
 */
package app.auth.remote;

import kotlin.Unit;
import kotlin.coroutines.SafeContinuation;
import kotlin.jvm.functions.Function1;
import retrofit2.Response;

public final class ResumeContinuation implements Function1 {
    public final int $r8$classId;
    public final SafeContinuation continuation;

    public ResumeContinuation(SafeContinuation continuation, int i) {
        this.$r8$classId = i;
        this.continuation = continuation;
    }

    // Even variants resume with the response, odd variants resume with null on error.
    @Override
    public final Object invoke(Object obj) {
        // Only ids 0, 2 and 4 forward the argument; every other id, including 6 or a negative one,
        // falls to default and resumes with null.
        switch (this.$r8$classId) {
            case 0:
                Response response = (Response) obj;
                this.continuation.resumeWith(response);
                return Unit.INSTANCE;
            case 1:
                Throwable th = (Throwable) obj;
                this.continuation.resumeWith(null);
                return Unit.INSTANCE;
            case 2:
                Response response2 = (Response) obj;
                this.continuation.resumeWith(response2);
                return Unit.INSTANCE;
            case 3:
                Throwable th2 = (Throwable) obj;
                this.continuation.resumeWith(null);
                return Unit.INSTANCE;
            case 4:
                Response response3 = (Response) obj;
                this.continuation.resumeWith(response3);
                return Unit.INSTANCE;
            default:
                Throwable th3 = (Throwable) obj;
                this.continuation.resumeWith(null);
                return Unit.INSTANCE;
        }
    }
}
