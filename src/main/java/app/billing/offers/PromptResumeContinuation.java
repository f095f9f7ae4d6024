/*
 * Saved state for a suspended call to PurchaseOfferManager.emit. When the awaited value arrives,
 * invokeSuspend stores it in result and re-enters emit with a null first argument and itself as
 * the continuation.
 */
package app.billing.offers;

import d5.Unit;
import j5.ContinuationImpl;

public final class PromptResumeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PurchaseOfferManager manager;

    public PromptResumeContinuation(PurchaseOfferManager purchaseOfferManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = purchaseOfferManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the continuation as resumed before re-entering the suspend call
        this.label |= Integer.MIN_VALUE;
        this.manager.emit(null, this);
        return Unit.INSTANCE;
    }
}
