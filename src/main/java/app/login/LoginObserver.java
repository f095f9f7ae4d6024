/*
 * Observes one of two login-screen streams, chosen by kind. Kind 0 mirrors a Boolean loading flag
 * onto the activity. Any other kind consumes a LoginAnswer. Each non-null answer is first reset to
 * null in the view model, so LiveData redelivers only null after a re-attach and the answer is
 * handled once. The answer is then sorted into error, empty response or success and routed through
 * the activity's LoginResultHandler.
 */
package app.login;

import com.fenlano.app.R;
import com.fenlano.app.data.model.response.StatusResponseModel;
import com.fenlano.app.ui.login.LoginActivity;

import java.io.IOException;

import app.analytics2.AnalyticsTracker;
import retrofit2.HttpException;
import timber.log.Timber;
import util.Formatting;

/**
 * Observes the login screen's loading flag (kind 0) and login answers
 * (any other kind).
 */
public final class LoginObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final LoginActivity activity;

    public LoginObserver(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        LoginActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    Boolean loading = (Boolean) value;
                    int initial = LoginActivity.INITIAL_VALUE;
                    activity.getClass();
                    // A null loading value is ignored instead of being unboxed, which would throw.
                    if (loading != null) {
                        activity.setLoading(loading);
                    }
                    return;
                }
            default:
                {
                    LoginAnswer answer = (LoginAnswer) value;
                    // Null answers do nothing, including the null produced by the reset below.
                    if (answer == null) {
                        int initial = LoginActivity.INITIAL_VALUE;
                    } else {
                        activity.viewModel.loginResult.setValue(null);
                        LoginResultHandler handler = activity.resultHandler;
                        handler.getClass();
                        Throwable error = answer.error;
                        String method = answer.method;
                        StatusResponseModel response = answer.response;
                        if (error != null) {
                            AnalyticsTracker tracker = handler.tracker;
                            boolean isHttp = error instanceof HttpException;
                            // An HTTP 429 is reported as "rate_limited". Any other HttpException,
                            // or any throwable that is not an IOException, is reported as
                            // "server". Any other IOException is reported as "network"; for
                            // example, a socket timeout counts as network.
                            tracker.trackLoginFailed(isHttp && ((HttpException) error).code() == 429 ? "rate_limited"
                                    : isHttp || !(error instanceof IOException) ? "server" : "network");
                            Timber.Forest.e(error);
                            ((LoginActivity) handler.context).setLoading(false);
                            // After the error is logged and loading is cleared, the generic
                            // login-failure alert is shown unless the activity is finishing.
                            LoginActivity host = (LoginActivity) handler.context;
                            if (!host.isFinishing()) {
                                Formatting.showAlert(host, host.getString(R.string.err_login_fail), true, null);
                            }
                        } else if (response == null) {
                            ((LoginActivity) handler.context).setLoading(false);
                        } else {
                            // With no error and no response, only loading is cleared. Otherwise,
                            // credentials in the response take precedence. The username and
                            // password stored on the answer are used only when the response lacks
                            // either one.
                            String username = response.username;
                            if (username != null) {
                                String password = response.password;
                                if (password != null) {
                                    handler.handleLoginResult(username, password, response, method);
                                    return;
                                }
                            }
                            handler.handleLoginResult(answer.username, answer.password, response, method);
                        }
                    }
                    return;
                }
        }
    }
}
