/*
 * Holds one AuthViewModel and runs one login-flow action on it, chosen by caseId. The actions
 * clear the error message, start or cancel verification, load the user for a pending purchase, or
 * post a create-account event. verifyJob is the shared state: mode 3 starts a job only when none
 * is active, modes 4 and 5 cancel it, and mode 6 replaces it.
 */
package app.login;

import app.auth.remote.StorePurchase;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ViewModelAction implements Function0 {
    public final int caseId;
    public final AuthViewModel viewModel;
    public ViewModelAction(AuthViewModel viewModel, int caseId) {
        this.caseId = caseId;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            // Modes 0, 1 and 2 all just clear errorMessage.
            case 0:
            case 1:
            case 2:
                viewModel.errorMessage.setValue(null);
                break;
            case 3:
                AuthViewModel viewModel = this.viewModel;
                Job verifyJob = viewModel.verifyJob;
                // An active verification is left running, so a repeated tap does not launch a
                // second BillingSetupCoroutine. Otherwise email and sessionToken are reset, and
                // Verifying is posted before the job starts; DialogResultHandler mode 0 turns that
                // event into a dialog.
                if (verifyJob == null || !((AbstractCoroutine) verifyJob).isActive()) {
                    viewModel.email = null;
                    viewModel.sessionToken = null;
                    viewModel.statusMessage.setValue(Verifying.INSTANCE);
                    viewModel.verifyJob = BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BillingSetupCoroutine(viewModel, null));
                }
                break;
            case 4:
                AuthViewModel vm2 = this.viewModel;
                Job verifyJob2 = vm2.verifyJob;
                // The job is cancelled before a null status is posted, and DialogResultHandler
                // mode 0 handles a null event by only closing its dialog. The username is also
                // reset to an empty string.
                if (verifyJob2 != null) {
                    ((JobSupport) verifyJob2).cancel((java.util.concurrent.CancellationException) null);
                }
                vm2.statusMessage.setValue(null);
                vm2.updateUsername("");
                break;
            case 5:
                AuthViewModel vm3 = this.viewModel;
                Job verifyJob3 = vm3.verifyJob;
                // Same as mode 4, except the username is kept.
                if (verifyJob3 != null) {
                    ((JobSupport) verifyJob3).cancel((java.util.concurrent.CancellationException) null);
                }
                vm3.statusMessage.setValue(null);
                break;
            case 6:
                AuthViewModel viewModel2 = this.viewModel;
                StorePurchase purchase = viewModel2.pendingPurchase;
                // Nothing happens without a pending purchase. With one, LoadUserCoroutine runs and
                // its job becomes verifyJob, so the mode 3 active check and the mode 4 and 5
                // cancels apply to it.
                if (purchase != null) {
                    viewModel2.verifyJob = BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadUserCoroutine(viewModel2, purchase, null));
                }
                break;
            default:
                // Any other mode, such as the 7 used in DialogResultHandler, posts a CreateAccount
                // event built from null and an empty string, which DialogResultHandler mode 0
                // turns into the create-account dialog.
                AuthViewModel viewModel3 = this.viewModel;
                viewModel3.statusMessage.setValue(new CreateAccount(null, ""));
                break;
        }
        return Unit.INSTANCE;
    }
}
