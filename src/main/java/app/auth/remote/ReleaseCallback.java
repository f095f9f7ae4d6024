/*
 * Function callback that releases a resource kept in target when invoked, ignoring its argument.
 * Kind 0 disposes the Disposable held in a Ref.ObjectRef; any other kind ends a BillingClient
 * connection.
 */
package app.auth.remote;

public final class ReleaseCallback implements kotlin.jvm.functions.Function1 {

    public final int kind;

    /**
     * Its type must match kind; a mismatch fails with ClassCastException in invoke.
     */
    public final Object target;

    public ReleaseCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Object subscription = ((kotlin.jvm.internal.Ref.ObjectRef) this.target).element;
                if (subscription != null) {
                    ((io.reactivex.rxjava3.disposables.Disposable) subscription).dispose();
                    return kotlin.Unit.INSTANCE;
                }
                // Reached when the Ref was never filled; throws
                // UninitializedPropertyAccessException naming "d".
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("d");
                throw null;
            default:
                ((com.android.billingclient.api.BillingClient) this.target).endConnection();
                return kotlin.Unit.INSTANCE;
        }
    }
}
