/*
 * Continuation for PurchaseOfferManager.showTrialExpiredOffer. On resume it stores the result,
 * sets the sign bit of state, and calls showTrialExpiredOffer again with itself so that the method
 * continues from its saved step.
 */
package app.billing.offers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceCallContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final PurchaseOfferManager this$0;

    public ServiceCallContinuation(PurchaseOfferManager purchaseOfferManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = purchaseOfferManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.showTrialExpiredOffer(null, this);
    }
}
