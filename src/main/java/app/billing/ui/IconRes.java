/*
 * Badge identified by a resource id and compared by value. Two instances with the same id are
 * equal and hash alike, so they can stand in for each other in sets and maps.
 */
package app.billing.ui;

public final class IconRes implements Badge {
    public final int resId;

    public IconRes(int i) {
        this.resId = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof IconRes) {
                if (this.resId == ((IconRes) obj).resId) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.resId);
    }

    @Override
    public final String toString() {
        return "Icon(id=" + this.resId + ")";
    }
}
