/*
 * Dialog button handler with three behaviours picked by kind, each reading owner, input and extra
 * as different types. Kind 0 checks a typed email and password against AuthViewModel's rules and
 * either posts an error message or stores the password and submits the email. Kind 1 clears the
 * sign-up code state, reports busy, and launches a SignupCodeTask in the view model's scope when a
 * signup email is saved. Any other kind launches a CollectResultRequest wrapping a
 * RemoveUserRequest for one user in the PortForwardViewModel's scope.
 */
package app.login;

import android.content.DialogInterface;
import android.widget.EditText;

import app.auth2.CodeStep;
import app.auth2.EmailUtils;
import app.auth2.SignupCodeTask;
import app.auth2.SignupViewModel;
import app.billing.ui.CollectResultRequest;
import app.billing.ui.PortForwardViewModel;
import app.billing.ui.RemoveUserRequest;
import app.billing.ui.UltraUserLambda;
import viewmodel.LazyViewModel;
import app.map.ActionDispatcher;
import app.server.rpc.ServerCallbackAdapter;
import app.ultra.UltraUser;

import kotlinx.coroutines.BuildersKt;

public final class DialogClickListener implements DialogInterface.OnClickListener {

	/**
	 * What input, extra and owner hold depends on kind; a mismatched pairing fails with
	 * ClassCastException inside onClick.
	 */
	public final Object input;

	public final Object extra;

	public final Object owner;

	public final int kind;

	public DialogClickListener(Object owner, Object input, Object extra, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.input = input;
		this.extra = extra;
	}

	/**
	 * Builds a kind 1 listener that submits a sign-up code typed into the given field.
	 */
	public DialogClickListener(SignupViewModel owner, ServerCallbackAdapter extra, EditText input) {
		kind = 1;
		this.owner = owner;
		this.extra = extra;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface di, int id) {
		switch (kind) {
		case 0: {
			AuthViewModel viewModel = (AuthViewModel) owner;
			EditText emailInput = (EditText) input;
			EditText passwordInput = (EditText) extra;
			String typedEmail = emailInput.getText().toString();
			String password = passwordInput.getText().toString();
			androidx.lifecycle.MutableLiveData statusMessage = viewModel.statusMessage;

			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(typedEmail, "typedEmail");
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(password, "password");

			// Validation runs on the normalized email; a non-null result from validate takes the
			// error branch.
			String email = EmailUtils.normalize(typedEmail);

			if (EmailUtils.validate(email) != null) {
				// This error carries the email as typed, while the length error below carries the
				// normalized email.
				statusMessage.setValue(new CreateAccount(
						2131952353,
						typedEmail
						));
			} else {
				// The password length has to lie within the allowed range
				kotlin.ranges.IntProgression range = AuthViewModel.RATE_LIMIT;
				// Both ends of the range are inclusive: for a range 8..64, lengths 8 and 64 pass
				// while 7 and 65 post the length error.
				int min = range.getFirst();
				int max = range.getLast();
				int length = password.length();
				if (min <= length && length <= max) {
					// The password is stored on the view model before submitEmail is called, so it
					// is already set when submission starts.
					viewModel.password = password;
					viewModel.submitEmail(email, null);
				} else {
					statusMessage.setValue(new CreateAccount(
							2131952358,
							email
							));
				}
			}
			break;
		}

		case 1: {
			SignupViewModel viewModel = (SignupViewModel) owner;
			ServerCallbackAdapter progress = (ServerCallbackAdapter) extra;
			EditText codeInput = (EditText) input;
			androidx.lifecycle.MutableLiveData codeState = viewModel.signInCodeState;
			String code;

			// The previous code step is read before being cleared because its sentTo value is
			// handed to the task below.
			CodeStep previousState = (CodeStep) codeState.getValue();
			// The state is cleared and busy reported even when no signup email is saved; in that
			// case nothing is launched.
			codeState.setValue(null);
			Boolean busy = Boolean.TRUE;
			progress.invoke(busy);

			code = codeInput.getText().toString();
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(code, "code");

			String email = (String) viewModel.savedState.get("signup_email");
			if (email != null) {
				CodeStep state;
				String token;

				state = previousState;
				// With no previous step, the token passed to the task is null.
				token = (state != null) ? state.sentTo : null;

				// postValue queues the update for the main thread instead of setting it
				// immediately.
				viewModel.loadingState.postValue(busy);
				BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SignupCodeTask(email, code, viewModel, token, null));
			}
			break;
		}

		default: {
			LazyViewModel holder = (LazyViewModel) owner;
			UltraUser user = (UltraUser) input;
			UltraUserLambda onDone = (UltraUserLambda) extra;
			PortForwardViewModel model = (PortForwardViewModel) holder.viewModel;

			// Dereferences the model so a missing view model fails here with NullPointerException.
			model.getClass();

			// The dispatcher wrapping onDone goes, together with the removal request and the
			// model, into CollectResultRequest, which is launched in the model's scope.
			ActionDispatcher action = new ActionDispatcher(16, onDone);
			RemoveUserRequest request = new RemoveUserRequest(model, user, null);
			BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(model), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CollectResultRequest(request, model, action, null));
			break;
		}
		}
	}

}
