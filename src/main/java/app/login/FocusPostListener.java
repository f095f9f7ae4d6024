/*
 * Focus listener that reacts to any focus change on the views it is attached to. It posts the
 * focus layout task to the layout's message queue and does not run it inline. The task reads focus
 * itself later, so the hasFocus argument is ignored.
 */
package app.login;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlano.app.ui.login.LoginActivity;

public final class FocusPostListener implements View.OnFocusChangeListener {
   public final ConstraintLayout layout;
   public final FocusLayoutTask action;

   public FocusPostListener(ConstraintLayout layout, FocusLayoutTask action) {
      this.layout = layout;
      this.action = action;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      int i = LoginActivity.INITIAL_VALUE;
      // Posting lets the focus change finish first, so the task sees the final focus state of both
      // inputs.
      this.layout.post(this.action);
   }
}
