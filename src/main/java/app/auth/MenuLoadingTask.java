/*
 * Action run from the menu screen that always returns Unit. Kind 0 creates a spinner dialog and
 * launches LoginCoroutine with the service, dialog, fragment, context and view model; any other
 * kind dispatches a SwitchAction of kind 8, carrying the service and host activity, to the view
 * model.
 */
package app.auth;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.lifecycle.W;

import app.account.AccountService;
import app.collections.FloatList;
import app.compat.AlertDialog;
import app.compat.AlertParams;
import app.compat.HostActivity;
import app.connection2.MainViewModel;
import app.fragment.ScreenFragment;
import app.functions.Action;
import app.lang.Unit;
import app.login.SwitchAction;

import kotlinx.coroutines.BuildersKt;

public final class MenuLoadingTask implements Action {
    public final int kind;
    public final ScreenFragment fragment;
    public final AccountService service;
    public final MainViewModel viewModel;

    public MenuLoadingTask(AccountService accountService, ScreenFragment fragment, MainViewModel mainViewModel, int kind) {
        this.kind = kind;
        this.service = accountService;
        this.fragment = fragment;
        this.viewModel = mainViewModel;
    }

    @Override
    public final Object run() {
        switch (kind) {
            case 0:
                // Builds a non-cancelable progress dialog and hands it to the login coroutine.
                ScreenFragment screen = fragment;
                Context context = screen.requireContext();
                FloatList floatList = new FloatList(context);
                FrameLayout frameLayout = new FrameLayout(context);
                // -2 is WRAP_CONTENT for both dimensions and 17 is Gravity.CENTER, so the spinner
                // sits centred at its natural size.
                frameLayout.addView(new ProgressBar(context), new FrameLayout.LayoutParams(-2, -2, 17));
                // Padding is in raw pixels: 48 above and below the spinner, none at the sides.
                frameLayout.setPadding(0, 48, 0, 48);
                AlertParams alertParams = (AlertParams) floatList.params;
                alertParams.view = frameLayout;
                // The dialog is built with cancelable off, so closing it is left to the coroutine
                // it is handed to.
                alertParams.cancelable = false;
                AlertDialog dialog = floatList.createDialog();
                BuildersKt.c(W.f(screen), null, new LoginCoroutine(this.service, dialog, screen, context, this.viewModel, null), 3);
                break;
            default:
                HostActivity activity = fragment.requireActivity();
                this.viewModel.dispatch(new SwitchAction(8, this.service, activity));
                break;
        }
        return Unit.INSTANCE;
    }
}
