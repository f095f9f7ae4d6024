/*
 * Resumes the waiting coroutine with the error, which is rethrown where it suspended; resume only
 * once.
 */
package com.fenlano.app.ui.vm

import kotlinx.coroutines.CancellableContinuation

internal class ResumeWithFailure(private val continuation: CancellableContinuation<Any?>) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        continuation.resumeWith(Result.failure(error))
    }
}
