package app.billing2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Play offer tags. An offer carrying one of PROMO_OFFER_TAGS is a targeted promotion (win-back or
 * a one-off discount) and is never picked as the regular offer of a plan.
 */
public final class OfferTags {
    private OfferTags() {}

    public static final Set<String> PROMO_OFFER_TAGS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("promo", "winback", "discount")));
}
