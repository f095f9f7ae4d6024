package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.billing.offers.NavigationLaunchHandler;
import app.billing.offers.ServerConnectionSheet;
import app.breach.ui.BreachCardView;
import app.ui.adapter.FocusListener;

import com.fenlano.app.R;

/**
 * Click listener doing its kind's action on its owner.
 * Kind 9: the connection sheet's action button closes the sheet, then connects when the VPN is
 * down and disconnects when it is up. Kind 10: the breach card's "Open" shows the breach report
 * screen. Kind 6: a tap on a dedicated server row acts as a tap on its connect button. Kind 22: the Ultra account screen's back button goes back. Kind 17: the quantum-safe
 * screen's close button closes the screen.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 9: {
                ServerConnectionSheet sheet = (ServerConnectionSheet) this.owner;
                sheet.sheet.dismiss();
                // NavigationLaunchHandler kind 0: true starts the connect flow, false disconnects.
                NavigationLaunchHandler toggle = sheet.viewModel;
                toggle.invoke(Boolean.valueOf(sheet.isDisconnected));
                return;
            }
            case 10: {
                BreachCardView card = (BreachCardView) this.owner;
                NavHostFragment.findNavController(card.fragment).navigate(R.id.nav_proxies);
                return;
            }
            case 6: {
                FocusListener row = (FocusListener) this.owner;
                row.binding.connectButton.performClick();
                return;
            }
            case 17:
                ((Activity) this.owner).finish();
                return;
            default:
                ((Fragment) this.owner).requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}
