/*
 * Zero-argument function that supplies parts of the host activity's ViewModel setup, resolved
 * through requireActivity on each call. $r8$classId decides the result. Ids 0, 3 and 6 return the
 * activity's ViewModelStore, and ids 1, 4 and 7 return its default CreationExtras. Ids 2, 5 and
 * any other value return its default ViewModelProvider.Factory. Calling it while the fragment has
 * no activity makes requireActivity throw IllegalStateException.
 */
package app.billing.offers;

import androidx.lifecycle.ViewModelProvider;

import com.fenlano.app.ui.main.MainFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelProvider extends Lambda implements Function0 {
    public final int $r8$classId;
    public final MainFragment $this_activityViewModels;

    public FragmentViewModelProvider(MainFragment fragment, int i) {
        super(0);
        this.$r8$classId = i;
        this.$this_activityViewModels = fragment;
    }

    @Override
    public final Object invoke() {
        // Ids outside 0 to 7 fall into default, so an unexpected id quietly yields the factory
        // instead of failing.
        switch (this.$r8$classId) {
            case 0:
                return this.$this_activityViewModels.requireActivity().getViewModelStore();
            case 1:
                return this.$this_activityViewModels.requireActivity().getDefaultViewModelCreationExtras();
            case 2: {
                ViewModelProvider.Factory defaultViewModelProviderFactory = this.$this_activityViewModels.requireActivity().getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
            }
            case 3:
                return this.$this_activityViewModels.requireActivity().getViewModelStore();
            case 4:
                return this.$this_activityViewModels.requireActivity().getDefaultViewModelCreationExtras();
            case 5: {
                ViewModelProvider.Factory defaultViewModelProviderFactory1 = this.$this_activityViewModels.requireActivity().getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory1;
            }
            case 6:
                return this.$this_activityViewModels.requireActivity().getViewModelStore();
            case 7:
                return this.$this_activityViewModels.requireActivity().getDefaultViewModelCreationExtras();
            default: {
                ViewModelProvider.Factory defaultViewModelProviderFactory2 = this.$this_activityViewModels.requireActivity().getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory2;
            }
        }
    }
}
