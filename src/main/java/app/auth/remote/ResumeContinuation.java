/*
 * Adapts one callback to a stored continuation by resuming it with either a response or null.
 * $r8$classId, fixed at construction, picks the branch, so one class covers six call sites. A
 * Throwable given to an error branch is dropped, so the resumed side sees only null and cannot
 * tell one error from another.
 */
package app.auth.remote;

public final class ResumeContinuation implements q5.l_2 {
    public final int $r8$classId;
    public final h5.l_2 continuation;

    public ResumeContinuation(h5.l_2 continuation, int i) {
        this.$r8$classId = i;
        this.continuation = continuation;
    }

    // Even variants resume with the response, odd variants resume with null on error.
    @Override
    public final Object g(Object obj) {
        // Only ids 0, 2 and 4 forward the argument; every other id, including 6 or a negative one,
        // falls to default and resumes with null.
        switch (this.$r8$classId) {
            case 0:
                Y5.P_2 response = (Y5.P_2) obj;
                this.continuation.resumeWith(response);
                return d5.l_2.a;
            case 1:
                Throwable th = (Throwable) obj;
                this.continuation.resumeWith(null);
                return d5.l_2.a;
            case 2:
                Y5.P_2 response2 = (Y5.P_2) obj;
                this.continuation.resumeWith(response2);
                return d5.l_2.a;
            case 3:
                Throwable th2 = (Throwable) obj;
                this.continuation.resumeWith(null);
                return d5.l_2.a;
            case 4:
                Y5.P_2 response3 = (Y5.P_2) obj;
                this.continuation.resumeWith(response3);
                return d5.l_2.a;
            default:
                Throwable th3 = (Throwable) obj;
                this.continuation.resumeWith(null);
                return d5.l_2.a;
        }
    }
}
