// Stands in for the analytics SDK: a client that keeps what it is given in memory and sends nothing.
// The identity store, held in memory: the last identity it was given.
package identity;

import identitymodel.IdentityUpdateType;
import identitymodel.UserIdentity;

public final class IdentityStore {
    private UserIdentity identity = new UserIdentity(null, null);

    public synchronized UserIdentity getIdentity() {
        return identity;
    }

    public synchronized void update(UserIdentity identity, IdentityUpdateType type) {
        this.identity = identity;
    }
}
