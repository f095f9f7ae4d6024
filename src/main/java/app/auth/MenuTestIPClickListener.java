/*
 * Click handler for the test-IP screen, chosen by kind. Kind 0 pops the parent fragment manager's
 * back stack, 1 pops the navigation stack back to a fixed destination, and any other kind reruns
 * the IP test.
 */
package app.auth;

import android.view.View;
import android.widget.ProgressBar;

import com.fenlano.app.databinding.TestIpBinding;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.fenlano.app.ui.main.menu.MenuTestIPFragment;

public final class MenuTestIPClickListener implements View.OnClickListener {
    public final MenuTestIPFragment fragment;
    public final int kind;

    public MenuTestIPClickListener(MenuTestIPFragment menuTestIPFragment, int kind) {
        this.kind = kind;
        this.fragment = menuTestIPFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FragmentManager navigator = this.fragment.getParentFragmentManager();
                navigator.popBackStack();
                break;
            case 1:
                // false keeps the target destination itself on the stack and removes only what
                // lies above it.
                NavHostFragment.findNavController(this.fragment).popBackStack(2131362174, false);
                break;
            default:
                // Shows all progress indicators again and repeats the IP test.
                TestIpBinding testIpBinding = this.fragment.binding;
                ProgressBar[] progressBars = {(ProgressBar) testIpBinding.progressBar4, (ProgressBar) testIpBinding.progressBar3, (ProgressBar) testIpBinding.progressBar1, (ProgressBar) testIpBinding.progressBar2};
                for (int i = 0; i < 4; i++) {
                    // 0 is View.VISIBLE, so all four spinners show while the new request runs.
                    progressBars[i].setVisibility(0);
                }
                // The presenter posts its answer, or n/a values on failure, back to this fragment.
                this.fragment.presenter.fetchTestIp();
                break;
        }
    }
}
