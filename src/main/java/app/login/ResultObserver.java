/*
 * Observer with two behaviors chosen by kind, each casting the observed value and target to its
 * own types. Kind 0 treats the value as a list of billing purchases and checks each purchase's
 * products against two product ids. Kind 1 treats the value as a lifecycle owner. When a non-null
 * owner arrives for a fragment that shows as a dialog, it installs the fragment's view as the
 * dialog's content.
 */
package app.login;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.Objects;

public final class ResultObserver implements Observer {
   public final int kind;
   public final Object target;

   public ResultObserver(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.kind) {
      case 0: {
         List purchases = (List)value;
         LoginResultHandler handler = (LoginResultHandler)this.target;
         // Every list element is cast to Purchase, so the observed list must hold only Purchase
         // objects.
         for (Purchase purchase : (List<Purchase>)purchases) {
            if (purchase.getProducts().contains("fenlano_monthly_android")) {
               handler.getClass();
            }

            if (purchase.getProducts().contains("fenlano_annual_android")) {
               handler.getClass();
            }
         }
         return;
      }
      default: {
         LifecycleOwner owner = (LifecycleOwner)value;
         DialogFragment fragment = (DialogFragment)this.target;
         // A null owner, or a fragment that is not showing as a dialog, leaves everything
         // unchanged.
         if (owner != null && fragment.getShowsDialog()) {
            View view = fragment.requireView();
            // A view that already has a parent cannot become dialog content, so this path throws
            // IllegalStateException.
            if (view.getParent() != null) {
               throw new IllegalStateException("DialogFragment can not be attached to a container view");
            }

            // If no dialog exists yet, the view is left without being attached.
            if (fragment.getDialog() != null) {
               if (FragmentManager.isLoggingEnabled(3)) {
                  Objects.toString(fragment.getDialog());
               }

               fragment.getDialog().setContentView(view);
            }
         }
         return;
      }
      }
   }
}
