/*
 * Carries the list of TVs as a TvListResult. Two results are equal when their lists hold equal
 * elements in the same order, as ArrayList.equals compares them.
 */
package app.auth.remote;

import java.util.ArrayList;

public final class GotTvs implements TvListResult {

    public final ArrayList tvs;

    public GotTvs(ArrayList arrayList) {
        this.tvs = arrayList;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GotTvs) {
                if (this.tvs.equals(((GotTvs) obj).tvs)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.tvs.hashCode();
    }

    public final String toString() {
        return "Got(tvs=" + this.tvs + ")";
    }
}
