/*
 * Label that refers to a string resource id. WidgetRenderer resolves it with getString before
 * showing it. Two ResLabels are equal exactly when their ids match, and the hash is
 * Integer.hashCode of the id, which is the id value itself.
 */
package widget;

import control.Preconditions;

public final class ResLabel extends Preconditions {

   public final int resId;

   public ResLabel(int i) {
      this.resId = i;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this != obj) {
         if (!(obj instanceof ResLabel) || this.resId != ((ResLabel) obj).resId) {
            return false;
         }
         return true;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      return java.lang.Integer.hashCode(this.resId);
   }

   @Override
   public final java.lang.String toString() {
      return "Res(id=" + this.resId + ")";
   }
}
