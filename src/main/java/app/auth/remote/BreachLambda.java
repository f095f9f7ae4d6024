/*
 * Turns a breach request model into one of the breach API calls on the owner's api, picked by the
 * caseId fixed at construction. The class serves as a single-argument function value: callers hand
 * it a request and get back a Single of the raw HTTP response, which is not subscribed to here.
 * Several case numbers lead to the same getBreaches call. Any number above 7 falls into the
 * default branch, which behaves like case 7.
 */
package app.auth.remote;

import com.fenlano.app.data.model.request.BreachRequestModel;
import kotlin.jvm.internal.Intrinsics;

public final class BreachLambda implements kotlin.jvm.functions.Function1<Object, io.reactivex.rxjava3.core.Single<retrofit2.Response<okhttp3.ResponseBody>>> {
    /**
     * Selects the branch in invoke; it never changes after construction, so one instance always
     * makes the same kind of call.
     */
    public final int caseId;
    /**
     * Supplies the api whose methods build each call; invoke reads owner.api on every call rather
     * than caching it.
     */
    public final ApiContext owner;

    public BreachLambda(ApiContext owner, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final io.reactivex.rxjava3.core.Single<retrofit2.Response<okhttp3.ResponseBody>> invoke(Object obj) {
        // Every branch casts the argument to BreachRequestModel, so an argument of any other type
        // throws ClassCastException before a call is built.
        switch (caseId) {
            case 0: {
                final BreachRequestModel it = (BreachRequestModel) obj;
                // Cases 0 to 4 throw here when the request is null, while cases 5 and up pass a
                // null request on to the api without this check.
                Intrinsics.checkNotNullParameter(it, "it");
                io.reactivex.rxjava3.core.Single<retrofit2.Response<okhttp3.ResponseBody>> call = owner.api.getBreachEmails(it);
                // Throws if the api returns null, so callers always receive a non-null Single.
                Intrinsics.checkNotNullExpressionValue(call, "breachAddEmail(...)");
                return call;
            }
            case 1: {
                final BreachRequestModel it = (BreachRequestModel) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                io.reactivex.rxjava3.core.Single<retrofit2.Response<okhttp3.ResponseBody>> call = owner.api.resendBreachEmail(it);
                Intrinsics.checkNotNullExpressionValue(call, "breachResendEmail(...)");
                return call;
            }
            case 2: {
                final BreachRequestModel it = (BreachRequestModel) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                io.reactivex.rxjava3.core.Single<retrofit2.Response<okhttp3.ResponseBody>> call = owner.api.removeBreachEmail(it);
                Intrinsics.checkNotNullExpressionValue(call, "breachRemoveEmail(...)");
                return call;
            }
            case 3: {
                final BreachRequestModel it = (BreachRequestModel) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                io.reactivex.rxjava3.core.Single<retrofit2.Response<okhttp3.ResponseBody>> call = owner.api.getBreaches(it);
                Intrinsics.checkNotNullExpressionValue(call, "breachReport(...)");
                return call;
            }
            case 4: {
                final BreachRequestModel it = (BreachRequestModel) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                io.reactivex.rxjava3.core.Single<retrofit2.Response<okhttp3.ResponseBody>> call = owner.api.getBreaches(it);
                Intrinsics.checkNotNullExpressionValue(call, "breachReport(...)");
                return call;
            }
            case 5: {
                final BreachRequestModel it = (BreachRequestModel) obj;
                // checkBreaches is reached only through case 5.
                io.reactivex.rxjava3.core.Single<retrofit2.Response<okhttp3.ResponseBody>> call = owner.api.checkBreaches(it);
                Intrinsics.checkNotNullExpressionValue(call, "breachCheck(...)");
                return call;
            }
            case 6: {
                final BreachRequestModel it = (BreachRequestModel) obj;
                io.reactivex.rxjava3.core.Single<retrofit2.Response<okhttp3.ResponseBody>> call = owner.api.getBreaches(it);
                Intrinsics.checkNotNullExpressionValue(call, "breachReport(...)");
                return call;
            }
            case 7: {
                final BreachRequestModel it = (BreachRequestModel) obj;
                io.reactivex.rxjava3.core.Single<retrofit2.Response<okhttp3.ResponseBody>> call = owner.api.getBreaches(it);
                Intrinsics.checkNotNullExpressionValue(call, "breachReport(...)");
                return call;
            }
            // Any caseId outside 0 to 7, negative ones included, lands here.
            default: {
                final BreachRequestModel it = (BreachRequestModel) obj;
                io.reactivex.rxjava3.core.Single<retrofit2.Response<okhttp3.ResponseBody>> call = owner.api.getBreaches(it);
                Intrinsics.checkNotNullExpressionValue(call, "breachReport(...)");
                return call;
            }
        }
    }
}
