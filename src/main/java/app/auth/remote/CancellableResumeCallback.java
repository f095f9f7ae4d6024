/*
 * Function callback that finishes a suspended fetch in one of two ways. One kind resumes the
 * coroutine with an empty list and then disposes the subscription kept in a Ref.ObjectRef. The
 * other records the HTTP status of a failure in the Ref and resumes with null. Which kind runs is
 * fixed by the constructor used, since the two differ only in argument order.
 */
package app.auth.remote;

import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import retrofit2.HttpException;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class CancellableResumeCallback implements Function1 {

    /**
     * 0 from the (continuation, ref) constructors and 1 from the (ref, continuation) one; invoke
     * switches on it.
     */
    public final int kind;

    public final CancellableContinuationImpl continuation;

    public final Ref.ObjectRef ref;

    /** The form the fetchers use, with the continuation suspendCancellableCoroutine hands them. */
    public CancellableResumeCallback(kotlinx.coroutines.CancellableContinuation continuation, Ref.ObjectRef ref) {
        // The cast fails with ClassCastException if the continuation is not a
        // CancellableContinuationImpl.
        this((CancellableContinuationImpl) continuation, ref);
    }

    public CancellableResumeCallback(CancellableContinuationImpl continuation, Ref.ObjectRef ref) {
        this.kind = 0;
        this.continuation = continuation;
        this.ref = ref;
    }

    public CancellableResumeCallback(Ref.ObjectRef ref, CancellableContinuationImpl continuation) {
        this.kind = 1;
        this.ref = ref;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The continuation is resumed before the Ref is checked. The caller therefore gets
                // its empty list even when the Ref was never filled and the next step throws
                // UninitializedPropertyAccessException naming "d".
                this.continuation.resumeWith(CollectionsKt.emptyList());
                Object subscription = this.ref.element;
                if (subscription != null) {
                    ((Disposable) subscription).dispose();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("d");
                throw null;
            default:
                // Here the ref receives the HTTP status code, or null when the failure is not an HTTP error.
                Throwable e7 = (Throwable) obj;
                HttpException exception = e7 instanceof HttpException ? (HttpException) e7 : null;
                this.ref.element = exception != null ? Integer.valueOf(exception.code()) : null;
                this.continuation.resumeWith(null);
                return Unit.INSTANCE;
        }
    }
}
