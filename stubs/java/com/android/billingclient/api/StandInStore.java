// Stands in for Google Play Billing (com.android.billingclient), which is not served here: only the
// members the app calls, answering as an unpaid user.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's own store: the subscription products it answers for, and the purchases it reports.
 * It reports no purchases (unpaid) unless a test sets some with {@link #setPurchasesForTests}.
 */
public final class StandInStore {
    /** productId, billing period, price in micros, formatted price, offer id ("" = base plan), tags. */
    private static final String[][] OFFERS = {
            {"fenlano_monthly_android", "P1M", "9990000", "$9.99", "", ""},
            {"fenlano_monthly_android", "P1M", "9990000", "$9.99", "freetrial", "trial"},
            {"fenlano_annual_android", "P1Y", "59990000", "$59.99", "", ""},
            {"fenlano_annual_android", "P1Y", "59990000", "$59.99", "freetrial", "trial"},
            {"fenlano_ultra_monthly_android", "P1M", "14990000", "$14.99", "", ""},
            {"fenlano_ultra_annual_android", "P1Y", "99990000", "$99.99", "", ""},
            {"fenlano_monthly_winback_android", "P1M", "4990000", "$4.99", "", ""},
    };
    private static final String CURRENCY = "USD";

    private static volatile List<Purchase> purchases = Collections.emptyList();

    private StandInStore() {
    }

    /** Test code only: makes the store report these purchases and complete purchase flows. */
    public static void setPurchasesForTests(List<Purchase> paid) {
        purchases = paid == null ? Collections.<Purchase>emptyList() : new ArrayList<>(paid);
    }

    static List<Purchase> purchases() {
        return purchases;
    }

    /** The older form: one SkuDetails for each asked-for SKU the store knows, when the type is subscriptions. */
    static List<SkuDetails> skuDetails(List<String> skus, String skuType) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : skus) {
            for (String[] row : OFFERS) {
                if (row[0].equals(sku) && BillingClient.ProductType.SUBS.equals(skuType)) {
                    found.add(new SkuDetails(sku));
                    break;
                }
            }
        }
        return found;
    }

    /** The details of each asked-for subscription product the store knows, in the order asked. */
    static List<ProductDetails> productDetails(List<QueryProductDetailsParams.Product> asked) {
        Map<String, List<ProductDetails.SubscriptionOfferDetails>> offers = new LinkedHashMap<>();
        for (String[] row : OFFERS) {
            List<ProductDetails.SubscriptionOfferDetails> list = offers.get(row[0]);
            if (list == null) {
                list = new ArrayList<>();
                offers.put(row[0], list);
            }
            List<ProductDetails.PricingPhase> phases = new ArrayList<>();
            if (row[5].equals("trial")) {
                // Two weeks free, as the sign-up screen says beside the offer (signup_free_for_2_weeks).
                phases.add(new ProductDetails.PricingPhase("Free", 0L, CURRENCY, "P2W"));
            }
            phases.add(new ProductDetails.PricingPhase(row[3], Long.parseLong(row[2]), CURRENCY, row[1]));
            List<String> tags = row[5].isEmpty() ? Collections.<String>emptyList() : Collections.singletonList(row[5]);
            list.add(new ProductDetails.SubscriptionOfferDetails(row[0] + ":" + (row[4].isEmpty() ? "base" : row[4]),
                    row[4].isEmpty() ? null : row[4], tags, new ProductDetails.PricingPhases(phases)));
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : asked) {
            List<ProductDetails.SubscriptionOfferDetails> list = offers.get(product.productId);
            if (list != null && BillingClient.ProductType.SUBS.equals(product.productType)) {
                found.add(new ProductDetails(product.productId, product.productType, list));
            }
        }
        return found;
    }
}
