package app.auth.remote;

/**
 * Four fixed expiry values with no fields, compared by identity.
 */
public final class ExpiryVariants extends ConnectUtils {

    public static final ExpiryVariants EXPIRED = new ExpiryVariants();
    public static final ExpiryVariants IP_CHANGE_PENDING = new ExpiryVariants();
    public static final ExpiryVariants NO_END_DATE = new ExpiryVariants();
    public static final ExpiryVariants TRIAL_WITHOUT_DATE = new ExpiryVariants();

    /*
     * The names the server row (app.ui.adapter.FocusListener) compares by: an expired IP shows no
     * subtitle, a pending change the short pending text, a trial without a date the US-only text and
     * a paid IP without an end date the unlimited text.
     */
    public static final ExpiryVariants none = EXPIRED;
    public static final ExpiryVariants pending = IP_CHANGE_PENDING;
    public static final ExpiryVariants usOnly = TRIAL_WITHOUT_DATE;
    public static final ExpiryVariants unlimited = NO_END_DATE;
}
