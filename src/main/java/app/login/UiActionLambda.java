/*
 * One Function1 implementation whose invoke does different UI work chosen by step, reading
 * receiver, target and argument as step-specific types. Steps 0 and 6 replace a dialog kept in a
 * shared ObjectRef: they dismiss the old one, clear the holder, then build a dialog for the new
 * state and store it. Steps 4 and 5 react to a non-null SignUpError by switching progress off and
 * showing an error dialog or error text. Step 3 keeps the digits of a typed code and launches a
 * sign-in request, step 1 formats a byte count into a string, and step 2 and the default step add
 * views to a column.
 */
package app.login;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.auth.remote.AuthRemoteService;
import app.auth.SignInCodeHandler2;
import app.auth.remote.ConnectRequest;
import app.auth.remote.SwitchLambda;
import app.auth2.SignUpError;
import app.auth2.SignupViewModel;
import app.auth2.ViewModelDialogListener;
import app.billing.offers.ServerConnectionSheet;
import app.billing.ui.ViewFactory;
import app.breach.ui.BreachViews;
import app.checkout.CheckoutDialogListener;
import app.checkout.CheckoutResult;
import checkout.CheckoutSession;
import app.checkout.CheckoutState;
import app.checkout.EnterCode;
import app.checkout.NeutralClickListener;
import viewmodel.LazyViewModel;
import app.common.TextAction;
import app.device.CancelListener;
import app.device.DialogButtonAction;
import app.device.EditorActionListener;
import app.device.InputKind;
import app.device.TvDialogs;
import app.device.ValidatingTextWatcher;
import app.dialog.Action;
import app.dialog.DialogType;
import app.dialog.Message;
import app.dialog.ResourceText;
import app.map.ActionDispatcher;
import app.menu.DisplayFormats;
import kotlin.NoWhenBranchMatchedException;
import app.server.rpc.ServerCallbackAdapter;
import app.host.CoroutineHost;
import app.ui.util.StreamUtils;
import app.ui.BaseFragment;
import app.util.Preconditions;

import com.fenlano.app.data.model.request.SignInCodeRequestModel;
import com.fenlano.app.ui.login.LoginActivity;
import com.fenlano.app.ui.main.breach.BreachScannerFragment;

import java.util.List;
import java.util.Locale;

public final class UiActionLambda implements kotlin.jvm.functions.Function1 {

	/**
	 * Selects the branch in invoke; the three Object fields must hold the types that branch casts
	 * them to, or invoke throws ClassCastException.
	 */
	public final int step;

	public final Object target;

	public final Object argument;

	public final Object receiver;

	/**
	 * Builds a step 4 lambda; the target must be a FunctionReferenceImpl or this cast throws
	 * ClassCastException.
	 */
	public UiActionLambda(BaseFragment receiver, SignupViewModel argument, kotlin.jvm.functions.Function1 target) {
		step = 4;
		this.receiver = receiver;
		this.target = (kotlin.jvm.internal.FunctionReferenceImpl) target;
		this.argument = argument;
	}

