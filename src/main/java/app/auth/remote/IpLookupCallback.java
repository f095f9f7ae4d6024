/*
 * Resumes a suspended coroutine with the outcome of an IP lookup, and the caseId chosen at
 * construction decides how the argument becomes the resume value. Some branches turn a missing or
 * failed result into null. Others pass the argument through untouched. The rest wrap a throwable
 * so that the coroutine resumes by throwing it.
 */
package app.auth.remote;

import com.fenlano.app.data.model.response.TestIPResponseModel;

import kotlinx.coroutines.CancellableContinuation;

public final class IpLookupCallback implements kotlin.jvm.functions.Function1 {
    public final int caseId;
    public final CancellableContinuation continuation;

    public IpLookupCallback(CancellableContinuation continuation, int caseId) {
        this.caseId = caseId;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object throwable) {
        switch (caseId) {
            case 0: {
                TestIPResponseModel result = (TestIPResponseModel) throwable;
                // A response without an ip counts as no response, so the coroutine sees null in
                // both cases.
                TestIPResponseModel normalized = result == null || result.ip == null ? null : result;
                continuation.resumeWith(normalized);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Throwable throwable2 = (Throwable) throwable;
                timber.log.Timber.Forest.w(throwable2, "IP lookup failed");
                continuation.resumeWith(null);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                Throwable throwable3 = (Throwable) throwable;
                // Same as case 1 but without the warning log.
                continuation.resumeWith(null);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                continuation.resumeWith(throwable);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                Throwable throwable3 = (Throwable) throwable;
                kotlin.jvm.internal.Intrinsics.checkNotNull(throwable3);
                // Wrapping the throwable as a Result failure makes the awaiting coroutine throw it
                // instead of receiving it as a value; a null argument is rejected by the check
                // above.
                Object failure = kotlin.ResultKt.createFailure(throwable3);
                continuation.resumeWith(failure);
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                continuation.resumeWith(throwable);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Throwable throwable3 = (Throwable) throwable;
                kotlin.jvm.internal.Intrinsics.checkNotNull(throwable3);
                Object failure = kotlin.ResultKt.createFailure(throwable3);
                continuation.resumeWith(failure);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
