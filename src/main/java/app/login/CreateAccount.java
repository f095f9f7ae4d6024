/*
 * Immutable notice event that asks to create an account for one email, with an optional note.
 * Equality checks email and note null-safely, and the hash folds both with multiplier 31.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;

public final class CreateAccount implements NoticeEvent {
   public final String email;
   public final Integer note;

   /**
    * Note comes before email in the parameter list. Neither value is checked for null here, but
    * hashCode needs email to be non-null.
    */
   public CreateAccount(Integer note, String email) {
      this.email = email;
      this.note = note;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CreateAccount)) {
         return false;
      } else {
         CreateAccount event = (CreateAccount)other;
         if (!Intrinsics.areEqual(this.email, event.email)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.note, event.note);
         }
      }
   }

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

      // A null note counts as 0. For example, an email hash of 3 with note 7 gives 3 * 31 + 7 =
      // 100.
      return noteHash + emailHash * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("CreateAccount(email=");
      builder.append(this.email);
      builder.append(", note=");
      builder.append(this.note);
      builder.append(")");
      return builder.toString();
   }
}
