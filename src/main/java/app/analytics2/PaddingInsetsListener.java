package app.analytics2;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.functions.Function1;

/**
 * Applies window insets as view padding, or hands them to the callback instead when one is given;
 * the view's padding is then left untouched.
 */
public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
   public final boolean includeCutout;
   public final Function1 onInsetsApplied;

   public PaddingInsetsListener(boolean includeCutout, Function1 onInsetsApplied) {
      this.includeCutout = includeCutout;
      this.onInsetsApplied = onInsetsApplied;
   }

   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat compat) {
      // system bars and overlays, plus the display cutout when requested
      Insets insets = compat.getInsets(519 | (this.includeCutout ? 128 : 0));
      Function1 cb = this.onInsetsApplied;
      if (cb != null) {
         cb.invoke(insets);
      } else {
         view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
      }

      // Returns the insets unconsumed so child views still receive them.
      return compat;
   }
}
