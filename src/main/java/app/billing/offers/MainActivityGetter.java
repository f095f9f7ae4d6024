/*
 * No-argument function that reads one view-model source from the main activity each time it is
 * invoked, chosen by kind: 0 gives the factory, 1 the store, any other value the creation extras.
 */
package app.billing.offers;

import com.fenlano.app.ui.main.MainActivity;

import functions.NoArgFunction;
import runtime.LambdaBase;

public final class MainActivityGetter extends LambdaBase implements NoArgFunction {
    public final int kind;
    public final MainActivity activity;

    public MainActivityGetter(MainActivity mainActivity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.activity.getViewModelFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getCreationExtras();
        }
    }
}
