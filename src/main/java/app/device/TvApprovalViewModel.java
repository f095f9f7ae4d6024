package app.device;

import android.app.Application;

import androidx.lifecycle.W;
import androidx.lifecycle.b0_2;

import app.analytics2.AppPreferences;
import app.auth.remote.AuthRemoteService;
import app.auth.remote.TwoFactorStore;

import checkout.CheckoutSession;

import kotlinx.coroutines.BuildersKt;

/**
 * Holds the approval state and sends approve, deny or show requests while the user is signed in.
 */
public final class TvApprovalViewModel extends b0_2 {
    public final Application application;
    public boolean busy;
    public final AppPreferences preferences;
    public final AuthRemoteService repository;
    public final A5.l_2 requestFlow;
    public final CheckoutSession pendingRequest;
    public final androidx.lifecycle.D_2 state;

    public TvApprovalViewModel(Application application, AuthRemoteService authRemoteService, AppPreferences appPreferences, TwoFactorStore twoFactorStore) {
        r5.i_2.e("repository", authRemoteService);
        r5.i_2.e("twoFactorStore", twoFactorStore);
        this.application = application;
        this.repository = authRemoteService;
        this.preferences = appPreferences;
        this.pendingRequest = new CheckoutSession();
        this.requestFlow = new A5.l_2(twoFactorStore, this.pendingRequest);
        this.state = new androidx.lifecycle.D_2(ApprovalIdle.INSTANCE);
    }

    public final void sendApproval(String code, String action) {
        AppPreferences appPreferences = this.preferences;
        String password = null;
        String userName = appPreferences.getUserName();
        // Empty credentials count as missing.
        if (userName == null || userName.length() <= 0) {
            userName = null;
        }
        String userPassword = appPreferences.getUserPassword();
        if (userPassword != null && userPassword.length() > 0) {
            password = userPassword;
        }
        androidx.lifecycle.D_2 stateData = this.state;
        if (userName == null || password == null) {
            // Without saved credentials, no request is sent; a notice offering sign-in is shown
            // instead.
            stateData.i(new Notice(2131952504, true));
            return;
        }
        // Idle is set before the coroutine starts, so the current dialog closes while the request
        // runs.
        stateData.i(ApprovalIdle.INSTANCE);
        BuildersKt.c(W.h(this), null, new DeviceApproveAction(code, action, userName, this, password, null), 3);
    }
}
