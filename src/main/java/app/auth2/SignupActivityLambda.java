/*
 * Supplies one view-model input from a SignupActivity, chosen by kind when invoked: 0 gives its
 * default ViewModelProvider factory, 1 its ViewModelStore, and any other value its default
 * creation extras. Nothing is cached, so each call asks the activity again.
 */
package app.auth2;

import com.fenlano.app.ui.signup.SignupActivity;

public final class SignupActivityLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final int kind;
    public final SignupActivity activity;

    public SignupActivityLambda(SignupActivity signupActivity, int i) {
        super(0);
        this.kind = i;
        this.activity = signupActivity;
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
