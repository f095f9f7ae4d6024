/*
 * Immutable prompt state holding one int message. Two states are equal when the ints match, the
 * hash is the int itself, and the text form is labeled "Notice(" instead of the class name.
 */
package app.login;

public final class Notice2 implements PromptState {
   public final int message;

   public Notice2(int message) {
      this.message = message;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Notice2)) {
         return false;
      } else {
         Notice2 state = (Notice2)other;
         return this.message == state.message;
      }
   }

   @Override
   public final int hashCode() {
      // The hash equals the stored value. For example, Notice2(7).hashCode() returns 7.
      return this.message;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Notice(message=");
      builder.append(this.message);
      builder.append(")");
      return builder.toString();
   }
}
