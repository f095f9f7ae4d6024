/*
 * Runnable with two jobs chosen by kind. Kind 0 checks whether either login input has focus. When
 * that state differs from the stored flag, it animates the ConstraintLayout between a focused and
 * an idle ConstraintSet. Kind 1 stores a freshly received price map in a shared reference and then
 * refreshes a price label from that map and the currently selected billing cycle. The focus state
 * array and the two ObjectRefs are owned by the creator and shared with it, so changes made here
 * are visible to the code that holds them.
 */
package app.login;

import android.transition.TransitionManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.constraintlayout.widget.ConstraintSet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.billing.ui.UltraUpgradeFlow;

import com.fenlano.app.ui.login.LoginActivity;

import java.util.Map;

public final class FocusLayoutTask implements Runnable {
   public final int kind;
   public final Object flags;
   public final Object action;
   public final Object layout;
   public final Object view;
   public final Object input;

   /**
    * focusState must have at least two slots. Slot 0 holds the last applied focus state and slot 1
    * is cleared here whenever that state changes.
    */
   public FocusLayoutTask(LoginActivity activity, boolean[] focusState, ConstraintLayout constraintLayout, ConstraintSet focusedConstraints, ConstraintSet idleConstraints) {
      this.kind = 0;
      this.flags = activity;
      this.action = focusState;
      this.layout = constraintLayout;
      this.view = focusedConstraints;
      this.input = idleConstraints;
   }

   /**
    * The flow argument is not stored. Only the two references, the map, the label and the host
    * reach run.
    */
   public FocusLayoutTask(ObjectRef priceRef, Map prices, ObjectRef selectionRef, UltraUpgradeFlow flow, TextView label, FragmentActivity host) {
      this.kind = 1;
      this.flags = priceRef;
      this.action = prices;
      this.layout = selectionRef;
      this.view = label;
      this.input = host;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0: {
         LoginActivity activity = (LoginActivity)this.flags;
         boolean[] focusState = (boolean[])this.action;
         ConstraintLayout constraintLayout = (ConstraintLayout)this.layout;
         ConstraintSet focusedConstraints = (ConstraintSet)this.view;
         ConstraintSet idleConstraints = (ConstraintSet)this.input;
         boolean focused;
         // Focus counts as present if either the username or the password input holds it. Moving
         // focus between those two inputs changes nothing.
         if (!activity.binding.usernameInput.hasFocus() && !activity.binding.passwordInput.hasFocus()) {
            focused = false;
         } else {
            focused = true;
         }

         // Switch the constraint set only when the focus state actually changes.
         if (focused != focusState[0]) {
            focusState[0] = focused;
            focusState[1] = false;
            // The delayed transition must begin before the new constraints are applied, so that
            // the change is animated and not snapped into place.
            TransitionManager.beginDelayedTransition(constraintLayout);
            (!focused ? idleConstraints : focusedConstraints).applyTo(constraintLayout);
            constraintLayout.setConstraintSet(null);
            constraintLayout.requestLayout();
         }
         return;
      }
      default: {
         ObjectRef priceRef = (ObjectRef)this.flags;
         Map prices = (Map)this.action;
         ObjectRef selectionRef = (ObjectRef)this.layout;
         TextView label = (TextView)this.view;
         FragmentActivity host = (FragmentActivity)this.input;
         // Throws if the price map is null, so priceRef never ends up holding null.
         Intrinsics.checkNotNull(prices);
         // Writes the map into the shared reference before the label update, which then reads it
         // back from that reference. Other holders of priceRef see the same latest prices.
         priceRef.element = prices;
         UltraUpgradeFlow.Companion.updatePriceLabel((app.billing2.BillingCycle) selectionRef.element, (Map) priceRef.element, label, host);
         return;
      }
      }
   }
}
