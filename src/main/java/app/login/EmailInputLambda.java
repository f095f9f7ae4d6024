/*
 * Callback that receives the text typed into an input dialog and routes it to AuthViewModel by
 * kind. Kind 0 submits the text as a username; kind 1 launches a VerifyCodeTask with the stored
 * email and the text as the code; other kinds validate the text as a new email and launch an
 * UpdateEmailTask. Kinds other than 0 do nothing when the view model has no email, and every kind
 * returns Unit.
 */
package app.login;

import app.auth2.EmailUtils;

import kotlinx.coroutines.BuildersKt;

public final class EmailInputLambda implements kotlin.jvm.functions.Function1 {

	public final AuthViewModel owner;

	public final int kind;

	public EmailInputLambda(AuthViewModel owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final Object invoke(Object p0) {
		int kind = this.kind;
		kotlin.Unit unit = kotlin.Unit.INSTANCE;
		AuthViewModel viewModel = this.owner;
		String input = (String) p0;

		switch (kind) {
		case 0: {
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(input, "it");
			kotlin.ranges.IntRange range = AuthViewModel.RATE_LIMIT;
			viewModel.submitTypedUsername(input, false);
			return unit;
		}

		case 1: {
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(input, "it");
			viewModel.getClass();
			String email = viewModel.email;
			// Status is cleared and loading set only when a job is actually launched.
			if (email != null) {
				viewModel.statusMessage.setValue(null);
				viewModel.loading.setValue(Boolean.TRUE);
				// The launched Job is stored in verifyJob, replacing any earlier reference held
				// there.
				viewModel.verifyJob = BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new VerifyCodeTask(viewModel, null, email, input));
			}
			return unit;
		}

		default: {
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(input, "it");
			androidx.lifecycle.MutableLiveData status = viewModel.statusMessage;
			String email = viewModel.email;
			if (email != null) {
				// Validation uses the normalized text, but the error message shows the text as
				// typed.
				String newEmail = EmailUtils.normalize(input);
				if (EmailUtils.validate(newEmail) != null) {
					status.setValue(new AddEmail(2131952353, input));
				} else {
					status.setValue(null);
					viewModel.loading.setValue(Boolean.TRUE);
					// The task receives both the current email and the normalized new one.
					viewModel.verifyJob = BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UpdateEmailTask(viewModel, null, email, newEmail));
				}
			}
			return unit;
		}
		}
	}

}
