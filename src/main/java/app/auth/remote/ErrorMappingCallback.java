/*
 * Failure callback that turns an error into a model of modelClass, hands it to the waiting
 * continuation, then calls a() on the object held in subscriptionRef.m. Kind 0 leaves the
 * conversion to ConnectUtils.errorToModel. Any other kind reads the model from the error's body
 * when there is one, or constructs an empty one. It then sets the status and may fill in an error
 * code.
 */
package app.auth.remote;

import com.fenlano.app.data.model.response.AccountRegistrationResponseModel;
import com.fenlano.app.data.model.response.ErrorResponseModel;
import com.fenlano.app.data.model.response.SignInResponseModel;

import java.net.SocketException;

import app.json.JsonHolder;

public final class ErrorMappingCallback implements q5.l_2 {

    public final int kind;

    public final h5.l_2 continuation;

    public final Class modelClass;

    /**
     * Its m field must be set before g runs. If it is null, the branch calls r5.i_2.m with "d" and
     * throws instead of reaching a().
     */
    public final r5.q_2 subscriptionRef;

    public ErrorMappingCallback(h5.l_2 continuation, Class modelClass, r5.q_2 subscriptionRef, int kind) {
        this.kind = kind;
        this.continuation = continuation;
        this.modelClass = modelClass;
        this.subscriptionRef = subscriptionRef;
    }

    @Override
    public final Object g(Object obj) {
        try {
            Object responseBody;
            SignInResponseModel model;
            Object temp;
            Object subscription;
            switch (this.kind) {
                case 0:
                    Throwable error = (Throwable) obj;
                    r5.i_2.b(error);
                    responseBody = ConnectUtils.errorToModel(error, this.modelClass);
                    this.continuation.resumeWith(responseBody);
                    subscription = this.subscriptionRef.m;
                    if (subscription == null) {
                        r5.i_2.m("d");
                        throw null;
                    }
                    ((O4.b_2) subscription).a();
                    return d5.l_2.a;
                default:
                    Throwable throwable = (Throwable) obj;
                    r5.i_2.b(throwable);
                    boolean isHttpException = throwable instanceof Y5.o_2;
                    Y5.o_2 httpException = isHttpException ? (Y5.o_2) throwable : null;
                    Y5.P_2 response;
                    A5.L_2 errorBody;
                    // The body is parsed only when the throwable is a Y5.o_2 whose n and n.c are
                    // both non-null; otherwise model starts as null.
                    if (httpException != null && (response = httpException.n) != null && (errorBody = response.c) != null) {
                        try {
                            x4.l_2 adapter = JsonHolder.parser.a(this.modelClass);
                            N5.j source = errorBody.e();
                            // A parse failure is caught and passed to c_2.k. A d5.g_2 result
                            // becomes null below, so a body that cannot be read falls back to a
                            // fresh instance.
                            temp = (AccountRegistrationResponseModel) adapter.b(new x4.q_2(source));
                        } catch (Throwable th) {
                            temp = com.bumptech.glide.c_2.k(th);
                        }
                        model = (AccountRegistrationResponseModel) (temp instanceof d5.g_2 ? null : temp);
                    } else {
                        model = null;
                    }
                    if (model == null) {
                        // Needs an accessible no-argument constructor on modelClass. Checked
                        // exceptions from this reflective call leave g through the outer catch.
                        model = (AccountRegistrationResponseModel) this.modelClass.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    }
                    // Overwrites any status read from the body: a SocketException gives
                    // "socket_error", and anything else gives "error".
                    model.status = throwable instanceof SocketException ? "socket_error" : "error";
                    // For a Y5.o_2 whose m is 429, an error code already present is kept and a
                    // missing or empty one becomes "5". A body with code "12" stays "12"; no body
                    // gives a fresh model with code "5".
                    if (isHttpException && ((Y5.o_2) throwable).m == 429) {
                        ErrorResponseModel errorDetails = model.error;
                        String code = errorDetails != null ? errorDetails.code : null;
                        if (code == null || code.length() == 0) {
                            ErrorResponseModel details = new ErrorResponseModel();
                            details.code = "5";
                            model.error = details;
                        }
                    }
                    this.continuation.resumeWith(model);
                    subscription = this.subscriptionRef.m;
                    if (subscription == null) {
                        r5.i_2.m("d");
                        throw null;
                    }
                    ((O4.b_2) subscription).a();
                    return d5.l_2.a;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the reflective construction without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
