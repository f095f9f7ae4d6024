package app.auth.remote;

/**
 * Four fixed expiry values with no fields, compared by identity.
 */
public final class ExpiryVariants extends ConnectUtils {

    public static final ExpiryVariants first = new ExpiryVariants();
    public static final ExpiryVariants second = new ExpiryVariants();
    public static final ExpiryVariants third = new ExpiryVariants();
    public static final ExpiryVariants fourth = new ExpiryVariants();
}
