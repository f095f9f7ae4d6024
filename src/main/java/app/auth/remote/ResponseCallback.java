/*
 * Completion callback that resumes a waiting continuation with a value chosen by kind, then calls
 * a() on the object held in subscriptionRef.m. Even kinds from 0 to 16, and the default, pass on
 * the received value or something computed from it. Odd kinds from 1 to 17 supply a fallback: a
 * constant, a fresh model, or a value built from the received Throwable. Every branch resumes the
 * continuation before touching subscriptionRef, so the continuation is resumed even when m is
 * unset and the branch then throws.
 */
package app.auth.remote;

import com.fenlano.app.data.model.response.AccountRegistrationResponseModel;
import com.fenlano.app.data.model.response.AccountStatusResponseModel;
import com.fenlano.app.data.model.response.DeviceApproveResponseModel;
import com.fenlano.app.data.model.response.NetworkPrefs;
import com.fenlano.app.data.model.response.RateActiveResponseModel;
import com.fenlano.app.data.model.response.RegistrationHintResponseModel;
import com.fenlano.app.data.model.response.SignInResponseModel;
import com.fenlano.app.data.model.response.StatusResponseModel;

import java.net.SocketException;

public final class ResponseCallback implements q5.l_2 {

    /**
     * Selects the branch in g. Values above 17 and negative values fall to the default, which
     * casts the argument to AccountRegistrationResponseModel.
     */
    public final int kind;

    public final h5.l_2 continuation;

    /**
     * Its m field must hold the object to call a() on by the time g runs. When it is null, the
     * branch calls r5.i_2.m with "d" and throws null.
     */
    public final r5.q_2 subscriptionRef;

    public ResponseCallback(h5.l_2 continuation, r5.q_2 subscriptionRef, int kind) {
        this.kind = kind;
        this.continuation = continuation;
        this.subscriptionRef = subscriptionRef;
    }

