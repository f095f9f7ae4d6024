/*
 * Gives, per caseId, one of the three pieces a ViewModelProvider needs from the hosting activity:
 * its ViewModelStore for 0, its default creation extras for 1 and its default factory otherwise,
 * so the signup-and-subscribe screen's view model is scoped to the activity.
 */
package app.auth2;

import androidx.lifecycle.ViewModelProvider;

import com.fenlano.app.ui.signup.SignupAndSubscribeFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SubscribeOwnerProvider extends Lambda implements Function0 {
    public final int caseId;
    public final SignupAndSubscribeFragment fragment;

    public SubscribeOwnerProvider(SignupAndSubscribeFragment fragment, int caseId) {
        super(0);
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Each call asks the activity anew, so the fragment must be attached when invoke runs.
        switch (this.caseId) {
            case 0:
                return this.fragment.requireActivity().getViewModelStore();
            case 1:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                ViewModelProvider.Factory defaultViewModelProviderFactory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
        }
    }
}
