/*
 * Function object whose behavior depends on index. With 0 it reads the user id from the fragment's
 * arguments; any other value leaves the screen.
 */
package app.billing.ui;

import com.fenlano.app.ui.ultra.UltraUserFragment;
import kotlin.Unit;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.functions.Function0;

public final class UltraUserLambda implements Function0 {
   public final int index;
   public final UltraUserFragment fragment;

   public UltraUserLambda(UltraUserFragment fragment, int index) {
      super();
      this.index = index;
      this.fragment = fragment;
   }

   @Override
   public Object invoke() {
      switch(this.index) {
         case 0:
            String userId = this.fragment.requireArguments().getString("ultra_user");
            // A missing "ultra_user" entry yields an empty string, never null. requireArguments
            // still throws if the fragment has no arguments bundle at all.
            if (userId == null) {
               userId = new String();
            }
            return userId;
         default:
            Fragment host = this.fragment;
            // Pops only while the fragment is added, so no nav controller is looked up for a
            // detached fragment.
            if (host.isAdded()) {
               NavHostFragment.findNavController(host).popBackStack();
            }
            return Unit.INSTANCE;
      }
   }
}