	public UiActionLambda(Object receiver, Object target, Object argument, int step) {
		this.step = step;
		this.receiver = receiver;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final Object invoke(Object p0) {

		switch (step) {
		case 0: {
			kotlin.jvm.internal.Ref.ObjectRef holder = (kotlin.jvm.internal.Ref.ObjectRef) receiver;
			LoginActivity activity = (LoginActivity) target;
			AuthViewModel viewModel = (AuthViewModel) argument;
			PromptState state = (PromptState) p0;
			int id;

			// The old dialog loses its cancel listener and is dismissed before anything new is
			// built, so at most one prompt stays open.
			androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) holder.element;
			if (dialog != null) dialog.setOnCancelListener(null);

			dialog = (androidx.appcompat.app.AlertDialog) holder.element;
			if (dialog != null) dialog.dismiss();

			// The holder stays null when state is null or the activity is finishing, so a null
			// state just closes the current prompt.
			holder.element = null;

			if (state != null && !activity.isFinishing()) {
				androidx.appcompat.app.AlertDialog session = null;

				// Each PromptState subtype gets its own dialog; any other subtype throws
				// NoWhenBranchMatchedException.
				if (state instanceof AskEmail) {
					id = 2131951935;
					String title = activity.getString(id);
					id = 2131951934;
					String message = activity.getString(id);
					kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
					// The state's note is passed to appendError along with the base message, and
					// the returned text is what the dialog shows.
					message = Preconditions.appendError(activity, message, ((AskEmail) state).note);
					id = 2131951940;
					String valueText   = activity.getString(id);
					kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(valueText, "getString(...)");
					// The text previously typed, taken from the state, goes where the code branch
					// passes an empty string.
					String hintText    = ((AskEmail) state).typed;
					String cancelText  = activity.getString(2131951946);
					kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cancelText, "getString(...)");
					// Entered text goes to EmailInputLambda kind 0, which submits it as a
					// username; the last callback is ViewModelAction kind 0.
					session = TvDialogs.inputDialog(activity,
							title,
							message,
							InputKind.EMAIL,
							valueText,
							hintText,
							cancelText,
							null,
							new EmailInputLambda(viewModel, 0),
							new ViewModelAction(viewModel, 0)
							);
				} else if (state instanceof AskCode) {
					id = 2131951950;
					String title = activity.getString(id);
					Object[] formatArgs = new Object[1];
					// BidiFormatter wrapping keeps the email's direction intact when it is
					// inserted into a right-to-left message.
					formatArgs[0] = androidx.core.text.BidiFormatter.getInstance().unicodeWrap(((AskCode) state).email);
					String message = activity.getString(2131951947, formatArgs);
					kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
					message = Preconditions.appendError(activity, message, ((AskCode) state).note);
					id = 2131951939;
					String valueText   = activity.getString(id);
					kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(valueText, "getString(...)");
					String hintText    = "";
					String cancelText  = activity.getString(2131951949);
					kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cancelText, "getString(...)");
					String searchText  = activity.getString(2131951944);
					kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(searchText, "getString(...)");
					// Unlike the email prompt, this dialog adds a TextAction running SwitchAction
					// kind 0, and entered codes go to SwitchLambda kind 1.
					session = TvDialogs.inputDialog(activity,
							title,
							message,
							InputKind.CODE,
							valueText,
							hintText,
							cancelText,
							new TextAction(
									23,
									searchText,
									new SwitchAction(0, viewModel, state)
									),
							new SwitchLambda(1, viewModel, state),
							new ViewModelAction(viewModel, 1)
							);
				} else if (state instanceof Notice2) {
					// For Notice2 the title comes from the state's own message id while the body
					// is a fixed string.
					id = ((Notice2) state).message;
					String title = activity.getString(id);
					kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
					id = 2131951936;
					String message = activity.getString(id);
					kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
					session = TvDialogs.messageDialog(
							activity, null,
							title, message,
							new ViewModelAction(viewModel, 2),
							null,
							96);
				} else {
					throw new NoWhenBranchMatchedException();
				}

				// Stored so the next call to this step can dismiss it first.
				holder.element = session;
			}

			return kotlin.Unit.INSTANCE;
		}

		case 5: {
			ServerCallbackAdapter progress = (ServerCallbackAdapter) receiver;
			TextView errorView = (TextView) target;
			SignupViewModel viewModel = (SignupViewModel) argument;
			SignUpError error = (SignUpError) p0;

			// A null error means nothing to show; progress and the error view are left as they
			// were.
			if (error != null) {
				// Progress is switched off before the error text appears.
				progress.invoke(Boolean.FALSE);

				errorView.setText(StreamUtils.getErrorText(error, viewModel));
				errorView.setVisibility(View.VISIBLE);

				// Announcing the new text lets screen-reader users hear the error without moving
				// focus to it.
				errorView.announceForAccessibility(errorView.getText());
			}

			return kotlin.Unit.INSTANCE;
		}

