/*
 * Common type of TV list outcomes such as GotTvs.
 */
package app.auth.remote;

public interface TvListResult {
}
