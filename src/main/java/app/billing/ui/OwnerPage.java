/*
 * Immutable snapshot of an owner's page: member and invite lists, seat and invite counts, rules,
 * the owner name, several feature and request flags, total traffic and per-member shares.
 * Equality, hashing and the string form cover all fourteen fields, so a change in any field makes
 * two pages unequal.
 */
package app.billing.ui;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OwnerPage {
   public final List users;
   public final List invites;
   public final int usersCount;
   public final int seats;
   public final int invitesLeft;
   public final List ownRules;
   /**
    * ownerName is the only field handled null-safely in equals and hashCode. The list fields are
    * dereferenced directly and must be non-null.
    */
   public final String ownerName;
   public final boolean p2p;
   public final boolean threatProtection;
   public final boolean applying;
   public final boolean refused;
   public final long trafficTotal;
   public final ArrayList shares;
   public final boolean asksOwnerName;

   public OwnerPage(List users, List invites, int usersCount, int seats, int invitesLeft, List ownRules, String ownerName, boolean p2p, boolean threatProtection, boolean applying, boolean refused, long trafficTotal, ArrayList shares, boolean asksOwnerName) {
      super();
      this.users = users;
      this.invites = invites;
      this.usersCount = usersCount;
      this.seats = seats;
      this.invitesLeft = invitesLeft;
      this.ownRules = ownRules;
      this.ownerName = ownerName;
      this.p2p = p2p;
      this.threatProtection = threatProtection;
      this.applying = applying;
      this.refused = refused;
      this.trafficTotal = trafficTotal;
      this.shares = shares;
      this.asksOwnerName = asksOwnerName;
   }

   @Override
   public boolean equals(Object other) {
      // Identity short-circuits to true. Otherwise every field must match, with lists compared by
      // their own equals and the owner name compared null-safely.
      if (this != other) {
         if (!(other instanceof OwnerPage)) {
            return false;
         }

         OwnerPage page = (OwnerPage)other;
         if (!this.users.equals(page.users) || !this.invites.equals(page.invites) || this.usersCount != page.usersCount || this.seats != page.seats || this.invitesLeft != page.invitesLeft || !this.ownRules.equals(page.ownRules) || !Intrinsics.areEqual(this.ownerName, page.ownerName) || this.p2p != page.p2p || this.threatProtection != page.threatProtection || this.applying != page.applying || this.refused != page.refused || this.trafficTotal != page.trafficTotal || !this.shares.equals(page.shares) || this.asksOwnerName != page.asksOwnerName) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      // Each step multiplies the running total by 31 before adding the next field, in declaration
      // order from users through asksOwnerName. For example, empty users and invites (hash 1 each)
      // give (1*31 + 1)*31 = 992. Overflow wraps silently, as is usual for hash values.
      int usersHash = (this.users.hashCode() * 31 + this.invites.hashCode()) * 31;
      int countHash = (usersHash + this.usersCount) * 31;
      int seatsHash = (countHash + this.seats) * 31;
      int rulesHash = ((seatsHash + this.invitesLeft) * 31 + this.ownRules.hashCode()) * 31;
      String name = this.ownerName;
      // A null ownerName contributes 0. The four flags follow in the order p2p, threatProtection,
      // applying, refused.
      int flagsHash = (((((rulesHash + (name == null ? 0 : name.hashCode())) * 31 + Boolean.hashCode(this.p2p)) * 31 + Boolean.hashCode(this.threatProtection)) * 31 + Boolean.hashCode(this.applying)) * 31 + Boolean.hashCode(this.refused)) * 31;
      // Long.hashCode folds the 64-bit traffic total into an int by XOR of its high and low
      // halves.
      int trafficHash = (Long.hashCode(this.trafficTotal) + flagsHash) * 31;
      int sharesHash = (this.shares.hashCode() + trafficHash) * 31;
      return Boolean.hashCode(this.asksOwnerName) + sharesHash;
   }

   @Override
   public String toString() {
      // Prints every field in declaration order; lists appear through their own toString.
      StringBuilder builder = new StringBuilder();
      builder.append("OwnerPage(users=");
      builder.append(this.users);
      builder.append(", invites=");
      builder.append(this.invites);
      builder.append(", usersCount=");
      builder.append(this.usersCount);
      builder.append(", seats=");
      builder.append(this.seats);
      builder.append(", invitesLeft=");
      builder.append(this.invitesLeft);
      builder.append(", ownRules=");
      builder.append(this.ownRules);
      builder.append(", ownerName=");
      builder.append(this.ownerName);
      builder.append(", p2p=");
      builder.append(this.p2p);
      builder.append(", threatProtection=");
      builder.append(this.threatProtection);
      builder.append(", applying=");
      builder.append(this.applying);
      builder.append(", refused=");
      builder.append(this.refused);
      builder.append(", trafficTotal=");
      builder.append(this.trafficTotal);
      builder.append(", shares=");
      builder.append(this.shares);
      builder.append(", asksOwnerName=");
      builder.append(this.asksOwnerName);
      builder.append(')');
      return builder.toString();
   }
}
