package app.reflect;

import com.fenlano.app.ui.signup.SignupAndSubscribeFragment;

/**
 * SignupAndSubscribeFragment::afterPurchaseError as a no-argument function, passed to each dialog that ends a purchase
 * attempt (the last argument, 6 to 10, tells the call sites apart and changes nothing).
 */
public final class FunctionRef extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {

    public FunctionRef(int arity, Object receiver, Class owner, String name, String signature, int unused, int flags, int site) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        ((SignupAndSubscribeFragment) this.receiver).afterPurchaseError();
        return kotlin.Unit.INSTANCE;
    }
}
