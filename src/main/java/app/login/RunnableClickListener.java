/*
 * Click listener that runs its DeferredAction directly on the calling thread each time an attached
 * view is clicked, whichever view that is.
 */
package app.login;

import android.view.View;

import task.DeferredAction;

import com.fenlano.app.ui.login.LoginActivity;

public final class RunnableClickListener implements View.OnClickListener {
   public final int kind;
   public final DeferredAction action;

   public RunnableClickListener(DeferredAction action, int kind) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public final void onClick(View view) {
      int i = LoginActivity.INITIAL_VALUE;
      this.action.run();
   }
}
