package app.billing2;

import java.util.List;

/**
 * Purchase listener for clients whose purchase updates are not needed.
 */
public final class NoOpPurchasesListener implements c1.l_2 {
    public static final NoOpPurchasesListener instance = new NoOpPurchasesListener();

    // Ignores purchase updates.
    @Override
    public final void d(c1.f_2 billingResult, List list) {
        // Only checks that billingResult is not null.
        r5.i_2.e("<unused var>", billingResult);
    }
}
