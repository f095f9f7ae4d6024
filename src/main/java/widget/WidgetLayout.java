/*
 * Value type for one widget layout variant. medium chooses the wider layout that has the
 * favourites list, and compact hides one view. presets lists the four dp sizes that
 * WidgetRenderer.buildSizeMap draws. Each size maps to a variant by width >= 220 for medium and
 * height < 130 for compact.
 */
package widget;

import kotlin.Pair;
import kotlin.collections.ArraysKt;

public final class WidgetLayout {

   public static final java.util.List presets;
   public final boolean compact;
   public final boolean medium;

   static {
      // widget sizes (width, height) in dp
      Pair[] pairArr = {new Pair(Float.valueOf(40.0f), Float.valueOf(40.0f)), new Pair(Float.valueOf(40.0f), Float.valueOf(130.0f)), new Pair(Float.valueOf(220.0f), Float.valueOf(40.0f)), new Pair(Float.valueOf(220.0f), Float.valueOf(130.0f))};
      presets = ArraysKt.asList(pairArr);
   }

   public WidgetLayout(boolean z, boolean z2) {
      this.medium = z;
      this.compact = z2;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof WidgetLayout)) {
         return false;
      }
      WidgetLayout widgetLayout = (WidgetLayout) obj;
      if (this.medium != widgetLayout.medium) {
         return false;
      }
      return this.compact == widgetLayout.compact;
   }

   @Override
   public final int hashCode() {
      // With medium true and compact false, the hash is 1231*31 + 1237 = 39398, so swapping the
      // two flags gives a different hash.
      return java.lang.Boolean.hashCode(this.compact) + (java.lang.Boolean.hashCode(this.medium) * 31);
   }

   @Override
   public final java.lang.String toString() {
      return "WidgetLayout(medium=" + this.medium + ", compact=" + this.compact + ")";
   }
}
