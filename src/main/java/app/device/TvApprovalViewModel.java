/*
 * Holds the approval screen's state and sends approve, deny or show requests. state starts as
 * ApprovalIdle, and both sendApproval and the dialog handlers post to it. sendApproval reads the
 * saved user name and password from preferences. When both are present, it launches a
 * TvApprovalRequest coroutine in the view-model scope.
 */
package app.device;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.analytics2.AppPreferences;
import app.auth.remote.AuthRemoteService;
import app.auth.remote.TwoFaTokenStore;

import checkout.CheckoutSession;

import client.AccountClient;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TvApprovalViewModel extends ViewModel {
    public final Application application;
    public boolean busy;
    public final AppPreferences preferences;
    public final AuthRemoteService repository;
    public final AccountClient requestFlow;
    public final CheckoutSession pendingRequest;
    public final MutableLiveData state;
    /** Set once the screen has put up its first state, so a recreated screen does not again. */
    public boolean started;

    public TvApprovalViewModel(Application application, AuthRemoteService authRemoteService, AppPreferences appPreferences, TwoFaTokenStore twoFactorStore) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authRemoteService, "repository");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(twoFactorStore, "twoFactorStore");
        this.application = application;
        this.repository = authRemoteService;
        this.preferences = appPreferences;
        // The same CheckoutSession instance is passed to AccountClient, so the view model and the
        // client share one pending-request object.
        this.pendingRequest = new CheckoutSession();
        this.requestFlow = new AccountClient(twoFactorStore, this.pendingRequest);
        this.state = new MutableLiveData(ApprovalIdle.INSTANCE);
    }

    public final void sendApproval(String code, String action) {
        AppPreferences appPreferences = this.preferences;
        String password = null;
        String userName = appPreferences.getUserName();
        // An empty user name counts as missing, the same as null; the password check below follows
        // the same rule.
        if (userName == null || userName.length() <= 0) {
            userName = null;
        }
        String userPassword = appPreferences.getUserPassword();
        if (userPassword != null && userPassword.length() > 0) {
            password = userPassword;
        }
        MutableLiveData stateData = this.state;
        // If either credential is missing, a Notice with the sign-in option is posted and nothing
        // is sent.
        if (userName == null || password == null) {
            stateData.setValue(new Notice(2131952504, true));
            return;
        }
        // Posting ApprovalIdle makes the mode-0 result handler close the current dialog before the
        // request starts.
        stateData.setValue(ApprovalIdle.INSTANCE);
        // The coroutine belongs to the view-model scope, so it is cancelled when the view model is
        // cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TvApprovalRequest(code, action, userName, this, password));
    }
}
