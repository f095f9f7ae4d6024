// Stands in for the analytics SDK: a client that keeps what it is given in memory and sends nothing.
// The identity the client stamps on events: the current user id and device id.
package state;

public final class IdentityState {
    public String userId;
    public String deviceId;
}
