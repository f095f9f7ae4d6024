/*
 * Immutable notice event pairing the text the user typed with an optional note. Equality, hashing
 * and the text form all use both fields, with typed first and note second.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;

public final class AddEmail implements NoticeEvent {
   public final String typed;
   public final Integer note;

   public AddEmail(Integer note, String typed) {
      // Rejects a null typed value with an exception, so hashCode can call typed.hashCode()
      // without a null check.
      Intrinsics.checkNotNullParameter(typed, "typed");
      this.typed = typed;
      this.note = note;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AddEmail)) {
         return false;
      } else {
         AddEmail event = (AddEmail)other;
         if (!Intrinsics.areEqual(this.typed, event.typed)) {
            return false;
         } else {
            // note is compared null-safely, so two events that both have no note are equal if
            // their typed text matches.
            return Intrinsics.areEqual(this.note, event.note);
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

      // Standard 31-multiplier hash in which a null note adds 0. For example, typed "a" (hash 97)
      // with note 5 gives 97 * 31 + 5 = 3012.
      return noteHash + typedHash * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("AddEmail(typed=");
      builder.append(this.typed);
      builder.append(", note=");
      builder.append(this.note);
      builder.append(")");
      return builder.toString();
   }
}
