// Stands in for the analytics SDK: a client that keeps what it is given in memory and sends nothing.
// The user-property operations an identify call carries.
package ops;

public enum IdentifyOperation {
    SET,
    UNSET
}
