// Stands in for the analytics SDK: a client that keeps what it is given in memory and sends nothing.
// Holds the in-memory identity and its store under one lock; values set while there is no store wait as
// pending values.
package identity;

import state.IdentityState;
import state.PendingValue;

public final class IdentityContainer {
    public final Object lock = new Object();
    public final IdentityState identity;
    public IdentityStore store;
    public PendingValue pendingUserId;
    public PendingValue pendingDeviceId;

    public IdentityContainer(IdentityState identity, IdentityStore store) {
        this.identity = identity;
        this.store = store;
    }
}
