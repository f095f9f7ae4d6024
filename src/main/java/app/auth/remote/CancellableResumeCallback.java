package app.auth.remote;

import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * The constructor argument order selects kind: continuation first gives 0, ref first gives 1.
 */
public final class CancellableResumeCallback implements q5.l_2 {

    public final int kind;

    public final CancellableContinuationImpl continuation;

    public final r5.q_2 ref;

    public CancellableResumeCallback(CancellableContinuationImpl continuation, r5.q_2 ref) {
        this.kind = 0;
        this.continuation = continuation;
        this.ref = ref;
    }

    public CancellableResumeCallback(r5.q_2 ref, CancellableContinuationImpl continuation) {
        this.kind = 1;
        this.ref = ref;
        this.continuation = continuation;
    }

    @Override
    public final Object g(Object obj) {
        switch (this.kind) {
            case 0:
                // Success resumes with the same fixed shared value whatever obj holds.
                this.continuation.resumeWith(e5.s_2.m_3);
                Object subscription = this.ref.m;
                if (subscription != null) {
                    ((O4.b_2) subscription).a();
                    return d5.l_2.a;
                }
                r5.i_2.m("d");
                throw null;
            default:
                // Here the ref receives the HTTP status code, or null when the failure is not an HTTP error.
                Throwable e7 = (Throwable) obj;
                Y5.o_2 exception = e7 instanceof Y5.o_2 ? (Y5.o_2) e7 : null;
                this.ref.m = exception != null ? Integer.valueOf(exception.m) : null;
                // This branch does not dispose any subscription; the caller reads ref.m after
                // resuming.
                this.continuation.resumeWith(null);
                return d5.l_2.a;
        }
    }
}
