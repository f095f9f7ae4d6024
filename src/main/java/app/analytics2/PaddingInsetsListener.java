/*
 * Window-insets listener for a view. It either hands the chosen insets to a callback or, when
 * there is none, applies them as the view's padding. Cutout insets are included only when the flag
 * is set. The insets object is returned unchanged, so it is not consumed and can still reach other
 * listeners.
 */
package app.analytics2;

import android.view.View;

import graphics.WindowInset;

import insets.WindowInsetsInfo;
import insets.WindowInsetsListener;

import q5.l_2;

public final class PaddingInsetsListener implements WindowInsetsListener {
   public final boolean includeCutout;
   public final l_2 onInsetsApplied;

   public PaddingInsetsListener(boolean includeCutout, l_2 onInsetsApplied) {
      this.includeCutout = includeCutout;
      this.onInsetsApplied = onInsetsApplied;
   }

   @Override
   public final WindowInsetsInfo onApplyWindowInsets(View view, WindowInsetsInfo compat) {
      // system bars and overlays, plus the display cutout when requested
      WindowInset insets = compat.compat.getInsets(519 | (this.includeCutout ? 128 : 0));
      l_2 cb = this.onInsetsApplied;
      if (cb != null) {
         // When a callback is given, the view's padding is left untouched.
         cb.g(insets);
      } else {
         view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
      }

      return compat;
   }
}
