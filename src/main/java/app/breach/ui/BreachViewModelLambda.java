/*
 * A no-argument function whose kind, fixed at construction, picks what it returns from the
 * fragment's S(). Kind 0 returns S().f(), kind 1 returns S().e(), and any other kind returns the
 * d_2 from S().d().
 */
package app.breach.ui;

import androidx.lifecycle.d0_2;

import com.fenlano.app.ui.main.breach.BreachScannerFragment;

import q5.Function0;
import r5.Intrinsics;
import r5.Lambda;

public final class BreachViewModelLambda extends Lambda implements Function0 {
    /**
     * Selects the branch in invoke; every value other than 0 and 1 falls to the default branch.
     */
    public final int kind;
    public final BreachScannerFragment $fragment;

    public BreachViewModelLambda(BreachScannerFragment breachScannerFragment, int i) {
        super(0);
        this.kind = i;
        this.$fragment = breachScannerFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.$fragment.S().f();
            case 1:
                return this.$fragment.S().e();
            default:
                d0_2 defaultViewModelProviderFactory = this.$fragment.S().d();
                Intrinsics.d("requireActivity().defaultViewModelProviderFactory", defaultViewModelProviderFactory);
                return defaultViewModelProviderFactory;
        }
    }
}
