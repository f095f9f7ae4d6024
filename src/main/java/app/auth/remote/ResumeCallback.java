/*
 * Callback that resumes a cancellable continuation with the value produced by calling j() on the
 * received A5.L_2, or with null when that step fails. The three branches run identical steps, so
 * kind does not change the outcome. None of them touches a subscription.
 */
package app.auth.remote;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineScope;

public final class ResumeCallback implements q5.l_2 {

    public final int kind;

    /**
     * Resumed once per call to g, in every branch.
     */
    public final CancellableContinuationImpl continuation;

    public final CoroutineScope scope;

    public ResumeCallback(CancellableContinuationImpl continuation, CoroutineScope scope, int kind) {
        this.kind = kind;
        this.continuation = continuation;
        this.scope = scope;
    }

    @Override
    public final Object g(Object obj) {
        switch (this.kind) {
            case 0: {
                A5.L_2 body = (A5.L_2) obj;
                Object text;
                try {
                    // A Throwable from j() is caught and passed to c_2.k, so g itself does not
                    // throw for it. A d5.g_2 result is resumed as null rather than as a value.
                    text = body.j();
                } catch (Throwable e) {
                    text = com.bumptech.glide.c_2.k(e);
                }
                this.continuation.resumeWith(text instanceof d5.g_2 ? null : text);
                return d5.l_2.a;
            }
            case 1: {
                A5.L_2 body = (A5.L_2) obj;
                Object text;
                try {
                    text = body.j();
                } catch (Throwable e) {
                    text = com.bumptech.glide.c_2.k(e);
                }
                this.continuation.resumeWith(text instanceof d5.g_2 ? null : text);
                return d5.l_2.a;
            }
            default: {
                A5.L_2 body = (A5.L_2) obj;
                Object text;
                try {
                    text = body.j();
                } catch (Throwable e) {
                    text = com.bumptech.glide.c_2.k(e);
                }
                this.continuation.resumeWith(text instanceof d5.g_2 ? null : text);
                return d5.l_2.a;
            }
        }
    }
}