		case 4: {
			BaseFragment fragment = (BaseFragment) receiver;
			kotlin.jvm.internal.FunctionReferenceImpl callback = (kotlin.jvm.internal.FunctionReferenceImpl) target;
			SignupViewModel viewModel = (SignupViewModel) argument;
			SignUpError error = (SignUpError) p0;

			// Nothing happens for a null error or when the activity is finishing, so no dialog is
			// opened on a closing screen.
			if (error != null)
			if (!fragment.requireActivity().isFinishing()) {
				((kotlin.jvm.functions.Function1) callback).invoke(Boolean.FALSE);

				// OTHER gets a Message dialog whose positive action runs SwitchAction with the
				// callback and whose negative action runs ActionDispatcher kind 10; every other
				// error gets a plain AlertDialog.
				if (error == SignUpError.OTHER) {
					SwitchAction action = new SwitchAction(viewModel, (kotlin.jvm.functions.Function1) callback);
					ActionDispatcher action2 = new ActionDispatcher(10, viewModel);

					DialogType type = DialogType.BILLING;
					// Each ResourceText here is built with an empty list, so none of these texts
					// receive format arguments.
					List params = kotlin.collections.ArraysKt.asList(new Object[0]);
					ResourceText title = new ResourceText(2131952092, params);

					params = kotlin.collections.ArraysKt.asList(new Object[0]);
					ResourceText message = new ResourceText(2131952091, params);

					params = kotlin.collections.ArraysKt.asList(new Object[0]);
					ResourceText positive = new ResourceText(2131952428, params);

					Action positiveAction = new Action(positive, action);

					params = kotlin.collections.ArraysKt.asList(new Object[0]);
					ResourceText negative = new ResourceText(2131951662, params);

					Action negativeAction = new Action(negative, action2);

					Message dialog = new Message(
							type, title, message,
							null, null,
							positiveAction,
							negativeAction,
							null, null, null, null, 2968);

					fragment.showDialog(dialog);
				} else {
					androidx.appcompat.app.AlertDialog.Builder session = new androidx.appcompat.app.AlertDialog.Builder(fragment.requireActivity());
					String feedback;

					feedback = StreamUtils.getErrorText(error, viewModel);
					androidx.appcompat.app.AlertDialog.Builder alert = session;
					alert.setMessage(feedback);
					// Not cancelable, so back presses and outside touches leave it open and only
					// its buttons close it.
					alert.setCancelable(false);

					// RECEIPT gets DialogButtonAction kind 8 and ViewModelDialogListener kind 3 on
					// cancel; every other error gets a positive button bound to the callback and
					// listener kind 0.
					if (error == SignUpError.RECEIPT) {
						session.setPositiveButton(
								2131952384, new DialogButtonAction(8, viewModel, fragment));
						session.setNegativeButton(android.R.string.cancel, new ViewModelDialogListener(viewModel, 3));
					} else {
						session.setPositiveButton(
								2131952428, new DialogButtonAction(viewModel, (kotlin.jvm.functions.Function1) callback));
						session.setNegativeButton(android.R.string.cancel, new ViewModelDialogListener(viewModel, 0));
					}

					session.show();
				}
			}

			return kotlin.Unit.INSTANCE;
		}

