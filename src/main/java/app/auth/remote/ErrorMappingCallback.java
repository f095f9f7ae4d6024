package app.auth.remote;

import com.squareup.moshi.JsonAdapter;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.SafeContinuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import retrofit2.HttpException;
import retrofit2.Response;

import com.fenlano.app.data.model.response.AccountRegistrationResponseModel;
import com.fenlano.app.data.model.response.ErrorResponseModel;
import com.fenlano.app.data.model.response.SignInResponseModel;

import java.net.SocketException;

import app.network.api.GsonHolder;

/**
 * Error callback that turns a failure into an instance of modelClass and resumes with it, then
 * disposes the subscription.
 */
public final class ErrorMappingCallback implements Function1 {

    public final int kind;

    public final SafeContinuation continuation;

    public final Class modelClass;

    public final Ref.ObjectRef subscriptionRef;

    public ErrorMappingCallback(SafeContinuation continuation, Class modelClass, Ref.ObjectRef subscriptionRef, int kind) {
        this.kind = kind;
        this.continuation = continuation;
        this.modelClass = modelClass;
        this.subscriptionRef = subscriptionRef;
    }

    @Override
    public final Object invoke(Object obj) {
        // Checked exceptions from the reflective constructor are rethrown unchanged by
        // sneakyThrow.
        try {
            Object responseBody;
            SignInResponseModel model;
            Object temp;
            Object subscription;
            switch (this.kind) {
                case 0:
                    Throwable error = (Throwable) obj;
                    Intrinsics.checkNotNull(error);
                    responseBody = ConnectUtils.errorToModel(error, this.modelClass);
                    this.continuation.resumeWith(responseBody);
                    subscription = this.subscriptionRef.element;
                    if (subscription == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("d");
                        throw null;
                    }
                    ((Disposable) subscription).dispose();
                    return Unit.INSTANCE;
                default:
                    Throwable throwable = (Throwable) obj;
                    Intrinsics.checkNotNull(throwable);
                    boolean isHttpException = throwable instanceof HttpException;
                    HttpException httpException = isHttpException ? (HttpException) throwable : null;
                    Response response;
                    ResponseBody errorBody;
                    // The body is parsed only when the error is an HTTP exception with a response
                    // and an error body; otherwise a blank model is built.
                    if (httpException != null && (response = httpException.response()) != null && (errorBody = response.errorBody()) != null) {
                        try {
                            JsonAdapter adapter = GsonHolder.moshi.adapter(this.modelClass);
                            BufferedSource source = errorBody.source();
                            // A parse failure is caught and wrapped, then treated like a missing
                            // body so the fallback model is used.
                            temp = (AccountRegistrationResponseModel) adapter.fromJson(source);
                        } catch (Throwable th) {
                            temp = ResultKt.createFailure(th);
                        }
                        // The cast assumes modelClass is AccountRegistrationResponseModel or a
                        // subclass.
                        model = (AccountRegistrationResponseModel) (temp instanceof Result.Failure ? null : temp);
                    } else {
                        model = null;
                    }
                    if (model == null) {
                        // Needs a no-argument constructor on modelClass.
                        model = (AccountRegistrationResponseModel) this.modelClass.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    }
                    model.status = throwable instanceof SocketException ? "socket_error" : "error";
                    // For HTTP 429 with no error code in the body, code "5" is filled in; a code
                    // the server sent is kept.
                    if (isHttpException && ((HttpException) throwable).code() == 429) {
                        ErrorResponseModel errorDetails = model.error;
                        String code = errorDetails != null ? errorDetails.code : null;
                        if (code == null || code.length() == 0) {
                            ErrorResponseModel details = new ErrorResponseModel();
                            details.code = "5";
                            model.error = details;
                        }
                    }
                    this.continuation.resumeWith(model);
                    subscription = this.subscriptionRef.element;
                    if (subscription == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("d");
                        throw null;
                    }
                    ((Disposable) subscription).dispose();
                    return Unit.INSTANCE;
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
