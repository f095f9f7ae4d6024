// Stands in for the analytics SDK: a client that keeps what it is given in memory and sends nothing.
// Why a stored identity changed.
package identitymodel;

public enum IdentityUpdateType {
    Updated
}
