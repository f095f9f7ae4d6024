/*
 * Label that carries literal text, the counterpart of ResLabel. WidgetRenderer shows this text as
 * it is in the status line. Equality and the hash depend only on text, and hashCode calls
 * text.hashCode, so a null text throws there.
 */
package widget;

import control.Preconditions;

import kotlin.jvm.internal.Intrinsics;

public final class PlainLabel extends Preconditions {

   public final String text;

   public PlainLabel(String str) {
      this.text = str;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this != obj) {
         if (!(obj instanceof PlainLabel) || !Intrinsics.areEqual(this.text, ((PlainLabel) obj).text)) {
            return false;
         }
         return true;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      return this.text.hashCode();
   }

   @Override
   public final java.lang.String toString() {
      return "Plain(text=" + this.text + ")";
   }
}
