/*
 * Billing connection that can also be notified of a billing event through onBillingEvent.
 */
package app.billing;

import app.connection.BillingConnection;

public interface BillingCallback extends BillingConnection {
    void onBillingEvent();
}
