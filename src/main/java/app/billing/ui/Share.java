/*
 * Immutable value for one member's share: an initial, a fraction, whether it belongs to the
 * current user and a byte count. It has field-wise equality, hashing and a string form.
 * ShareBarChart draws one bar per Share.
 */
package app.billing.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Share {
   public final String initial;
   public final float fraction;
   public final boolean you;
   public final long bytes;

   public Share(String initial, float fraction, boolean you, long bytes) {
      super();
      this.initial = initial;
      this.fraction = fraction;
      this.you = you;
      this.bytes = bytes;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Share)) {
         return false;
      } else {
         Share share = (Share)other;
         if (!Intrinsics.areEqual(this.initial, share.initial)) {
            return false;
         } else if (Float.compare(this.fraction, share.fraction) != 0) {
            return false;
         } else if (this.you != share.you) {
            return false;
         } else {
            return this.bytes == share.bytes;
         }
      }
   }

   @Override
   public int hashCode() {
      // Dereferences initial directly, so hashing needs a non-null initial. Fields combine in the
      // order initial, fraction, you, bytes, each step times 31.
      int initialHash = this.initial.hashCode();
      int fractionHash = Float.hashCode(this.fraction);
      return Long.hashCode(this.bytes) + (((fractionHash + initialHash * 31) * 31) + Boolean.hashCode(this.you)) * 31;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Share(initial=");
      builder.append(this.initial);
      builder.append(", fraction=");
      builder.append(this.fraction);
      builder.append(", you=");
      builder.append(this.you);
      builder.append(", bytes=");
      builder.append(this.bytes);
      builder.append(')');
      return builder.toString();
   }
}
