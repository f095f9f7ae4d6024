package app.auth.remote;

/**
 * The account has no TVs signed in.
 */
public final class NoTvs implements TvListResult {
    public static final NoTvs INSTANCE = new NoTvs();
}
