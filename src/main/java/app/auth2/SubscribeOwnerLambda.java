package app.auth2;

import androidx.lifecycle.d0_2;

import com.fenlano.app.ui.signup.SubscribeFragment;

/**
 * Supplies activity-scoped objects lazily: kind 0 and 1 return values from the host activity, any
 * other kind returns its default view model factory.
 */
public final class SubscribeOwnerLambda extends r5.j implements q5.a_2 {

    public final int kind;
    public final SubscribeFragment owner;

    public SubscribeOwnerLambda(SubscribeFragment subscribeFragment, int i) {
        super(0);
        this.kind = i;
        this.owner = subscribeFragment;
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                return this.owner.S().f();
            case 1:
                return this.owner.S().e();
            default:
                // The factory is asserted non-null before it is returned.
                d0_2 f = this.owner.S().d();
                r5.i_2.d("requireActivity().defaultViewModelProviderFactory", f);
                return f;
        }
    }

}
