// Stands in for the analytics SDK: a client that keeps what it is given in memory and sends nothing.
// One stored identity: user id and device id.
package identitymodel;

public final class UserIdentity {
    public final String userId;
    public final String deviceId;

    public UserIdentity(String userId, String deviceId) {
        this.userId = userId;
        this.deviceId = deviceId;
    }
}
