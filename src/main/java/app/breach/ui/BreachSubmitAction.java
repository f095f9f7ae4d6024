/*
 * Runs one email submission attempt for the breach form and is shared by the send button and the
 * keyboard send key. It trims the entered text and does nothing while the fragment is submitting
 * or the store is loading. Text that fails looksLikeEmail gets an inline error. Otherwise it hides
 * the error, dims the button and starts SendFormUpdateCoroutine with the views it may update.
 */
package app.breach.ui;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.fenlano.app.R;
import com.fenlano.app.data.model.BreachReport;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.BuildersKt;

import app.auth.remote.ApiContext;

public final class BreachSubmitAction implements Function0 {
    public final EditText emailInput;
    public final BreachInputFragment fragment;
    public final TextView errorText;
    /**
     * Holder whose element is the send button; it is filled after this action is built, so it is
     * read only when the action is invoked.
     */
    public final ObjectRef sendButton;
    public final View rootView;
    public final TextView descriptionText;
    public final TextView placesLeftText;

    public BreachSubmitAction(EditText emailInput, BreachInputFragment fragment, TextView errorText, ObjectRef sendButton, View rootView, TextView descriptionText, TextView placesLeftText) {
        this.emailInput = emailInput;
        this.fragment = fragment;
        this.errorText = errorText;
        this.sendButton = sendButton;
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.placesLeftText = placesLeftText;
    }

    @Override
    public final Object invoke() {
        // A null Editable or string falls back to an empty string, which then fails the email
        // check and shows the error.
        String str = null;
        Editable text = this.emailInput.getText();
        if (text != null) {
            String textString = text.toString();
            if (textString != null) {
                str = kotlin.text.StringsKt.trim(textString).toString();
            }
        }
        if (str == null) {
            str = "";
        }
        BreachInputFragment breachInputFragment = this.fragment;
        if (!breachInputFragment.submitting) {
            ApiContext apiContext = breachInputFragment.store;
            // Busy states return silently: no error is shown and the button is not dimmed.
            if (!((Boolean) apiContext.loading.getValue()).booleanValue()) {
                if (!BreachReport.Companion.looksLikeEmail(str)) {
                    this.errorText.setText(breachInputFragment.getString(R.string.breach_error_email));
                    this.errorText.setVisibility(0);
                } else {
                    this.errorText.setVisibility(8);
                    Object sendView = this.sendButton.element;
                    ((TextView) sendView).setAlpha(0.45f);
                    // A separate final copy is needed because str is reassigned above, and the
                    // lambda can only capture an effectively final value.
                    final String email = str;
                    // The coroutine runs in the view lifecycle scope, so it is cancelled when the
                    // fragment's view is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(breachInputFragment.getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> SendFormUpdateCoroutineKt.SendFormUpdateCoroutine(breachInputFragment, email, this.rootView, this.sendButton, this.descriptionText, this.emailInput, this.placesLeftText, this.errorText, continuation));
                }
            }
        }
        // Function0 must return a value, so Unit stands for none.
        return Unit.INSTANCE;
    }
}
