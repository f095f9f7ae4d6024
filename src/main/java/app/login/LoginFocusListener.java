/*
 * Responds only when a login view gains focus, choosing the action by kind. Losing focus does
 * nothing beyond a null check on the activity. Kind 0 passes the application context and the login
 * button to a_2.k. Any other kind hides the soft keyboard for the window of the view that just
 * gained focus.
 */
package app.login;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenlano.app.ui.login.LoginActivity;

/**
 * Focus listener for login views; both kinds hide the soft keyboard when
 * their view gains focus.
 */
public final class LoginFocusListener implements View.OnFocusChangeListener {
    /**
     * Only 0 has its own branch; every other value takes the keyboard-hiding path.
     */
    public final int kind;
    public final LoginActivity activity;

    public LoginFocusListener(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int kind = this.kind;
        LoginActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    int initial = LoginActivity.INITIAL_VALUE;
                    if (hasFocus) {
                        android.support.v4.media.session.a_2.k(activity.getApplicationContext(), activity.binding.loginButton);
                    } else {
                        activity.getClass();
                    }
                    return;
                }
            default:
                {
                    int initial = LoginActivity.INITIAL_VALUE;
                    // The input method manager is looked up by the service name "input_method".
                    // Hiding uses the window token of the view that received focus, with no flags.
                    if (hasFocus) {
                        ((InputMethodManager) activity.getSystemService("input_method"))
                                .hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } else {
                        activity.getClass();
                    }
                    return;
                }
        }
    }
}