    @Override
    public final Object g(Object obj) {
        Object result;
        switch (this.kind) {
            case 0:
                RateActiveResponseModel ratei = (RateActiveResponseModel) obj;
                // Passes on only the value of isRateActive, not the whole model.
                this.continuation.resumeWith(ratei.isRateActive());
                // The shared local result holds the subscription object, not the value sent to the
                // continuation.
                result = this.subscriptionRef.m;
                if (result == null) {
                    r5.i_2.m("d");
                    throw null;
                }
                ((O4.b_2) result).a();
                return d5.l_2.a;
            case 1:
                // Answers FALSE whatever argument arrives.
                this.continuation.resumeWith(Boolean.FALSE);
                result = this.subscriptionRef.m;
                if (result == null) {
                    r5.i_2.m("d");
                    throw null;
                }
                ((O4.b_2) result).a();
                return d5.l_2.a;
            case 2:
                // The NetworkPrefs is forwarded unchanged, including when it is null.
                NetworkPrefs libServer = (NetworkPrefs) obj;
                this.continuation.resumeWith(libServer);
                result = this.subscriptionRef.m;
                if (result == null) {
                    r5.i_2.m("d");
                    throw null;
                }
                ((O4.b_2) result).a();
                return d5.l_2.a;
            case 3:
                // Resumes with null and never reads the argument, as kind 11 also does.
                this.continuation.resumeWith(null);
                result = this.subscriptionRef.m;
                if (result == null) {
                    r5.i_2.m("d");
                    throw null;
                }
                ((O4.b_2) result).a();
                return d5.l_2.a;
            case 4:
                DeviceApproveResponseModel revokei = (DeviceApproveResponseModel) obj;
                this.continuation.resumeWith(revokei);
                result = this.subscriptionRef.m;
                if (result == null) {
                    r5.i_2.m("d");
                    throw null;
                }
                ((O4.b_2) result).a();
                return d5.l_2.a;
            case 5:
                Throwable throwable = (Throwable) obj;
                r5.i_2.b(throwable);
                // ConnectUtils.errorToModel turns the Throwable into a DeviceApproveResponseModel,
                // so the continuation receives the same model type that kind 4 passes on.
                DeviceApproveResponseModel revokeo = (DeviceApproveResponseModel) ConnectUtils.errorToModel(throwable, DeviceApproveResponseModel.class);
                this.continuation.resumeWith(revokeo);
                result = this.subscriptionRef.m;
                if (result == null) {
                    r5.i_2.m("d");
                    throw null;
                }
                ((O4.b_2) result).a();
                return d5.l_2.a;
            case 6:
                Y5.P_2 response = (Y5.P_2) obj;
                // True only when response.a.p is exactly 200; for example, 200 gives true while
                // 201 or 204 gives false.
                this.continuation.resumeWith(Boolean.valueOf(response.a.p == 200));
                result = this.subscriptionRef.m;
                if (result == null) {
                    r5.i_2.m("d");
                    throw null;
                }
                ((O4.b_2) result).a();
                return d5.l_2.a;
            case 7:
                // Like kind 1, answers FALSE without reading the argument.
                this.continuation.resumeWith(Boolean.FALSE);
                result = this.subscriptionRef.m;
                if (result == null) {
                    r5.i_2.m("d");
                    throw null;
                }
                ((O4.b_2) result).a();
                return d5.l_2.a;
            case 8:
                // Kinds 8, 12, 14 and 16 forward the model unchanged, so any status inside it is
                // left for the resumed code to inspect.
                SignInResponseModel model = (SignInResponseModel) obj;
                this.continuation.resumeWith(model);
                result = this.subscriptionRef.m;
                if (result == null) {
                    r5.i_2.m("d");
                    throw null;
                }
                ((O4.b_2) result).a();
                return d5.l_2.a;
            case 9:
                Throwable error = (Throwable) obj;
                boolean isHttpException = error instanceof Y5.o_2;
                Y5.o_2 httpException = null;
                if (isHttpException) {
                    httpException = (Y5.o_2) error;
                }
                // Builds a d5.j from three values: null, the m field of a Y5.o_2 error or null,
                // and whether the error is not a Y5.o_2. For example, a Y5.o_2 with m 401 gives
                // (null, 401, false), and a SocketException gives (null, null, true).
                this.continuation.resumeWith(new d5.j(null, httpException != null ? Integer.valueOf(httpException.m) : null, Boolean.valueOf(!isHttpException)));
                result = this.subscriptionRef.m;
                if (result == null) {
                    r5.i_2.m("d");
                    throw null;
                }
                ((O4.b_2) result).a();
                return d5.l_2.a;
            case 10:
                Y5.P_2 httpResponse = (Y5.P_2) obj;
                // Unlike kind 6, any value except 404 counts as true: 200 and 500 give true, and
                // only 404 gives false.
                this.continuation.resumeWith(Boolean.valueOf(httpResponse.a.p != 404));
                result = this.subscriptionRef.m;
                if (result == null) {
                    r5.i_2.m("d");
                    throw null;
                }
                ((O4.b_2) result).a();
                return d5.l_2.a;
            case 11:
                this.continuation.resumeWith(null);
                result = this.subscriptionRef.m;
                if (result == null) {
                    r5.i_2.m("d");
                    throw null;
                }
                ((O4.b_2) result).a();
                return d5.l_2.a;
            case 12:
                AccountStatusResponseModel updatei = (AccountStatusResponseModel) obj;
                this.continuation.resumeWith(updatei);
                result = this.subscriptionRef.m;
                if (result == null) {
                    r5.i_2.m("d");
                    throw null;
                }
                ((O4.b_2) result).a();
                return d5.l_2.a;
            case 13:
                // Only SocketException is told apart; any other Throwable yields "error". The
                // fresh model carries nothing but this status.
                String status = ((Throwable) obj) instanceof SocketException ? "socket_error" : "error";
                AccountStatusResponseModel updateo = new AccountStatusResponseModel();
                updateo.status = status;
                this.continuation.resumeWith(updateo);
                result = this.subscriptionRef.m;
                if (result == null) {
                    r5.i_2.m("d");
                    throw null;
                }
                ((O4.b_2) result).a();
                return d5.l_2.a;
            case 14:
                RegistrationHintResponseModel tokeni = (RegistrationHintResponseModel) obj;
                this.continuation.resumeWith(tokeni);
                result = this.subscriptionRef.m;
                if (result == null) {
                    r5.i_2.m("d");
                    throw null;
                }
                ((O4.b_2) result).a();
                return d5.l_2.a;
            case 15:
                RegistrationHintResponseModel tokeno = new RegistrationHintResponseModel();
                // The fallback model has only status set to false; its other fields keep their
                // constructor defaults.
                tokeno.status = false;
                this.continuation.resumeWith(tokeno);
                result = this.subscriptionRef.m;
                if (result == null) {
                    r5.i_2.m("d");
                    throw null;
                }
                ((O4.b_2) result).a();
                return d5.l_2.a;
            case 16:
                StatusResponseModel statusi = (StatusResponseModel) obj;
                this.continuation.resumeWith(statusi);
                result = this.subscriptionRef.m;
                if (result == null) {
                    r5.i_2.m("d");
                    throw null;
                }
                ((O4.b_2) result).a();
                return d5.l_2.a;
            case 17:
                // Same mapping as kind 13, applied to a fresh StatusResponseModel.
                String status2 = ((Throwable) obj) instanceof SocketException ? "socket_error" : "error";
                StatusResponseModel statuso = new StatusResponseModel();
                statuso.status = status2;
                this.continuation.resumeWith(statuso);
                result = this.subscriptionRef.m;
                if (result == null) {
                    r5.i_2.m("d");
                    throw null;
                }
                ((O4.b_2) result).a();
                return d5.l_2.a;
            default:
                // Any other argument type fails here with ClassCastException before the
                // continuation is resumed.
                AccountRegistrationResponseModel revokeAll = (AccountRegistrationResponseModel) obj;
                this.continuation.resumeWith(revokeAll);
                result = this.subscriptionRef.m;
                if (result == null) {
                    r5.i_2.m("d");
                    throw null;
                }
                ((O4.b_2) result).a();
                return d5.l_2.a;
        }
    }
}
