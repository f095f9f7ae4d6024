/*
 * Immutable prompt state asking for a code for one email, with an optional note. Equality, hashing
 * and the text form use email and note. The constructor takes note first and email second, which
 * is the reverse of the field order.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;

public final class AskCode implements PromptState {
   public final String email;
   public final Integer note;

   public AskCode(Integer note, String email) {
      this.email = email;
      this.note = note;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AskCode)) {
         return false;
      } else {
         AskCode state = (AskCode)other;
         if (!Intrinsics.areEqual(this.email, state.email)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.note, state.note);
         }
      }
   }

   /**
    * Email must be non-null here, since the constructor does not check it and hashCode calls it
    * directly.
    */
   @Override
   public final int hashCode() {
      int emailHash = this.email.hashCode();
      Integer note = this.note;
      int noteHash;
      if (note == null) {
         noteHash = 0;
      } else {
         noteHash = note.hashCode();
      }

      // A null note adds 0. For example, an email whose hash is 10 with note 2 gives 10 * 31 + 2 =
      // 312.
      return noteHash + emailHash * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("AskCode(email=");
      builder.append(this.email);
      builder.append(", note=");
      builder.append(this.note);
      builder.append(")");
      return builder.toString();
   }
}