		case 6: {
			kotlin.jvm.internal.Ref.ObjectRef holder = (kotlin.jvm.internal.Ref.ObjectRef) receiver;
			androidx.appcompat.app.AppCompatActivity host = (androidx.appcompat.app.AppCompatActivity) target;
			CheckoutSession session = (CheckoutSession) argument;
			CheckoutState result = (CheckoutState) p0;

			// Unlike step 0, the old dialog is dismissed without first removing its cancel
			// listener.
			androidx.appcompat.app.AppCompatDialog capture = (androidx.appcompat.app.AlertDialog) holder.element;
			if (capture != null) capture.dismiss();

			holder.element = null;

			// A null result or a finishing activity leaves the holder empty, which simply closes
			// the previous dialog.
			if (result != null && !host.isFinishing()) {
				androidx.appcompat.app.AlertDialog modal;

				if (result instanceof EnterCode) {
					ConnectRequest mapped = ((EnterCode) result).request;
					// The returned flag decides below whether the soft input mode is set on the
					// dialog window.
					boolean multiple = android.support.v4.media.session.a_2.m(host);
					EditText field = new EditText(host);
					field.setImeOptions(EditorInfo.IME_ACTION_DONE);
					field.setSingleLine(true);

					// 20 dp converted to pixels and truncated: density 2.0 gives 40, density 2.625
					// gives 52.5, stored as 52.
					int padding = (int) (20 * host.getResources().getDisplayMetrics().density);
					FrameLayout container = new FrameLayout(host);
					container.setPadding(padding, 0, padding, 0);
					container.addView(field);
					androidx.appcompat.app.AlertDialog.Builder operand = new androidx.appcompat.app.AlertDialog.Builder(host);
					androidx.appcompat.app.AlertDialog.Builder alert = operand;
					operand.setTitle(2131952605);
					alert.setMessage(Preconditions.connectMessage(host, session.server, mapped));
					alert.setView(container);
					operand.setPositiveButton(
							2131952597, new DialogButtonAction(9, session, field));
					// The neutral button gets no dialog listener here; its click handler is set on
					// the Button itself after show, when getButton can return it.
					alert.setNeutralButton(2131952608, null);
					// The neutral button takes its listener in the line above.
					operand.setNegativeButton(android.R.string.cancel, new CheckoutDialogListener(session, 1));
					// Back-press cancellation goes to CancelListener kind 3, the negative button
					// to CheckoutDialogListener kind 1.
					alert.setOnCancelListener(new CancelListener(3, session));
					modal = operand.create();
					// Outside touches do not close the dialog, though back still cancels it
					// through the listener above.
					modal.setCanceledOnTouchOutside(false);

					// Without this check passing, the keyboard is shown right away
					if (!multiple) {
						// getWindow can return null, so the input mode is set only when a window
						// exists.
						Window window = modal.getWindow();
						if (window != null) {
							window.setSoftInputMode(5);
						}
					}

					// show runs before getButton, which returns null until the dialog has been
					// shown; every listener below needs those Button objects.
					modal.show();
					Button restore     = modal.getButton(DialogInterface.BUTTON_POSITIVE);
					Button create      = modal.getButton(DialogInterface.BUTTON_NEUTRAL);
					field.addTextChangedListener(new ValidatingTextWatcher(restore, session, 1));
					field.setOnEditorActionListener(new EditorActionListener(restore, 1));
					create.setOnClickListener(
							new NeutralClickListener(
									mapped,
									create,
									restore,
									field,
									modal,
									host,
									session
									)
							);
					// Receives the same seven objects, in the same order, as the
					// NeutralClickListener above.
					Preconditions.bindButtons(
							mapped,
							create,
							restore,
							field,
							modal,
							host,
							session
							);
				} else if (result instanceof CheckoutResult) {
					int id;
					androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(host);
					// The outcome's ordinal picks the message: ordinals 0 to 3 each map to one
					// string, and any later constant throws NoWhenBranchMatchedException.
					int stage = ((CheckoutResult) result).outcome.ordinal();

					if (stage == 0) {
						id = 2131952598;
					} else if (stage == 1) {
						id = 2131952606;
					} else if (stage == 2) {
						id = 2131952596;
					} else if (stage == 3) {
						id = 2131952595;
					} else {
						throw new NoWhenBranchMatchedException();
					}

					alert.setMessage(id);
					alert.setCancelable(false);
					alert.setPositiveButton(
							2131952184,
							new CheckoutDialogListener(session, 0));
					// show returns the dialog, which is stored in the holder like the code dialog.
					modal = alert.show();
				} else {
					throw new NoWhenBranchMatchedException();
				}

				holder.element = modal;
			}

			return kotlin.Unit.INSTANCE;
		}

