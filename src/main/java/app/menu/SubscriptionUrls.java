/*
 * Builds the link for managing a subscription. When the stored subscription type is "playstore",
 * it returns the Play Store subscriptions page for the given SKU; otherwise it returns a web page
 * for the current app language.
 */
package app.menu;

import app.analytics2.AppPreferences;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

public abstract class SubscriptionUrls {
    /**
     * Fourteen two-letter language codes.
     */
    public static final Set SUPPORTED_LANGUAGES = ArraysKt.toSet(new String[]{"fr", "es", "ru", "it", "de", "uk", "ar", "tr", "ja", "zh", "cs", "pl", "fa", "pt"});

    public static String subscriptionUrl(AppPreferences appPreferences, String sku) {
        // Formatting with Locale.US keeps the substitution independent of the device locale. Any
        // type other than exactly "playstore", including null, gets the web link, and the sku is
        // then ignored.
        return Intrinsics.areEqual(appPreferences.getSubscriptionType(), "playstore") ? String.format(Locale.US, "https://play.google.com/store/account/subscriptions?sku=%s&package=com.example.app", Arrays.copyOf(new Object[]{sku}, 1)) : String.format(Locale.US, "https://subscriptions.example/links/extendand.php?locale=%s", Arrays.copyOf(new Object[]{AppPreferences.currentLanguage()}, 1));
    }
}
