package app.billing.ui;

import com.fenlano.app.ui.ultra.UltraUserFragment;
import kotlin.Unit;
import fragmentapi.UiFragment;
import functions.Action;

public final class UltraUserLambda implements Action {
   public final int index;
   public final UltraUserFragment fragment;

   public UltraUserLambda(UltraUserFragment fragment, int index) {
      super();
      this.index = index;
      this.fragment = fragment;
   }

   @Override
   public Object invoke() {
      // Index 0 yields the user id argument, any other index pops the back stack.
      switch(this.index) {
         case 0:
            String userId = this.fragment.requireArguments().getString("ultra_user");
            if (userId == null) {
               // A missing argument becomes an empty string rather than null, so later equals
               // checks never see null.
               userId = new String();
            }
            return userId;
         default:
            UiFragment host = this.fragment;
            // Popping a detached fragment would find no navigation controller, hence the isAdded
            // check.
            if (host.isAdded()) {
               com.bumptech.glide.e_2.n(host).popBackStack();
            }
            return Unit.INSTANCE;
      }
   }
}
