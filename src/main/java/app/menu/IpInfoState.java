/*
 * Immutable pair of a loading flag and the last IP test reply, compared by value so that a state
 * flow can tell a new state from a repeat.
 */
package app.menu;

import com.fenlano.app.data.model.response.TestIPResponseModel;

public final class IpInfoState {
    public final boolean loading;
    public final TestIPResponseModel reply;

    public IpInfoState(boolean loading, TestIPResponseModel reply) {
        this.loading = loading;
        this.reply = reply;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IpInfoState)) {
            return false;
        }
        IpInfoState other = (IpInfoState) obj;
        if (this.loading != other.loading || !kotlin.jvm.internal.Intrinsics.areEqual(this.reply, other.reply)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with a multiplier of 31. For example, loading=true with a null
        // reply gives 1231 * 31 + 0 = 38161.
        int iHashCode = Boolean.hashCode(this.loading) * 31;
        TestIPResponseModel reply = this.reply;
        return iHashCode + (reply == null ? 0 : reply.hashCode());
    }

    @Override
    public final String toString() {
        // The printed prefix is "IpInfo", not the class name.
        return "IpInfo(loading=" + this.loading + ", reply=" + this.reply + ")";
    }
}
