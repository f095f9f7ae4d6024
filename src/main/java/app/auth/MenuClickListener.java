/*
 * Handles two buttons of the menu screen, chosen by kind. Kind 0 builds and shows a dialog with a
 * confirm and a cancel button; any other kind asks the fragment's account service to confirm
 * deletion with the fragment's view model.
 */
package app.auth;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.account.AccountService;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.connection2.MainViewModel;
import kotlin.jvm.internal.Intrinsics;
import app.ui.adapter.OptionClickListener;

import com.fenlano.app.ui.main.menu.MenuMainFragment;

public final class MenuClickListener implements View.OnClickListener {
    public final MenuMainFragment fragment;
    public final int kind;

    public MenuClickListener(MenuMainFragment menuMainFragment, int kind) {
        this.kind = kind;
        this.fragment = menuMainFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Fragment screen = this.fragment;
                // Inflated without a parent; the dialog builder takes the view through setView.
                View dialogView = screen.getLayoutInflater().inflate(2131558562, null);
                AlertDialog.Builder floatList = new AlertDialog.Builder(screen.requireContext());
                floatList.setView(dialogView);
                AlertDialog dialog = floatList.create();
                Window window = dialog.getWindow();
                if (window != null) {
                    // A fully transparent background lets the inflated layout draw its own shape
                    // instead of the default dialog frame.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                ((TextView) dialogView.findViewById(2131362559)).setText(2131952543);
                TextView confirmView = (TextView) dialogView.findViewById(2131361934);
                confirmView.setText(2131952542);
                // The confirm action is delegated to an option listener that receives both the
                // dialog and the fragment.
                confirmView.setOnClickListener(new OptionClickListener(10, dialog, screen));
                TextView cancelView = (TextView) dialogView.findViewById(2131361933);
                cancelView.setText(2131952538);
                cancelView.setOnClickListener(new DismissClickListener(dialog, 1));
                // Focus starts on the cancel button rather than confirm, so a default key press
                // dismisses the dialog.
                cancelView.requestFocus();
                dialog.show();
                break;
            default:
                MenuMainFragment menuMainFragment = this.fragment;
                AccountService accountService = menuMainFragment.deleteAccount;
                // deleteAccount is injected; if injection has not run yet, this throws instead of
                // passing null on.
                if (accountService == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("deleteAccount");
                    throw null;
                }
                accountService.confirmDelete(menuMainFragment, menuMainFragment.getViewModel());
                break;
        }
    }
}
