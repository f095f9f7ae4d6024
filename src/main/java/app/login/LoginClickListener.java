/*
 * Handles clicks on the login screen, chosen by kind. Kind 0 validates the typed username and
 * password, checks connectivity, runs the password through CredentialCipher.decrypt and then
 * launches the login coroutine. Kind 1 records the email-code sign-in choice and passes the
 * username to the view model. Kind 2 opens the account web page for the current language. Kind 3
 * calls launchUltraJoin. Any other kind acts as back. Errors and the loading state go through the
 * activity's LoginResultHandler, whose context is cast back to LoginActivity wherever it is used.
 */
package app.login;

import app.analytics2.AppPreferences;
import app.billing.offers.ActionRunner;
import app.dialog.Action;
import app.dialog.DialogType;
import app.dialog.Message;
import app.dialog.PopupPresenter;
import app.dialog.ResourceText;
import app.menu.SubscriptionUrls;
import app.network.NetworkUtils;
import app.security.CredentialCipher;
import app.util.NavigationUtils;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import util.Formatting;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fenlano.app.R;
import com.fenlano.app.ui.login.LoginActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlinx.coroutines.BuildersKt;

/**
 * Click handler for the login screen's buttons, selected by {@link #kind}.
 */
public final class LoginClickListener implements View.OnClickListener {
    /**
     * Values 0 to 3 select a button handler; every other value maps to back navigation.
     */
    public final int kind;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        LoginActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    LoginResultHandler handler = activity.resultHandler;
                    String username = activity.binding.usernameInput.getText().toString();
                    String password = activity.binding.passwordInput.getText().toString();
                    Context context = (Context) handler.context;
                    // Username checks run in order: empty, exactly one character, then 40 or more
                    // characters. Zero means the name is valid. For example, a 39-character name
                    // passes and a 40-character name gets err_long.
                    int usernameError;
                    if (TextUtils.isEmpty(username)) {
                        usernameError = R.string.err_name;
                    } else if (username.length() == 1) {
                        usernameError = R.string.err_length;
                    } else if (username.length() >= 40) {
                        usernameError = R.string.err_long;
                    } else {
                        usernameError = 0;
                    }
                    if (usernameError != 0) {
                        handler.showError(usernameError);
                    } else {
                        Context context1 = (Context) handler.context;
                        // The password is checked only after the username passes, so each click
                        // shows at most one validation error. A nonzero result is passed to
                        // showError like the username codes.
                        int passwordError = android.support.v4.media.session.a_2.s(password);
                        // If the device is offline, loading is cleared and the generic
                        // login-failure alert is shown. The alert is skipped when the activity is
                        // finishing.
                        if (passwordError != 0) {
                            handler.showError(passwordError);
                        } else if (!NetworkUtils.isOnline(((LoginActivity) handler.context).getApplicationContext())) {
                            ((LoginActivity) handler.context).setLoading(false);
                            LoginActivity host = (LoginActivity) handler.context;
                            if (!host.isFinishing()) {
                                Formatting.showAlert(host, host.getString(R.string.err_login_fail), true, null);
                            }
                        } else {
                            String stored;
                            // Loading is switched on before decryption. If decryption throws, the
                            // catch branch switches loading off, queues an error popup and leaves
                            // stored null, so no login is launched.
                            try {
                                ((LoginActivity) handler.context).setLoading(true);
                                stored = CredentialCipher.decrypt((Context) handler.context, password, true);
                            } catch (Exception exception) {
                                ((LoginActivity) handler.context).setLoading(false);
                                Activity host = (LoginActivity) handler.context;
                                DialogType type = DialogType.ERROR;
                                List titleArgs = ArraysKt.asList(new Object[0]);
                                ResourceText title = new ResourceText(2131952094, titleArgs);
                                List bodyArgs = ArraysKt.asList(new Object[0]);
                                ResourceText body = new ResourceText(2131952093, bodyArgs);
                                ActionRunner runner = new ActionRunner(0);
                                List buttonArgs = ArraysKt.asList(new Object[0]);
                                ResourceText buttonText = new ResourceText(2131952184, buttonArgs);
                                Action action = new Action(buttonText, runner);
                                // The title, body and button text are resource ids with empty
                                // argument lists, and the single button runs ActionRunner(0). The
                                // popup is queued only if the host is not finishing.
                                Message message = new Message(type, title, body, null, null, action, null, null, null, null, null, 4056);
                                if (!host.isFinishing()) {
                                    PopupPresenter.enqueue(host, message);
                                }
                                stored = null;
                            }
                            // A login is launched only when decryption returns a non-null value.
                            // LoginCoroutine then runs in the view model's scope with the raw
                            // username and password; the decrypted value is not passed on.
                            if (stored != null) {
                                AuthViewModel viewModel = ((LoginActivity) handler.context).viewModel;
                                viewModel.getClass();
                                Intrinsics.checkNotNullParameter(username, "username");
                                Intrinsics.checkNotNullParameter(password, "password");
                                BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoginCoroutine(viewModel, null, username, password));
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    int initial = LoginActivity.INITIAL_VALUE;
                    android.support.v4.media.session.a_2.k(activity.getApplicationContext(), activity.binding.linkView);
                    activity.resultHandler.tracker.trackMenuItemPressed("email_code_sign_in", "login");
                    // The username is read from the input at click time, so whatever is typed,
                    // even an empty string, is forwarded.
                    activity.viewModel.updateUsername(activity.binding.usernameInput.getText().toString());
                    return;
                }
            case 2:
                {
                    activity.analytics.trackMenuItemPressed("my_profile", "login");
                    Set langs = SubscriptionUrls.SUPPORTED_LANGUAGES;
                    activity.preferences.getClass();
                    Object[] args = new Object[1];
                    // The current language fills the single %s of the account page address.
                    // Formatting with Locale.US keeps the result independent of the device locale.
                    Intrinsics.checkNotNullParameter(args[0] = AppPreferences.currentLanguage(), "language");
                    NavigationUtils.openUrl(activity,
                            String.format(Locale.US, "https://portal.example/links/account.php?locale=%s",
                            Arrays.copyOf(args, 1)));
                    return;
                }
            case 3:
                {
                    int initial = LoginActivity.INITIAL_VALUE;
                    android.support.v4.media.session.a_2.k(activity.getApplicationContext(), activity.binding.ultraButton);
                    activity.launchUltraJoin(null);
                    return;
                }
            default:
                {
                    int initial = LoginActivity.INITIAL_VALUE;
                    // Any other kind hands over to the activity's normal back handling.
                    activity.onBackPressed();
                    return;
                }
        }
    }
}
