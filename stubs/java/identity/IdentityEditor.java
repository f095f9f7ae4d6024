// Stands in for the analytics SDK: a client that keeps what it is given in memory and sends nothing.
// An edit of the stored identity: starts from the current values; the caller writes the result back to
// the store.
package identity;

import identitymodel.UserIdentity;

public final class IdentityEditor {
    public String userId;
    public String deviceId;
    public final IdentityStore store;

    public IdentityEditor(UserIdentity current, IdentityStore store) {
        this.userId = current.userId;
        this.deviceId = current.deviceId;
        this.store = store;
    }
}
