/*
 * Maps store product ids to plans and reads an optional tier override. planForProductId is the
 * single lookup, used by isUltraProduct, and selectBestOffer picks among a product's offers.
 */
package app.billing2;

import app.billing.offers.ActionRunner;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class Plans {
    private Plans() {}

    public static final Plans INSTANCE = new Plans();
    public static final List<String> ultraProductIds = kotlin.collections.CollectionsKt.listOf(new String[]{"fenlano_ultra_monthly_android", "fenlano_ultra_annual_android"});

    /**
     * kotlin.Lazy runs the ActionRunner once on the first getValue and caches its result for later
     * calls.
     */
    public static final kotlin.Lazy overrideTier = kotlin.LazyKt.lazy(new ActionRunner(8));

    public static String getOverrideTier() {
        return (String) overrideTier.getValue();
    }

    public static Plan getOverridePlan() {
        String overrideTier = getOverrideTier();
        // The override always gives an annual plan; any other value, null included, means no
        // override.
        if (Intrinsics.areEqual(overrideTier, "standard")) return new Plan(Tier.STANDARD, BillingCycle.ANNUAL);
        if (Intrinsics.areEqual(overrideTier, "ultra")) return new Plan(Tier.ULTRA, BillingCycle.ANNUAL);
        return null;
    }

    public static boolean isUltraProduct(String productId) {
        Plan plan = planForProductId(productId);
        Tier tier = plan != null ? plan.tier : null;
        // Unknown or null ids yield no plan and so false.
        return tier == Tier.ULTRA;
    }

    public static Plan planForProductId(String productId) {
        if (productId == null) return null;
        switch (productId) {
            case "fenlano_ultra_monthly_android": return new Plan(Tier.ULTRA, BillingCycle.MONTHLY);
            // The winback id shares the standard monthly plan.
            case "fenlano_monthly_winback_android":
            case "fenlano_monthly_android": return new Plan(Tier.STANDARD, BillingCycle.MONTHLY);
            case "fenlano_ultra_annual_android": return new Plan(Tier.ULTRA, BillingCycle.ANNUAL);
            case "fenlano_annual_android": return new Plan(Tier.STANDARD, BillingCycle.ANNUAL);
            default: return null;
        }
    }

    // Picks the first offer without an id and without a promo tag, else falls back.
    public static Offer selectBestOffer(ArrayList offers) {
        Object selected = null;
        outer:
        for (Object candidate : offers) {
            // Every element must be an Offer; the cast throws otherwise.
            Offer offer = (Offer) candidate;
            if (offer.id != null) continue;
            for (String tag : offer.tags) {
                // One promo tag skips the whole offer: of [id set], [no id, promo tag], [no id, no
                // tags] the third is chosen.
                if (OfferTags.PROMO_OFFER_TAGS.contains(tag)) continue outer;
            }
            selected = candidate;
            break;
        }
        Offer best = (Offer) selected;
        return best == null ? com.bumptech.glide.d_2.d(offers, false) : best;
    }
}
