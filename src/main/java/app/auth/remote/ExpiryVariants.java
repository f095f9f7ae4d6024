package app.auth.remote;

/**
 * Four fixed expiry values with no fields, compared by identity.
 */
public final class ExpiryVariants extends ConnectUtils {

    public static final ExpiryVariants EXPIRED = new ExpiryVariants();
    public static final ExpiryVariants IP_CHANGE_PENDING = new ExpiryVariants();
    public static final ExpiryVariants NO_END_DATE = new ExpiryVariants();
    public static final ExpiryVariants TRIAL_WITHOUT_DATE = new ExpiryVariants();
}