		case 3: {
			CoroutineHost host = (CoroutineHost) receiver;
			String email      = (String) target;
			String ticket     = (String) argument;
			String code       = (String) p0;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(code, "it");
			// Dereferences host so a null host fails here with NullPointerException.
			host.getClass();
			// Keep only the digits of the typed code
			StringBuilder bob = new StringBuilder();
			// For example "12-34 56" becomes "123456"; a code with no digits becomes an empty
			// string and is still sent, and isDigit also lets non-ASCII digits through.
			for (char self : code.toCharArray()) {
				if (Character.isDigit(self))
					bob.append(self);
			}
			code = bob.toString();
			// The request carries the cleaned code, while the ticket goes separately to
			// SignInCodeHandler2.
			SignInCodeRequestModel data = SignInCodeRequestModel.verifyTicket(email, code);
			AuthRemoteService api = (AuthRemoteService) host.api;
			// host.api is cast to AuthRemoteService, so host must carry that service for the
			// launch to happen.
			host.launch(new SignInCodeHandler2(host, data, email, ticket, api, null));
			return kotlin.Unit.INSTANCE;
		}

		case 2: {
			ViewGroup column = (LinearLayout) receiver;
			BreachScannerFragment fragment = (BreachScannerFragment) target;
			kotlin.jvm.functions.Function1 binder = (kotlin.jvm.functions.Function1) argument;
			String value = (String) p0;
			// The same 12 is used for both horizontal paddings and as the argument binder turns
			// into layout params.
			Integer size = 12;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "text");

			BreachViews parts = fragment.parts;
			// Each read of parts is checked separately; an unset parts throws
			// UninitializedPropertyAccessException before any view is added.
			if (parts == null) {
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("parts");
				throw null;
			}
			View view = BreachViews.createText$default(parts, value, 15.0f, 2131100626, false, 40);

			BreachViews startParts = fragment.parts;
			if (startParts == null) {
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("parts");
				throw null;
			}
			int padStart = startParts.dp(size);
			BreachViews endParts = fragment.parts;
			if (endParts == null) {
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("parts");
				throw null;
			}
			int padEnd = endParts.dp(size);
			// Only the start and end paddings change; top and bottom keep the values createText
			// gave the view.
			view.setPadding(padStart, view.getPaddingTop(), padEnd, view.getPaddingBottom());
			column.addView(view, (ViewGroup.LayoutParams) binder.invoke(size));
			return kotlin.Unit.INSTANCE;
		}

		case 1: {
			ServerConnectionSheet sheet = (ServerConnectionSheet) receiver;
			Object[] formatArgs = new Object[1];
			androidx.core.text.BidiFormatter formatter0 = (androidx.core.text.BidiFormatter) target;
			Locale systemLocale      = (Locale) argument;
			// p0 must be a Long; unboxing a null throws NullPointerException.
			long  bytes              = (Long)   p0;
			// A null locale throws here, before any formatting.
			kotlin.jvm.internal.Intrinsics.checkNotNull(systemLocale);
			// The formatted size is bidi-wrapped so it keeps its direction inside the surrounding
			// resource string.
			formatArgs[0] = formatter0.unicodeWrap(DisplayFormats.formatBytes(bytes, systemLocale));
			// Unlike the other steps, this returns a String, the formatted resource text, instead
			// of Unit.
			return sheet.activity.getString(2131951705, formatArgs);
		}

		default: {
			kotlin.jvm.internal.Ref.ObjectRef holder = (kotlin.jvm.internal.Ref.ObjectRef) receiver;
			LazyViewModel scope = (LazyViewModel) target;
			String value = (String) argument;
			ViewGroup column = (LinearLayout) p0;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(column, "column");
			TextView view = ((ViewFactory) scope.viewFactory).createEditText(8289, scope.formatString(2131952667));
			// Stored in the shared holder so the created field can also be read outside this
			// lambda.
			holder.element = view;
			// A null value leaves the field empty instead of showing text.
			view.setText(value == null ? "" : value);
			Object field = holder.element;
			if (field == null) {
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("field");
				throw null;
			}
			// The view is cast to EditText here, so createEditText must return one for the add to
			// succeed.
			column.addView((EditText) field, ((ViewFactory) scope.viewFactory).topMarginParams(16));
			return kotlin.Unit.INSTANCE;
		}
		}
	}

}
