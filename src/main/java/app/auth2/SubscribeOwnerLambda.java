/*
 * Supplies the host activity's view-model inputs for SubscribeFragment, chosen by kind: 0 gives
 * the activity's ViewModelStore, 1 its creation extras, and other values its default factory. All
 * three come from requireActivity(), so a view model built with them is scoped to the activity and
 * shared with it. Invoking before the fragment is attached throws IllegalStateException.
 */
package app.auth2;

import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.fenlano.app.ui.signup.SubscribeFragment;

public final class SubscribeOwnerLambda extends Lambda implements Function0 {

    public final int kind;
    public final SubscribeFragment owner;

    public SubscribeOwnerLambda(SubscribeFragment subscribeFragment, int i) {
        super(0);
        this.kind = i;
        this.owner = subscribeFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.owner.requireActivity().getViewModelStore();
            case 1:
                return this.owner.requireActivity().getDefaultViewModelCreationExtras();
            default:
                ViewModelProvider.Factory f = this.owner.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(f, "requireActivity().defaultViewModelProviderFactory");
                return f;
        }
    }

}
