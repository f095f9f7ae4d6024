/*
 * Empty interface that declares no methods; implementing it adds no behaviour.
 */
package app.device;

public interface TvApprovalMarker {
}
