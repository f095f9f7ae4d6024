/*
 * Handles the paywall screen's clicks, picking the action by kind: 0 goes back, 1 and 2 select the
 * monthly or annual plan, and 3 or any other value starts the purchase.
 */
package app.auth2;

import android.view.View;

import com.fenlano.app.ui.signup.SubscribeFragment;
import androidx.navigation.fragment.NavHostFragment;

public final class SubscribeClickListener implements View.OnClickListener {

    public final int kind;
    public final SubscribeFragment fragment;

    public SubscribeClickListener(SubscribeFragment subscribeFragment, int i) {
        this.kind = i;
        this.fragment = subscribeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Pops this fragment's navigation back stack; nothing is bought.
                NavHostFragment.findNavController(this.fragment).popBackStack();
                break;
            case 1:
                // The two plan options are kept exclusive by hand, and defaultPlan records the
                // chosen product id on the view model.
                SubscribeFragment subscribeFragment = this.fragment;
                subscribeFragment.getBinding().monthlyOption.setChecked(true);
                subscribeFragment.getBinding().annualOption.setChecked(false);
                // Monthly product id, the same string the purchase handler checks for.
                subscribeFragment.getViewModel().defaultPlan = "fenlano_monthly_android";
                break;
            case 2:
                SubscribeFragment subscribeFragment2 = this.fragment;
                subscribeFragment2.getBinding().annualOption.setChecked(true);
                subscribeFragment2.getBinding().monthlyOption.setChecked(false);
                subscribeFragment2.getViewModel().defaultPlan = "fenlano_annual_android";
                break;
            case 3:
                this.fragment.startPurchase();
                break;
            default:
                this.fragment.startPurchase();
                break;
        }
    }
}
