/*
 * Preference listener that asks WidgetUpdater.updateWidgets to refresh the widgets after any
 * preference change. It ignores which preferences object and which key changed.
 */
package widget;

import kotlin.jvm.internal.Intrinsics;

public final class PrefsListener implements android.content.SharedPreferences.OnSharedPreferenceChangeListener {

   public final android.content.Context context;

   public PrefsListener(android.content.Context context) {
      this.context = context;
   }

   @Override
   public final void onSharedPreferenceChanged(android.content.SharedPreferences sharedPreferences, java.lang.String str) {
      Intrinsics.checkNotNull(this.context);
      widget.WidgetUpdater.updateWidgets(this.context);
   }
}
