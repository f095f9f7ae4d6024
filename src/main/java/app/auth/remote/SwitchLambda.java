/*
 * Bundles several unrelated callbacks in one Function1 class, chosen by kind, each using its two
 * captured objects. The kinds cover: acknowledging a breach through the API with the stored
 * credentials, and launching sign-in or existing-account code checks in the view model scope. They
 * also apply window insets to the server list header and padding, report a failed result to a
 * coroutine host, and run a chosen dialog action. The last two forward an elapsed time to a dialog
 * handler after a cancellation check, and format a string resource with two arguments.
 */
package app.auth.remote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.Insets;

import app.analytics2.AppPreferences;
import app.dialog.Action;
import app.login.AskCode;
import app.login.AuthViewModel;
import app.login.ConfirmExistingCode;
import app.login.DialogResultHandler;
import app.login.ExistsCode;
import app.login.NoticeEvent;
import app.login.PromptState;
import app.login.VerifySignInCode;
import app.host.CoroutineHost;
import app.ui.EdgeSide;
import app.ui.util.StreamUtils;

import com.fenlano.app.data.model.request.BreachRequestModel;
import com.fenlano.app.ui.main.ServerListFragment;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;
import androidx.lifecycle.ViewModelKt;

public final class SwitchLambda implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                ApiContext context = (ApiContext) this.first;
                String breachId = (String) this.second;
                AppPreferences prefs = context.prefs;
                // Returns whatever acknowledgeBreach returns, so this kind gives the caller that
                // result instead of Unit.
                return context.api.acknowledgeBreach(BreachRequestModel.ackAll(prefs.getUserName(), prefs.getUserPassword(), breachId));
            }
            case 1: {
                AuthViewModel viewModel = (AuthViewModel) this.first;
                PromptState prompt = (PromptState) this.second;
                String code = (String) value;
                // The second capture must be an AskCode, or this cast throws.
                String email = ((AskCode) prompt).email;
                // The error is cleared and loading set before the launch, so the UI shows the new
                // attempt while verification runs.
                viewModel.errorMessage.setValue(null);
                viewModel.loading.setValue(Boolean.TRUE);
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VerifySignInCode(viewModel, null, email, code));
                return Unit.INSTANCE;
            }
            case 2: {
                AuthViewModel viewModel = (AuthViewModel) this.first;
                NoticeEvent notice = (NoticeEvent) this.second;
                String code = (String) value;
                String email = ((ExistsCode) notice).email;
                viewModel.statusMessage.setValue(null);
                viewModel.loading.setValue(Boolean.TRUE);
                // Unlike kind 1, the launched job is kept in verifyJob, so the view model can
                // reach this verification afterwards.
                viewModel.verifyJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfirmExistingCode(viewModel, null, email, code));
                return Unit.INSTANCE;
            }
            case 3: {
                View view = (View) this.first;
                ServerListFragment fragment = (ServerListFragment) this.second;
                Insets insets = (Insets) value;
                int top = insets.top;
                // Only the side insets become padding; the top inset goes to the header margin and
                // offsets, and the bottom one to bottomInset.
                view.setPadding(insets.left, 0, insets.right, 0);
                ImageView headerImage = fragment.getBinding().headerImage;
                // With no header image, none of the fragment's inset fields change.
                if (headerImage != null) {
                    float density = fragment.getResources().getDisplayMetrics().density;
                    StreamUtils.applyEdgeMarginWithOffset(headerImage, EdgeSide.START, top, 0);
                    // Wider layouts get an extra 12dp on top of the base header height
                    fragment.topInset = (int) (((fragment.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 12.0F : 0.0F) + 62.0F
                            - 9.0F + 6.0F) * density) + top;
                    fragment.bottomInset = insets.bottom;
                    // bottomInset must be set before updateListPadding runs, since the new value is what
                    // it uses.
                    fragment.updateListPadding();
                    // For example, a top inset of 48 at density 2 gives 48 + 56 = 104.
                    fragment.scrollState.topOffset = top + (int) (density * 28.0F);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                CoroutineHost host = (CoroutineHost) this.first;
                String key = (String) this.second;
                String message = (String) value;
                host.handleResult(key, false, message);
                return Unit.INSTANCE;
            }
            case 5: {
                Ref.BooleanRef handled = (Ref.BooleanRef) this.first;
                Ref.ObjectRef dialogRef = (Ref.ObjectRef) this.second;
                Action action = (Action) value;
                // The flag is set before dismiss, so code that reads it during or after dismissal
                // sees that an action closed the dialog.
                handled.element = true;
                Object dialog = dialogRef.element;
                ((Dialog) dialog).dismiss();
                // The action runs after the dialog is dismissed.
                action.run.invoke();
                return Unit.INSTANCE;
            }
            case 6: {
                CoroutineContext timeoutContext = (CoroutineContext) this.first;
                DialogResultHandler handler = (DialogResultHandler) this.second;
                Long elapsed = (Long) value;
                // ensureActive throws a CancellationException once the context's job is cancelled,
                // so the handler never sees a value after cancellation.
                JobKt.ensureActive(timeoutContext);
                handler.invoke(elapsed);
                return Unit.INSTANCE;
            }
            default: {
                Context context = (Activity) this.first;
                Object[] formatArgs = new Object[2];
                formatArgs[0] = (String) this.second;
                Integer count = (Integer) value;
                formatArgs[1] = count;
                // The captured string and the integer value fill the resource's two format
                // arguments, in that order.
                return context.getString(2131952728, formatArgs);
            }
        }
    }
}
