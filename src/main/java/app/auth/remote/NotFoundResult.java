package app.auth.remote;

/**
 * Restore reply whose result is "not_found": no account matches the purchase.
 */
public final class NotFoundResult implements SignInResult {
    public static final NotFoundResult instance = new NotFoundResult();
}
