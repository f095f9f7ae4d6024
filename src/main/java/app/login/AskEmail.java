/*
 * Immutable prompt state holding the email text typed so far, with an optional note. The
 * constructor rejects a null typed value, so equality, hashing and toString can rely on it.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;

public final class AskEmail implements PromptState {
   public final String typed;
   public final Integer note;

   public AskEmail(Integer note, String typed) {
      // Throws at once on a null typed value instead of failing later inside hashCode.
      Intrinsics.checkNotNullParameter(typed, "typed");
      this.typed = typed;
      this.note = note;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AskEmail)) {
         return false;
      } else {
         AskEmail state = (AskEmail)other;
         if (!Intrinsics.areEqual(this.typed, state.typed)) {
            return false;
         } else {
            // Both states need the same note, with null matching only null, in addition to the
            // same typed text.
            return Intrinsics.areEqual(this.note, state.note);
         }
      }
   }

   @Override
   public final int hashCode() {
      int typedHash = this.typed.hashCode();
      Integer note = this.note;
      int noteHash;
      if (note == null) {
         noteHash = 0;
      } else {
         noteHash = note.hashCode();
      }

      // A null note adds 0. For example, typed "a" (hash 97) with no note gives 97 * 31 + 0 =
      // 3007.
      return noteHash + typedHash * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("AskEmail(typed=");
      builder.append(this.typed);
      builder.append(", note=");
      builder.append(this.note);
      builder.append(")");
      return builder.toString();
   }
}
