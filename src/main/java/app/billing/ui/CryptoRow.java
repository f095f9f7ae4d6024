/*
 * Immutable value holding a row id, its CryptoState and whether it is selected, with value-based
 * equality, hashing and a readable string form.
 */
package app.billing.ui;

public final class CryptoRow {
   public final int id;
   public final CryptoState state;
   public final boolean selected;

   public CryptoRow(int id, CryptoState state, boolean selected) {
      super();
      this.id = id;
      this.state = state;
      this.selected = selected;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CryptoRow)) {
         return false;
      } else {
         CryptoRow row = (CryptoRow)other;
         // State is compared with != by reference, not with equals.
         if (this.id != row.id) {
            return false;
         } else if (this.state != row.state) {
            return false;
         } else {
            return this.selected == row.selected;
         }
      }
   }

   @Override
   public int hashCode() {
      var rowId = this.id;
      // Combines fields with multiplier 31 in the order id, state, selected: ((id*31) +
      // stateHash)*31 + selectedHash. For example, id 2 with a state hash of 5 and selected false
      // gives (62+5)*31 + 1237 = 3314. The state must be non-null, or this throws.
      return Boolean.hashCode(this.selected) + (this.state.hashCode() + Integer.hashCode(rowId) * 31) * 31;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("CryptoRow(id=");
      builder.append(this.id);
      builder.append(", state=");
      builder.append(this.state);
      builder.append(", selected=");
      builder.append(this.selected);
      builder.append(')');
      return builder.toString();
   }
}
