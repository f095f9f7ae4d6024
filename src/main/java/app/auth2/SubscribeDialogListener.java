/*
 * Button handler for the paywall's alert dialogs: kind 0 sends the user to the login screen and
 * finishes the current activity, while any other kind clears the view model's error and leaves the
 * paywall.
 */
package app.auth2;

import android.content.DialogInterface;

import app.util.NavigationUtils;
import androidx.navigation.fragment.NavHostFragment;

import com.fenlano.app.ui.signup.SubscribeFragment;

public final class SubscribeDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final SubscribeFragment fragment;

    public SubscribeDialogListener(SubscribeFragment subscribeFragment, int i) {
        this.kind = i;
        this.fragment = subscribeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                NavigationUtils.openLoginScreen(this.fragment.requireActivity());
                this.fragment.requireActivity().finish();
                break;
            default:
                SignupViewModel signupViewModel = this.fragment.getViewModel();

                // errorState is reset to null before navigating back, so a later read finds no
                // error.
                signupViewModel.errorState.setValue(null);
                NavHostFragment.findNavController(this.fragment).popBackStack();
                break;
        }
    }
}
