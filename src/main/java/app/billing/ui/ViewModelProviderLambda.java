/*
 * Function object that supplies activity-level view model pieces for the fragment: the store, the
 * default creation extras or the default factory. The index chooses which. Indices 3 and 4 repeat
 * 0 and 1, and any index other than 0 to 4 returns the factory.
 */
package app.billing.ui;

import com.fenlano.app.ui.ultra.UltraUserFragment;
import functions.Action;
import runtime.Intrinsics;
import runtime.LambdaBase;

public final class ViewModelProviderLambda extends LambdaBase implements Action {
   public final int index;
   public final UltraUserFragment fragment;

   public ViewModelProviderLambda(UltraUserFragment fragment, int index) {
      super(0);
      this.index = index;
      this.fragment = fragment;
   }

   @Override
   public Object invoke() {
      // Every case calls requireActivity, which throws if the fragment is not attached, so these
      // suppliers must run after attach.
      switch(this.index) {
         case 0:
            return this.fragment.requireActivity().getViewModelStore();
         case 1:
            return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
         case 2:
            var factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            // Checks that the factory is non-null, naming the source expression in the failure
            // message.
            Intrinsics.d("requireActivity().defaultViewModelProviderFactory", factory);
            return factory;
         case 3:
            return this.fragment.requireActivity().getViewModelStore();
         case 4:
            return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
         default:
            factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
            Intrinsics.d("requireActivity().defaultViewModelProviderFactory", factory);
            return factory;
      }
   }
}
