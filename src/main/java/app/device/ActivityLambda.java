/*
 * Returns one of three view-model lookups from the approval activity, chosen by kind: 0 gives its
 * default view-model provider factory, 1 its view-model store, and any other value its default
 * creation extras.
 */
package app.device;

import com.fenlano.app.ui.account.TvApprovalActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityLambda extends Lambda implements Function0 {
    public final int kind;
    public final TvApprovalActivity activity;

    public ActivityLambda(TvApprovalActivity tvApprovalActivity, int i) {
        // super(0) gives the lambda an arity of zero, which matches Function0.
        super(0);
        this.kind = i;
        this.activity = tvApprovalActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
