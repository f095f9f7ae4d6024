/*
 * Runs first, then hands its result straight to second.
 */
package app.auth

internal suspend fun <T> SequentialSuspendLambda(first: suspend () -> T, second: (T) -> Unit) {
        second(first())
    }
