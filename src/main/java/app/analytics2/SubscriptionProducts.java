/*
 * Read-only view of the product ids; add or remove throws UnsupportedOperationException.
 */
package app.analytics2;

import java.util.Collections;
import java.util.List;

public abstract class SubscriptionProducts {
    public static final List subscriptionProductIds = Collections.unmodifiableList(new ProductIdList());
}
