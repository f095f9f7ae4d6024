/*
 * Click listener shared by the main fragment and the menu blocks fragment, with the target, a
 * boolean flag and an action number set at construction. Action 0 navigates with a
 * ManagePlanDirection or a ChoosePlanDirection, and action 1 opens the IP test or coded direction
 * 21. Action 2 shows the sign-in prompt.
 */
package app.billing.offers;

import android.view.View;

import com.fenlano.app.ui.main.MainFragment;
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

import common.Navigation;
import directions.CodedDirection;
import shared.ScreenKey;
import app.ui.BaseFragment;
import app.connection2.ConnectionState;

public final class MainClickListener implements View.OnClickListener {
    public final int action;
    public final BaseFragment target;
    public final boolean flag;

    public MainClickListener(boolean flag, MainFragment mainFragment, int action) {
        this.action = action;
        this.flag = flag;
        this.target = mainFragment;
    }

    /**
     * Always uses action 2, the only branch that casts the target to MenuBlocksFragment. The first
     * constructor must therefore be given 0 or 1, or the cast in onClick fails.
     */
    public MainClickListener(MenuBlocksFragment fragment, boolean startSignIn) {
        this.action = 2;
        this.target = fragment;
        this.flag = startSignIn;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        boolean flag = this.flag;
        BaseFragment target = this.target;
        switch (action) {
            case 0: {
                MainFragment mainFragment = (MainFragment) target;
                if (flag) {
                    String productId = mainFragment.productId;
                    // Any state other than DISCONNECTED, including intermediate ones, counts as
                    // connected for the plan direction.
                    boolean connected = mainFragment.getViewModel().connectionState.getValue() != ConnectionState.DISCONNECTED;
                    Navigation.navigate(mainFragment, new ManagePlanDirection(productId, connected), null);
                } else {
                    Navigation.navigate(mainFragment, new ChoosePlanDirection(mainFragment.productId), null);
                }
                return;
            }
            case 1: {
                MainFragment mainFragment = (MainFragment) target;
                ScreenKey screenKey = MainFragment.SCREEN_KEY;
                // The flag alone is enough to reach the IP test. When it is false, the a_2.m check
                // on the context decides, and failing both leads to coded direction 21.
                if (flag || android.support.v4.media.session.a_2.m(mainFragment.requireContext())) {
                    mainFragment.getAnalytics().logEvent("test_ip", "main");
                    Navigation.navigate(mainFragment, new IpTestDirection(), null);
                    return;
                } else {
                    Navigation.navigate(mainFragment, new CodedDirection(21), null);
                    return;
                }
            }
            default: {
                MenuBlocksFragment fragment = (MenuBlocksFragment) target;
                SignInPrompt.show(fragment.requireHostActivity(), PromptReason.ACCOUNT, fragment.getPrefHelper(), fragment.getAnalytics(), null, flag, 16);
                return;
            }
        }
    }
}
