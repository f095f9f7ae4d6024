package app.auth.remote;

/**
 * Login reply whose result is "no_service": the account exists but has no service to sign in to.
 */
public final class NoServiceResult implements LoginResult {
    public static final NoServiceResult instance = new NoServiceResult();
}
