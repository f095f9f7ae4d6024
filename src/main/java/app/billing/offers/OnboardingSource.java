package app.billing.offers;

/**
 * Why the onboarding (sign-in) sheet is opened: a guest picked a location, opened the account, or
 * the breach scanner. key is what analytics and the pending showcase ("PREF_KEY_SHOWCASE_PENDING")
 * record.
 */
public enum OnboardingSource {
    LOCATION("location"),
    ACCOUNT("account"),
    BREACH("breach");

    public final String key;

    OnboardingSource(String key) {
        this.key = key;
    }
}
