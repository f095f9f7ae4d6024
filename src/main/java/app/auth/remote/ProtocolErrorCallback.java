package app.auth.remote;

import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.Unit;
import kotlin.coroutines.SafeContinuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.fenlano.app.data.model.response.ProtocolParams;

/**
 * Error callback for protocol parameters: any failure resumes with a ProtocolParams whose status
 * slot holds "error".
 */
public final class ProtocolErrorCallback implements Function1 {

    public final SafeContinuation continuation;

    public final Ref.ObjectRef subscriptionRef;

    public ProtocolErrorCallback(SafeContinuation continuation, Ref.ObjectRef subscriptionRef) {
        this.continuation = continuation;
        this.subscriptionRef = subscriptionRef;
    }

    @Override
    public final Object invoke(Object obj) {
        // 55 is the default-argument mask for the constructor, leaving the other fields at their
        // defaults.
        ProtocolParams statistics = new ProtocolParams(null, null, null, "error", null, null);
        this.continuation.resumeWith(statistics);
        Object subscription = this.subscriptionRef.element;
        if (subscription == null) {
            Intrinsics.throwUninitializedPropertyAccessException("d");
            throw null;
        }
        ((Disposable) subscription).dispose();
        return Unit.INSTANCE;
    }
}
