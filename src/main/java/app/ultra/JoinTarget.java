/*
 * Immutable description of a server to join: five nullable text fields, a nullable seat count and
 * a login flag, with field-wise equality, a matching hash and a readable form. All three methods
 * visit the fields in the same order as the constructor parameters, and they use the same fields,
 * so equal targets hash alike.
 */
package app.ultra;

public final class JoinTarget {
    public final String title;
    public final String country;
    public final String flag;
    public final String ip;
    public final String ownerName;

    /**
     * Boxed, so a missing count is null rather than 0. Equality and hashing treat null as its own
     * value.
     */
    public final Integer seatsLeft;
    public final boolean hasLogin;

    public JoinTarget(String title, String country, String flag, String ip, String ownerName, Integer seatsLeft, boolean hasLogin) {

        this.title = title;
        this.country = country;
        this.flag = flag;
        this.ip = ip;
        this.ownerName = ownerName;
        this.seatsLeft = seatsLeft;
        this.hasLogin = hasLogin;
    }


    public final boolean equals(Object other) {
        boolean equal = true;
        // Identical references return true at once and a non-JoinTarget gives false. Otherwise the
        // six nullable fields are compared null-safely, and hasLogin is compared last.
        if (this != other) {
            if ((other instanceof JoinTarget)) {
                JoinTarget joinTarget = (JoinTarget) other;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.title, joinTarget.title) && kotlin.jvm.internal.Intrinsics.areEqual(this.country, joinTarget.country) && kotlin.jvm.internal.Intrinsics.areEqual(this.flag, joinTarget.flag) && kotlin.jvm.internal.Intrinsics.areEqual(this.ip, joinTarget.ip) && kotlin.jvm.internal.Intrinsics.areEqual(this.ownerName, joinTarget.ownerName) && kotlin.jvm.internal.Intrinsics.areEqual(this.seatsLeft, joinTarget.seatsLeft)) {
                    return this.hasLogin == joinTarget.hasLogin;
                }
                return false;
            }
            equal = false;
        }
        return equal;
    }

    public final int hashCode() {

        // A base-31 polynomial over the fields in constructor order, with null counting as 0,
        // ending with Boolean.hashCode(hasLogin), which is 1231 or 1237. With every field null and
        // hasLogin false, the result is 1237.
        int result = (this.title == null ? 0 : this.title.hashCode()) * 31;
        int result2 = (this.country == null ? 0 : this.country.hashCode());
        int result3 = (result + result2) * 31;

        result2 = (this.flag == null ? 0 : this.flag.hashCode());

        result3 = (result3 + result2) * 31;
        result = (this.ip == null ? 0 : this.ip.hashCode());
        result3 = (result3 + result) * 31;
        result = (this.ownerName == null ? 0 : this.ownerName.hashCode());
        result3 = (result3 + result) * 31;
        result = (this.seatsLeft == null ? 0 : this.seatsLeft.hashCode());

        return Boolean.hashCode(this.hasLogin) + ((result3 + result) * 31);
    }

    public final String toString() {
        StringBuilder str = new StringBuilder("JoinTarget(title=");
        str.append(this.title);
        str.append(", country=");
        str.append(this.country);
        str.append(", flag=");
        str.append(this.flag);
        str.append(", ip=");
        str.append(this.ip);
        str.append(", ownerName=");
        str.append(this.ownerName);
        str.append(", seatsLeft=");
        str.append(this.seatsLeft);
        str.append(", hasLogin=");
        str.append(this.hasLogin);
        str.append(")");
        return str.toString();
    }
}
