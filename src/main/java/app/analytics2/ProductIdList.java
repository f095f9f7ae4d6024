/*
 * Mutable list seeded with the monthly and the annual subscription product ids, in that order.
 */
package app.analytics2;

import java.util.ArrayList;

public final class ProductIdList extends ArrayList {
    public ProductIdList() {
        super();
        add("fenlano_monthly_android");
        add("fenlano_annual_android");
    }
}
