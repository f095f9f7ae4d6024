/*
 * Handles clicks on the plain signup screen, with caseId choosing the action. Case 0 passes the
 * activity and both input fields to e_2.A, then finishes the activity; case 1 opens the
 * terms-of-service page for the current app language. Any other caseId submits: the email is
 * normalized and validated and the password is checked. Only when both pass are they written to
 * the view model's saved state and navigation to the next destination started.
 */
package app.auth2;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import androidx.lifecycle.SavedStateHandle;

import com.fenlano.app.ui.signup.SignupFragment;

import java.util.Arrays;
import java.util.Locale;

import app.analytics2.AppPreferences;
import androidx.navigation.ActionOnlyNavDirections;
import kotlin.NoWhenBranchMatchedException;
import app.util.AppUtils;
import app.util.NavigationUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SignupClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; every value other than 0 and 1 runs the submit branch.
     */
    public final int caseId;
    public final SignupFragment fragment;

    public SignupClickListener(SignupFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int caseId = this.caseId;
        SignupFragment signupFragment = this.fragment;
        switch (caseId) {
            case 0:
                com.bumptech.glide.e_2.A(signupFragment.requireActivity(), signupFragment.getBinding().emailInput, signupFragment.getBinding().passwordInput);
                signupFragment.requireActivity().finish();
                return;
            case 1:
                {
                    Context context = signupFragment.requireContext();
                    Locale locale = Locale.US;
                    // Only the initialization of subscriptionManager is checked; the language for
                    // the URL comes from AppPreferences.currentLanguage.
                    if (signupFragment.subscriptionManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefsHelper");
                        throw null;
                    }
                    NavigationUtils.openUrl(context,
                            String.format(locale, "https://service.example/links/tos.php?locale=%s",
                            Arrays.copyOf(new Object[]{AppPreferences.currentLanguage()}, 1)));
                    return;
                }
            default:
                {
                    kotlin.text.Regex emailPattern = EmailUtils.EMAIL_PATTERN;
                    Editable text = signupFragment.getBinding().emailInput.getText();
                    // The normalized email, not the raw field text, is what gets validated and
                    // later stored.
                    String email = EmailUtils.normalize(text != null ? text.toString() : null);
                    EmailValidationResult validationResult = EmailUtils.validate(email);
                    if (validationResult != null) {
                        int ordinal = validationResult.ordinal();
                        int messageId;
                        // Ordinals 0 and 1 each map to their own message resource; any other
                        // ordinal throws.
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                throw new NoWhenBranchMatchedException();
                            }
                            messageId = 2131952413;
                        } else {
                            messageId = 2131952412;
                        }
                        signupFragment.showMessage(messageId);
                    } else {
                        signupFragment.requireContext();
                        int passwordError = android.support.v4.media.session.a_2.s(signupFragment.getBinding().passwordInput.getText().toString());
                        // A non-zero result is passed to showMessage as it is; only zero lets the
                        // submit continue.
                        if (passwordError != 0) {
                            signupFragment.showMessage(passwordError);
                        } else {
                            SignupViewModel viewModel = signupFragment.getViewModel();
                            String password = signupFragment.getBinding().passwordInput.getText().toString();
                            // Email and password are saved under fixed keys only after both checks
                            // pass, so nothing is stored when either check fails.
                            SavedStateHandle savedState = viewModel.savedState;
                            savedState.set("signup_email", email);
                            savedState.set("signup_password", password);
                            AppUtils.navigateSafely(signupFragment, new ActionOnlyNavDirections(2131361868), null);
                        }
                    }
                    return;
                }
        }
    }
}
