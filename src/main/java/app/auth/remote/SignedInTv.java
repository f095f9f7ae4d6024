/*
 * Value type for one TV signed in to an account, with six text fields that are compared, hashed
 * and printed in declaration order. Only id and name are dereferenced when hashing, so those two
 * must be non-null there, while the other four may be null.
 */
package app.auth.remote;

import kotlin.jvm.internal.Intrinsics;

/** A TV signed in to the account. */
public final class SignedInTv {
    public final String id;
    public final String platform;
    public final String name;
    public final String approvedBy;
    public final String created;
    public final String lastSeen;

    public SignedInTv(String id, String platform, String name, String approvedBy, String created, String lastSeen) {
        this.id = id;
        this.platform = platform;
        this.name = name;
        this.approvedBy = approvedBy;
        this.created = created;
        this.lastSeen = lastSeen;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SignedInTv)) {
            return false;
        }
        SignedInTv other = (SignedInTv) o;
        // Fields are compared with null-aware equality, so two null values match; the first field
        // that differs ends the check.
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.platform, other.platform)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.approvedBy, other.approvedBy)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.created, other.created)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastSeen, other.lastSeen)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard chain with a multiplier of 31 over the fields, where a null optional field
        // counts as 0. For id hash 1, name hash 2 and the rest null, the steps give 961, then
        // 29853, 925443, 28688733 and a final 28688733.
        int hash1 = this.id.hashCode();
        String str = this.platform;
        int hash2 = str == null ? 0 : str.hashCode();
        int result1 = (hash1 * 31 + hash2) * 31;
        int hash3 = (result1 + this.name.hashCode()) * 31;
        String str2 = this.approvedBy;
        int hash4 = str2 == null ? 0 : str2.hashCode();
        int result2 = (hash3 + hash4) * 31;
        String str3 = this.created;
        int hash5 = str3 == null ? 0 : str3.hashCode();
        int result3 = (result2 + hash5) * 31;
        String str4 = this.lastSeen;
        int hash6 = str4 == null ? 0 : str4.hashCode();
        int result = result3 + hash6;
        return result;
    }

    @Override
    public final String toString() {
        // Produces text such as SignedInTv(id=a, platform=null, name=b, approvedBy=null,
        // created=null, lastSeen=null), with null fields printed as the word null.
        StringBuilder builder = new StringBuilder("SignedInTv(id=" + this.id + ", platform=" + this.platform + ", name=");
        builder.append(this.name + ", approvedBy=" + this.approvedBy + ", created=");
        builder.append(this.created);
        builder.append(", lastSeen=");
        builder.append(this.lastSeen);
        builder.append(")");
        return builder.toString();
    }
}
