/*
 * Global layout listener that watches the root window insets of a ConstraintLayout. While flags[0]
 * is set, it records in flags[1] that inset type 8 was visible. On a later layout pass where that
 * type is no longer visible, it posts the deferred action to the layout.
 */
package app.login;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import task.DeferredAction;

import com.fenlano.app.ui.login.LoginActivity;

import java.util.WeakHashMap;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final ConstraintLayout layout;
   public final boolean[] flags;
   public final DeferredAction action;

   public LayoutReadyListener(ConstraintLayout layout, boolean[] flags, DeferredAction action) {
      this.layout = layout;
      this.flags = flags;
      this.action = action;
   }

   @Override
   public final void onGlobalLayout() {
      int i = LoginActivity.INITIAL_VALUE;
      View root = this.layout;
      WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(root);
      // Insets are null when the view is not attached to a window, and the pass is then skipped.
      if (insets != null) {
         boolean[] flags = this.flags;
         if (flags[0]) {
            // While the inset type is visible it only marks the flag and returns, so the action
            // never runs during that state.
            if (insets.isVisible(8)) {
               flags[1] = true;
               return;
            }

            // This method never clears flags[1]. Each later hidden-state layout pass posts the
            // action again until other code resets the flag.
            if (flags[1]) {
               root.post(this.action);
            }
         }
      }
   }
}
