/*
 * Resumes the waiting coroutine with the value; a second resume on this continuation throws.
 */
package com.fenlano.app.ui.vm

import kotlinx.coroutines.CancellableContinuation

internal class ResumeWithSuccess(private val continuation: CancellableContinuation<Any?>) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        continuation.resumeWith(Result.success(value))
    }
}
