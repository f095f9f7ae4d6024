/*
 * Immutable value pairing a name with an ends string, either of which may be null, with null-safe
 * equality, hashing and a string form.
 */
package app.billing.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Waiting {
   public final String name;
   public final String ends;

   public Waiting(String name, String ends) {
      super();
      this.name = name;
      this.ends = ends;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Waiting)) {
         return false;
      } else {
         Waiting waiting = (Waiting)other;
         if (!Intrinsics.areEqual(this.name, waiting.name)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.ends, waiting.ends);
         }
      }
   }

   @Override
   public int hashCode() {
      String value = this.name;
      int endsHash = 0;
      int nameHash;
      if (value == null) {
         nameHash = 0;
      } else {
         nameHash = value.hashCode();
      }

      value = this.ends;
      if (value != null) {
         endsHash = value.hashCode();
      }

      // A null field hashes to 0. With both null the result is 0; with a null name and ends "a" it
      // is "a".hashCode(), which is 97.
      return endsHash + nameHash * 31;
   }

   @Override
   public String toString() {
      return "Waiting(name=" + this.name + ", ends=" + this.ends + ")";
   }
}
