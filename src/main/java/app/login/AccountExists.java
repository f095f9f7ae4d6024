/*
 * Immutable notice event carrying one email. Two instances are equal exactly when their emails
 * match, and the hash and text form are built from that same email.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;

public final class AccountExists implements NoticeEvent {
   public final String email;

   public AccountExists(String email) {
      this.email = email;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AccountExists)) {
         return false;
      } else {
         AccountExists event = (AccountExists)other;
         // Intrinsics.areEqual is null-safe: two null emails compare equal instead of throwing.
         return Intrinsics.areEqual(this.email, event.email);
      }
   }

   @Override
   public final int hashCode() {
      return this.email.hashCode();
   }

   @Override
   public final String toString() {
      return "AccountExists(email=" + this.email + ")";
   }
}
