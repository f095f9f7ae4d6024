package app.account;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import app.auth.remote.ApiContext;
import app.auth.remote.AuthRemoteService;
import app.connection2.MainViewModel;

import com.fenlano.app.R;
import com.fenlano.app.data.model.request.LoginRequestModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collections;

import timber.log.Timber;

/**
 * Account actions of the main menu (created per activity by ActivityComponent.createService).
 * confirmDelete runs the deletion the menu's confirmation dialog asked for: a non-cancelable
 * progress dialog is shown while the account/delete call runs with the stored credentials; on
 * success the deletion is tracked and the home view model signs out (its logout event takes the
 * user to the login screen), otherwise a toast reports the failure.
 */
public final class AccountService {
    public final AuthRemoteService remote;
    public final AppPreferences preferences;
    public final AnalyticsTracker analytics;
    public final ApiContext apiContext;

    public AccountService(AuthRemoteService remote, AppPreferences preferences, AnalyticsTracker analytics, ApiContext apiContext) {
        this.remote = remote;
        this.preferences = preferences;
        this.analytics = analytics;
        this.apiContext = apiContext;
    }

    /** The menu's delete-account row (MenuActionHandler 24): the same confirmation as the TV menu's. */
    public final void start(Fragment fragment, MainViewModel viewModel) {
        confirmDelete(fragment, viewModel);
    }

    /** Asks to confirm the deletion (MenuClickListener 1 on the TV menu); its Continue deletes, Cancel leaves the account. */
    public final void confirmDelete(Fragment fragment, MainViewModel viewModel) {
        new AlertDialog.Builder(fragment.requireContext()).setTitle(R.string.menu_confirm_title)
                .setMessage(R.string.menu_delete_account_prompt)
                .setPositiveButton(R.string.menu_confirm_yes, (dialog, which) -> delete(fragment, viewModel))
                .setNegativeButton(R.string.menu_confirm_cancel, null)
                .show();
    }

    private void delete(Fragment fragment, MainViewModel viewModel) {
        Context context = fragment.requireContext();
        FrameLayout frameLayout = new FrameLayout(context);
        // -2 is wrap_content for both sizes and 17 centres the spinner in the frame.
        frameLayout.addView(new ProgressBar(context), new FrameLayout.LayoutParams(-2, -2, 17));
        frameLayout.setPadding(0, 48, 0, 48);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(frameLayout).setCancelable(false).create();
        dialog.show();
        LoginRequestModel request = new LoginRequestModel(preferences.getUserName(), preferences.getUserPassword());
        remote.getApi().deleteAccount(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dialog.dismiss();
                    if (response.isSuccessful()) {
                        analytics.track("account_deleted", Collections.singletonMap("source", "menu"));
                        viewModel.signOut();
                    } else {
                        Toast.makeText(context, R.string.error_generic, Toast.LENGTH_LONG).show();
                    }
                }, error -> {
                    Timber.e(error);
                    dialog.dismiss();
                    Toast.makeText(context, R.string.error_generic, Toast.LENGTH_LONG).show();
                });
    }
}
