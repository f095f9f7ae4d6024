/*
 * Routes one-argument callbacks by caseId, and the invoke argument is the new value being observed
 * or entered. The callbacks show the login dialog for each notice event, confirm an email change
 * from a typed code, show the signup code-entry or error dialog, add a text field to a column,
 * update a price label for a chosen billing cycle, close or update a bottom sheet for a message,
 * and throttle download-progress updates. The four Object fields hold each case's context and are
 * cast in the matching branch. Cases 0 and 2 share a pattern: an ObjectRef holds the current
 * dialog, which is dismissed and cleared before a replacement is built and stored back, so a new
 * event always replaces the old dialog.
 */
package app.login;

import android.app.Dialog;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlano.app.data.model.request.ChangeEmailRequestModel;
import com.fenlano.app.ui.login.LoginActivity;
import com.fenlano.app.ui.signup.SignupAndSubscribeFragment;

import kotlinx.coroutines.BuildersKt;

import app.billing.ui.Message;
import app.billing.ui.ViewFactory;
import app.billing.ui.UltraUpgradeFlow;
import app.billing.ui.TextChangeWatcher;
import app.auth.remote.AuthError;
import app.auth.remote.SwitchLambda;
import app.auth.EmailConfirmLambda;
import app.auth2.CodeStep;
import app.auth2.SignInCodeError;
import app.auth2.SignupViewModel;
import app.auth2.ViewModelDialogListener;
import app.auth2.BillingDialogListener;
import kotlin.NoWhenBranchMatchedException;
import app.server.rpc.ServerCallbackAdapter;
import app.util.NavigationUtils;
import app.billing2.BillingCycle;
import app.update.Release;
import app.update.UpdateTextView;
import app.update.UpdateViewModel;
import app.errors.CodeErrorMessages;
import app.host.CoroutineHost;
import app.common.TextAction;
import viewmodel.LazyViewModel;
import app.core.AccountService;
import app.device.CancelListener;
import app.device.TvDialogs;
import app.device.InputKind;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.text.BidiFormatter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.Pair;
import kotlin.Unit;

public final class DialogResultHandler implements Function1 {
    public final int caseId;
    public final Object owner;
    public final Object data;
    public final Object extra;
    public final Object extraTwo;
    public DialogResultHandler(Object owner, Object data, Object extra, Object extraTwo, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.data = data;
        this.extra = extra;
        this.extraTwo = extraTwo;
    }

    /**
     * Fixes caseId 4. The two refs hold the selected billing cycle and the price map read by that
     * branch, and the label view and activity are used to redraw the price.
     */
    public DialogResultHandler(ObjectRef owner, UltraUpgradeFlow flow, ObjectRef data, TextView extra, androidx.appcompat.app.AppCompatActivity extraTwo) {
        this.caseId = 4;
        this.owner = owner;
        this.data = data;
        this.extra = extra;
        this.extraTwo = extraTwo;
    }

