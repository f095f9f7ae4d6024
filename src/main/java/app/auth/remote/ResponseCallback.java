package app.auth.remote;

import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.SafeContinuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import retrofit2.HttpException;
import retrofit2.Response;

import com.fenlano.app.data.model.response.AccountRegistrationResponseModel;
import com.fenlano.app.data.model.response.AccountStatusResponseModel;
import com.fenlano.app.data.model.response.DeviceApproveResponseModel;
import com.fenlano.app.data.model.response.NetworkPrefs;
import com.fenlano.app.data.model.response.RateActiveResponseModel;
import com.fenlano.app.data.model.response.RegistrationHintResponseModel;
import com.fenlano.app.data.model.response.SignInResponseModel;
import com.fenlano.app.data.model.response.StatusResponseModel;

import java.net.SocketException;

/**
 * Single callback class for many request results; kind picks the branch. Every branch resumes the
 * continuation first, then disposes the subscription held in subscriptionRef.m.
 */
public final class ResponseCallback implements Function1 {

    public final int kind;

    public final SafeContinuation continuation;

    public final Ref.ObjectRef subscriptionRef;

    public ResponseCallback(SafeContinuation continuation, Ref.ObjectRef subscriptionRef, int kind) {
        this.kind = kind;
        this.continuation = continuation;
        this.subscriptionRef = subscriptionRef;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result;
        // The dispatch on kind fixes the type of obj; a mismatched kind and payload fails with
        // ClassCastException before anything is resumed.
        switch (this.kind) {
            case 0:
                RateActiveResponseModel ratei = (RateActiveResponseModel) obj;
                this.continuation.resumeWith(ratei.subscriptionDataModel != null && ratei.subscriptionDataModel.isActivate);
                // The subscription is read only after resuming, so it must have been stored in
                // subscriptionRef before the request can complete; a null here throws instead of
                // leaving the request undisposed.
                result = this.subscriptionRef.element;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
                ((Disposable) result).dispose();
                return Unit.INSTANCE;
            case 1:
                // Failure branch for the rate check: any error resumes with false rather than
                // propagating.
                this.continuation.resumeWith(Boolean.FALSE);
                result = this.subscriptionRef.element;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
                ((Disposable) result).dispose();
                return Unit.INSTANCE;
            case 2:
                NetworkPrefs libServer = (NetworkPrefs) obj;
                this.continuation.resumeWith(libServer);
                result = this.subscriptionRef.element;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
                ((Disposable) result).dispose();
                return Unit.INSTANCE;
            case 3:
                // Failure branch: the caller receives null instead of an exception.
                this.continuation.resumeWith(null);
                result = this.subscriptionRef.element;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
                ((Disposable) result).dispose();
                return Unit.INSTANCE;
            case 4:
                DeviceApproveResponseModel revokei = (DeviceApproveResponseModel) obj;
                this.continuation.resumeWith(revokei);
                result = this.subscriptionRef.element;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
                ((Disposable) result).dispose();
                return Unit.INSTANCE;
            case 5:
                // The error is turned into a DeviceApproveResponseModel so the caller handles
                // failure through the same model type as success.
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNull(throwable);
                DeviceApproveResponseModel revokeo = (DeviceApproveResponseModel) ConnectUtils.errorToModel(throwable, DeviceApproveResponseModel.class);
                this.continuation.resumeWith(revokeo);
                result = this.subscriptionRef.element;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
                ((Disposable) result).dispose();
                return Unit.INSTANCE;
            case 6:
                Response response = (Response) obj;
                // Only an exact 200 counts as success; other 2xx codes resume with false.
                this.continuation.resumeWith(Boolean.valueOf(response.raw().code() == 200));
                result = this.subscriptionRef.element;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
                ((Disposable) result).dispose();
                return Unit.INSTANCE;
            case 7:
                // Failure branch: any error resumes with false.
                this.continuation.resumeWith(Boolean.FALSE);
                result = this.subscriptionRef.element;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
                ((Disposable) result).dispose();
                return Unit.INSTANCE;
            case 8:
                SignInResponseModel model = (SignInResponseModel) obj;
                this.continuation.resumeWith(model);
                result = this.subscriptionRef.element;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
                ((Disposable) result).dispose();
                return Unit.INSTANCE;
            case 9:
                Throwable error = (Throwable) obj;
                // The resumed triple carries null first, the HTTP status code when the error is an
                // HTTP exception, and true in the third slot only when it is not, e.g. a 500 gives
                // (null, 500, false) and a socket error gives (null, null, true).
                boolean isHttpException = error instanceof HttpException;
                HttpException httpException = null;
                if (isHttpException) {
                    httpException = (HttpException) error;
                }
                this.continuation.resumeWith(new Triple(null, httpException != null ? Integer.valueOf(httpException.code()) : null, Boolean.valueOf(!isHttpException)));
                result = this.subscriptionRef.element;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
                ((Disposable) result).dispose();
                return Unit.INSTANCE;
            case 10:
                Response httpResponse = (Response) obj;
                // Any status other than 404 resumes with true, including server errors such as
                // 500.
                this.continuation.resumeWith(Boolean.valueOf(httpResponse.raw().code() != 404));
                result = this.subscriptionRef.element;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
                ((Disposable) result).dispose();
                return Unit.INSTANCE;
            case 11:
                this.continuation.resumeWith(null);
                result = this.subscriptionRef.element;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
                ((Disposable) result).dispose();
                return Unit.INSTANCE;
            case 12:
                AccountStatusResponseModel updatei = (AccountStatusResponseModel) obj;
                this.continuation.resumeWith(updatei);
                result = this.subscriptionRef.element;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
                ((Disposable) result).dispose();
                return Unit.INSTANCE;
            case 13:
                // SocketException maps to "socket_error" and every other failure to "error", so
                // callers can tell connectivity loss from server failure.
                String status = ((Throwable) obj) instanceof SocketException ? "socket_error" : "error";
                AccountStatusResponseModel updateo = new AccountStatusResponseModel();
                updateo.status = status;
                this.continuation.resumeWith(updateo);
                result = this.subscriptionRef.element;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
                ((Disposable) result).dispose();
                return Unit.INSTANCE;
            case 14:
                RegistrationHintResponseModel tokeni = (RegistrationHintResponseModel) obj;
                this.continuation.resumeWith(tokeni);
                result = this.subscriptionRef.element;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
                ((Disposable) result).dispose();
                return Unit.INSTANCE;
            case 15:
                RegistrationHintResponseModel tokeno = new RegistrationHintResponseModel();
                // Failure branch: a fresh model with status false stands in for the response.
                tokeno.status = false;
                this.continuation.resumeWith(tokeno);
                result = this.subscriptionRef.element;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
                ((Disposable) result).dispose();
                return Unit.INSTANCE;
            case 16:
                StatusResponseModel statusi = (StatusResponseModel) obj;
                this.continuation.resumeWith(statusi);
                result = this.subscriptionRef.element;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
                ((Disposable) result).dispose();
                return Unit.INSTANCE;
            case 17:
                // Same status mapping as the account-status error branch, here for
                // StatusResponseModel.
                String status2 = ((Throwable) obj) instanceof SocketException ? "socket_error" : "error";
                StatusResponseModel statuso = new StatusResponseModel();
                statuso.status = status2;
                this.continuation.resumeWith(statuso);
                result = this.subscriptionRef.element;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
                ((Disposable) result).dispose();
                return Unit.INSTANCE;
            default:
                // The default branch handles every kind above 17, always casting obj to
                // AccountRegistrationResponseModel.
                AccountRegistrationResponseModel revokeAll = (AccountRegistrationResponseModel) obj;
                this.continuation.resumeWith(revokeAll);
                result = this.subscriptionRef.element;
                if (result == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
                ((Disposable) result).dispose();
                return Unit.INSTANCE;
        }
    }
}