    @Override
    public final Object invoke(Object value) {
        // Cases 3 and 4 have no return of their own and reach the shared Unit return after the
        // switch; any caseId above 5 runs the download-progress branch.
        switch (this.caseId) {
            case 0 -> {
                ObjectRef dialogRef = (ObjectRef) owner;
                LoginActivity activity = (LoginActivity) data;
                ViewModelAction action = (ViewModelAction) extra;
                AuthViewModel viewModel = (AuthViewModel) extraTwo;
                NoticeEvent event = (NoticeEvent) value;
                Dialog dialog = (AlertDialog) dialogRef.element;
                // The old dialog's cancel listener is cleared, the dialog is dismissed and the ref
                // is emptied before anything else, so a null event simply closes the current
                // dialog.
                if (dialog != null) {
                    dialog.setOnCancelListener(null);
                }
                AppCompatDialog base = (AlertDialog) dialogRef.element;
                if (base != null) {
                    base.dismiss();
                }
                dialogRef.element = null;
                // Nothing new is built for a null event or a finishing activity, and the ref stays
                // null in that case.
                if (event != null && !activity.isFinishing()) {
                    AlertDialog created;
                    // Verifying gets a plain dialog with one button wired to action.
                    if (event.equals(Verifying.INSTANCE)) {
                        String string = activity.getString(2131952339);
                        String string1 = activity.getString(2131952366);
                        Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");
                        String string2 = activity.getString(2131952340);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        created = TvDialogs.buildSimpleDialogDefault(activity, string, string1, string2, action, null, 96);
                    } else {
                        // Code asks for the emailed code. The message names the bidi-wrapped email
                        // and appends any note, submission goes to EmailInputLambda mode 1, and
                        // the secondary TextAction runs ViewModelAction mode 6, which relaunches
                        // LoadUserCoroutine when a pending purchase exists. action is passed last,
                        // as in every TvDialogs call here.
                        if (event instanceof Code) {
                            Object[] os = new Object[1];
                            String string = activity.getString(2131952346);
                            Code code = (Code) event;
                            String email = code.email;
                            Intrinsics.checkNotNullExpressionValue(os[0] = BidiFormatter.getInstance().unicodeWrap(email), "unicodeWrap(...)");
                            String string1 = activity.getString(2131952341, os);
                            Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");
                            String s = NavigationUtils.appendNote(activity, string1, code.note);
                            InputKind type = InputKind.CODE;
                            String string2 = activity.getString(2131952342);
                            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                            String string3 = activity.getString(2131952345);
                            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                            String string4 = activity.getString(2131952343);
                            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                            ViewModelAction action1 = new ViewModelAction(viewModel, 6);
                            created = TvDialogs.createInputDialog(activity, string, s, type, string2, "", string3, new TextAction(23, string4, action1), new EmailInputLambda(viewModel, 1), action);
                        } else if (event instanceof AddEmail) {
                            String string = activity.getString(2131952338);
                            String string1 = activity.getString(2131952336);
                            Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");
                            AddEmail addEmail = (AddEmail) event;
                            String s = NavigationUtils.appendNote(activity, string1, addEmail.note);
                            InputKind type = InputKind.EMAIL;
                            String string2 = activity.getString(2131952351);
                            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                            String email = addEmail.typed;
                            String string3 = activity.getString(2131952337);
                            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                            created = TvDialogs.createInputDialog(activity, string, s, type, string2, email, string3, null, new EmailInputLambda(viewModel, 2), action);
                        } else if (event instanceof CreateAccount) {
                            CreateAccount createAccount = (CreateAccount) event;
                            String email = createAccount.email;
                            EditText text = new EditText(activity);
                            text.setSingleLine(true);
                            text.setHint(activity.getString(2131952351));
                            text.setInputType(33);
                            text.setAutofillHints("emailAddress");
                            text.setText(email);
                            EditText text1 = new EditText(activity);
                            text1.setSingleLine(true);
                            text1.setHint(activity.getString(2131952369));
                            text1.setInputType(129);
                            text1.setAutofillHints("newPassword");
                            // Converts 20 density-independent pixels to pixels, e.g. 20 * 2.0 = 40
                            // px on a density-2 screen; the int cast drops any fraction.
                            int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
                            LinearLayout layout = new LinearLayout(activity);
                            // Orientation 1 is LinearLayout.VERTICAL, so the email field sits
                            // above the password field.
                            layout.setOrientation(1);
                            layout.setPadding(padding, 0, padding, 0);
                            layout.addView(text);
                            layout.addView(text1);
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                            builder.setTitle(2131952350);
                            String string = activity.getString(2131952348);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            String s = NavigationUtils.appendNote(activity, string, createAccount.note);
                            androidx.appcompat.app.AlertDialog.Builder base1 = builder;
                            base1.setMessage(s);
                            base1.setView(layout);
                            // The positive button hands both fields to DialogClickListener mode 0.
                            // The negative button and the back press both run action, through
                            // CancelClickListener mode 0 and CancelListener mode 2.
                            builder.setPositiveButton(2131952349, new DialogClickListener(viewModel, text, text1, 0));
                            builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(0, action));
                            base1.setOnCancelListener(new CancelListener(2, action));
                            created = builder.create();
                            // Touches outside the dialog do not close it, so only the buttons or
                            // back can.
                            created.setCanceledOnTouchOutside(false);
                            // When the activity check is false, soft input mode 5
                            // (SOFT_INPUT_STATE_ALWAYS_VISIBLE) opens the keyboard together with
                            // the dialog.
                            if (!android.support.v4.media.session.a_2.m(activity)) {
                                Window window = created.getWindow();
                                if (window != null) {
                                    window.setSoftInputMode(5);
                                }
                            }
                            // The dialog must be shown before getButton(-1) can return the
                            // positive button. The watcher then reruns ActionTask mode 0 after
                            // each edit of either field.
                            created.show();
                            Button button = created.getButton(-1);
                            ActionTask task = new ActionTask(button, text, text1, 0);
                            TextChangeWatcher watcher = new TextChangeWatcher(2, task);
                            text.addTextChangedListener(watcher);
                            text1.addTextChangedListener(watcher);
                            // One direct call sets the initial enabled state, because the email
                            // may already be filled before any text change fires. Focus then goes
                            // to the password when the email is not blank, and otherwise to the
                            // email.
                            task.invoke();
                            (!kotlin.text.StringsKt.isBlank(email) ? text1 : text).requestFocus();
                        } else if (event instanceof AccountExists) {
                            String string = activity.getString(2131952365);
                            Object[] os = new Object[1];
                            String email = ((AccountExists) event).email;
                            Intrinsics.checkNotNullExpressionValue(os[0] = BidiFormatter.getInstance().unicodeWrap(email), "unicodeWrap(...)");
                            String string1 = activity.getString(2131952362, os);
                            Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");
                            String string2 = activity.getString(2131952364);
                            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                            ConnectAction connect = new ConnectAction(viewModel, event, 0);
                            String string3 = activity.getString(2131952363);
                            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                            ViewModelAction action1 = new ViewModelAction(viewModel, 7);
                            TextAction client = new TextAction(23, string3, action1);
                            String string4 = activity.getString(2131952340);
                            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                            created = TvDialogs.buildSimpleDialog(activity, string, string1, string2, connect, client, new TextAction(23, string4, action));
                        } else if (event instanceof ExistsCode) {
                            String string = activity.getString(2131952346);
                            Object[] os = new Object[1];
                            ExistsCode existsCode = (ExistsCode) event;
                            String email = existsCode.email;
                            Intrinsics.checkNotNullExpressionValue(os[0] = BidiFormatter.getInstance().unicodeWrap(email), "unicodeWrap(...)");
                            String string1 = activity.getString(2131952341, os);
                            Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");
                            String s = NavigationUtils.appendNote(activity, string1, existsCode.note);
                            InputKind type = InputKind.CODE;
                            String string2 = activity.getString(2131952342);
                            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                            String string3 = activity.getString(2131952345);
                            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                            String string4 = activity.getString(2131952343);
                            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                            ConnectAction connect = new ConnectAction(viewModel, event, 1);
                            created = TvDialogs.createInputDialog(activity, string, s, type, string2, "", string3, new TextAction(23, string4, connect), new SwitchLambda(2, viewModel, event), action);
                        } else if (event.equals(VerifyFailed.INSTANCE)) {
                            String string = activity.getString(2131952368);
                            String string1 = activity.getString(2131952367);
                            Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");
                            String string2 = activity.getString(2131952370);
                            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                            ViewModelAction action1 = new ViewModelAction(viewModel, 3);
                            String string3 = activity.getString(2131951935);
                            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                            ViewModelAction action2 = new ViewModelAction(viewModel, 4);
                            TextAction client = new TextAction(23, string3, action2);
                            String string4 = activity.getString(2131952340);
                            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                            created = TvDialogs.buildSimpleDialog(activity, string, string1, string2, action1, client, new TextAction(23, string4, action));
                        } else {
                            // Notice is the last handled event type, and anything else throws
                            // NoWhenBranchMatchedException, so a new event subtype needs its own
                            // branch above.
                            if (!(event instanceof Notice)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            String string = activity.getString(((Notice) event).messageId);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            String string1 = activity.getString(2131952340);
                            Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");
                            created = TvDialogs.buildSimpleDialogDefault(activity, null, string, string1, action, null, 96);
                        }
                    }
                    // Storing the new dialog lets the next event dismiss it.
                    dialogRef.element = created;
                }
                return Unit.INSTANCE;
            }
            case 1 -> {
                CoroutineHost host = (CoroutineHost) owner;
                String data = (String) this.data;
                String extra = (String) this.extra;
                String extraTwo = (String) this.extraTwo;
                String code = (String) value;
                Intrinsics.checkNotNullParameter(code, "it");
                Pair pair = host.pendingChange();
                // Without a pending change pair there is nothing to confirm, so the host fails
                // with AuthError.OTHER and no request is sent.
                if (pair == null) {
                    host.fail(AuthError.OTHER);
                } else {
                    String first = (String) pair.getFirst();
                    String second = (String) pair.getSecond();
                    StringBuilder builder = new StringBuilder();
                    // Only digits are kept, so any separators the user typed are dropped, e.g. "12
                    // 34-56" becomes "123456". Input with no digits yields an empty string, which
                    // is still sent.
                    int length = code.length();
                    for (int i = 0; i < length; i++) {
                        char charAt = code.charAt(i);
                        if (Character.isDigit(charAt)) {
                            builder.append(charAt);
                        }
                    }
                    // The pair's first and second values, with the cleaned code, form a confirm
                    // request. The host launches EmailConfirmLambda with that request, its service
                    // and this handler's three strings.
                    ChangeEmailRequestModel model = ChangeEmailRequestModel.confirm(first, second, builder.toString());
                    app.account.AccountService service = (app.account.AccountService) host.service;
                    host.launch(new EmailConfirmLambda(host, model, service, data, extra, extraTwo, null));
                }
                return Unit.INSTANCE;
            }
            case 2 -> {
                ObjectRef ref = (ObjectRef) owner;
                SignupAndSubscribeFragment fragment = (SignupAndSubscribeFragment) data;
                ServerCallbackAdapter callback = (ServerCallbackAdapter) extra;
                SignupViewModel viewModel = (SignupViewModel) extraTwo;
                CodeStep codeStep = (CodeStep) value;
                // Same replace pattern as case 0: a null step only closes the current dialog.
                AppCompatDialog dialog = (AlertDialog) ref.element;
                if (dialog != null) {
                    dialog.dismiss();
                }
                ref.element = null;
                if (codeStep != null) {
                    SignInCodeError error = codeStep.error;
                    String sentTo = codeStep.sentTo;
                    // Only while the activity is not finishing is callback first given FALSE and a
                    // dialog then built.
                    if (!fragment.requireActivity().isFinishing()) {
                        callback.invoke(Boolean.FALSE);
                        androidx.appcompat.app.AppCompatActivity host = (androidx.appcompat.app.AppCompatActivity) fragment.requireActivity();
                        SwitchAction switchAction = new SwitchAction(15, viewModel, callback);
                        // With no sentTo address, a dialog showing only the error is built, and a
                        // null error defaults to OTHER.
                        if (sentTo == null) {
                            if (error == null) {
                                error = SignInCodeError.OTHER;
                            }
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(host);
                            builder.setMessage(CodeErrorMessages.messageFor(error));
                            builder.setCancelable(false);
                            builder.setNegativeButton(android.R.string.cancel, new ViewModelDialogListener(viewModel, 1));
                            // switchAction is offered as a positive button only for CODE_ENDED or
                            // OTHER; every other error gets just the cancel button.
                            if (error == SignInCodeError.CODE_ENDED || error == SignInCodeError.OTHER) {
                                builder.setPositiveButton(2131952403, new BillingDialogListener(switchAction, 0));
                            }
                            ref.element = builder.show();
                        } else {
                            EditText text = new EditText(host);
                            // Input type 2 is TYPE_CLASS_NUMBER, and the length filter rejects any
                            // character after the sixth.
                            text.setInputType(2);
                            text.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(6)});
                            text.setHint(fragment.getString(2131952400));
                            int padding = (int) (20 * fragment.getResources().getDisplayMetrics().density);
                            FrameLayout layout = new FrameLayout(host);
                            layout.setPadding(padding, 0, padding, 0);
                            layout.addView(text);
                            String s = fragment.getString(2131952402, BidiFormatter.getInstance().unicodeWrap(sentTo));
                            Intrinsics.checkNotNullExpressionValue(s, "getString(...)");
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(host);
                            androidx.appcompat.app.AlertDialog.Builder base = builder;
                            builder.setTitle(2131952404);
                            // A non-null error is appended below the sent-to text after a blank
                            // line, so the dialog shows both the address and the error.
                            if (error != null) {
                                String s1 = s + "\n\n" + fragment.getString(CodeErrorMessages.messageFor(error));
                                if (s1 != null) {
                                    s = s1;
                                }
                            }
                            base.setMessage(s);
                            base.setView(layout);
                            base.setCancelable(false);
                            // Submitting passes the view model, the callback and the code field to
                            // DialogClickListener. The negative button uses
                            // ViewModelDialogListener mode 2, while the error-only dialog above
                            // uses mode 1.
                            builder.setPositiveButton(2131952397, new DialogClickListener(viewModel, callback, text));
                            BillingDialogListener billing = new BillingDialogListener(switchAction, 1);
                            base.setNeutralButton(2131952403, billing);
                            // The neutral button takes its listener in the line above.
                            builder.setNegativeButton(android.R.string.cancel, new ViewModelDialogListener(viewModel, 2));
                            ref.element = builder.show();
                            // Focus is requested after show(), so the code field is active once
                            // the dialog is on screen.
                            text.requestFocus();
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 3 -> {
                ObjectRef ref = (ObjectRef) owner;
                LazyViewModel viewModel = (LazyViewModel) data;
                String hint = (String) extra;
                String initial = (String) extraTwo;
                ViewGroup group = (LinearLayout) value;
                Intrinsics.checkNotNullParameter(group, "column");
                // The new field is kept in ref so that code holding the ref can reach it. It is
                // then filled with initial, or an empty string when initial is null, and added to
                // the column with topMarginParams(16).
                TextView view = ((ViewFactory) viewModel.viewFactory).createEditText(16385, hint);
                ref.element = view;
                // Input is capped at 30 characters; 16385 is the input type passed to createEditText.
                view.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(30)});
                Object field = ref.element;
                if (field == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("field");
                    throw null;
                }
                ((EditText) field).setText(initial == null ? "" : initial);
                Object field2 = ref.element;
                if (field2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("field");
                    throw null;
                }
                group.addView((EditText) field2, ((ViewFactory) viewModel.viewFactory).topMarginParams(16));
            }
            case 4 -> {
                ObjectRef ref = (ObjectRef) this.owner;
                ObjectRef ref2 = (ObjectRef) this.data;
                TextView view = (TextView) this.extra;
                androidx.appcompat.app.AppCompatActivity host = (androidx.appcompat.app.AppCompatActivity) this.extraTwo;
                BillingCycle option = (BillingCycle) value;
                Intrinsics.checkNotNullParameter(option, "it");
                // The chosen cycle is stored in ref before the label update reads it back, so the
                // shared ref always holds the latest selection. The price map is read from ref2 as
                // it stands at this call.
                ref.element = option;
                UltraUpgradeFlow.Companion.updatePriceLabel((BillingCycle) ref.element, (java.util.Map) ref2.element, view, host);
            }
            case 5 -> {
                AppCompatDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) owner;
                Function0 callback = (Function0) this.data;
                TextView view = (TextView) this.extra;
                ViewFactory factory = (ViewFactory) this.extraTwo;
                Message message = (Message) value;
                // A null message closes the bottom sheet and then runs callback. Otherwise the
                // resolved text is shown in view, made visible with 0 (View.VISIBLE).
                if (message == null) {
                    dialog.dismiss();
                    callback.invoke();
                } else {
                    view.setText(factory.resolveMessage(message));
                    view.setVisibility(0);
                }
                return Unit.INSTANCE;
            }
            default -> {
                // Report download progress only when the whole percentage changes
                Release release = (Release) owner;
                kotlin.jvm.internal.Ref.IntRef progress = (kotlin.jvm.internal.Ref.IntRef) data;
                UpdateViewModel viewModel = (UpdateViewModel) extra;
                AccountService service = (AccountService) extraTwo;
                // value is the amount downloaded so far, in the same unit as release.size.
                // Multiplying before dividing in long arithmetic keeps whole percentages exact:
                // 3,000,000 of 12,000,000 gives 300,000,000 / 12,000,000 = 25. A release.size of 0
                // would throw ArithmeticException.
                int percent = (int) ((Long) value * 100 / release.size);
                if (percent != progress.element) {
                    progress.element = percent;
                    // Each new percentage launches UpdateTextView with the service and percent on
                    // viewModel.scope, so at most one launch happens per whole-percent step.
                    BuildersKt.launch(viewModel.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UpdateTextView(service, percent, null));
                }
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
