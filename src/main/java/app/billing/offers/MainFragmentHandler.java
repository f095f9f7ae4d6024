/*
 * One-argument callback for the main fragment whose kind decides how the argument is read. Kind 0
 * takes a connect source string, kind 1 an in-app message screen, and any other kind a purchase
 * list that sets the fragment's product id and an analytics user property. Every branch returns
 * Unit.
 */
package app.billing.offers;

import com.android.billingclient.api.Purchase;
import com.fenlano.app.data.model.InAppMessage;
import com.fenlano.app.ui.main.MainFragment;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;
import kotlin.reflect.KProperty;
import app.analytics2.AnalyticsTracker;

public final class MainFragmentHandler implements Function1 {
    public final int kind;
    public final MainFragment fragment;

    public MainFragmentHandler(MainFragment mainFragment, int kind) {
        this.kind = kind;
        this.fragment = mainFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        MainFragment mainFragment = this.fragment;
        switch (kind) {
            case 0: {
                String source = (String) obj;
                KProperty screenKey = MainFragment.KEY;
                Intrinsics.checkNotNullParameter(source, "source");
                mainFragment.getViewModel().connect(source);
                MainFragment.refreshState(mainFragment);
                break;
            }
            case 1: {
                InAppMessage.Screen screen = (InAppMessage.Screen) obj;
                KProperty screenKey = MainFragment.KEY;
                mainFragment.showInAppMessage(screen);
                break;
            }
            default: {
                List list = (List) obj;
                KProperty screenKey = MainFragment.KEY;
                Timber.d("checkPurchases:onChanged:purchases count = " + list.size());
                // Later matches overwrite earlier ones. A purchase holding both products ends on
                // the annual id because that check comes second, and across purchases the last
                // match wins. With no match, or an empty list, productId keeps its previous value.
                for (Purchase purchase : (List<Purchase>) list) {
                    if (purchase.getProducts().contains("fenlano_monthly_android")) {
                        mainFragment.productId = "fenlano_monthly_android";
                    }
                    if (purchase.getProducts().contains("fenlano_annual_android")) {
                        mainFragment.productId = "fenlano_annual_android";
                    }
                }
                // productId is dereferenced, so it must be non-null. The user property is set only
                // when some id, from this call or an earlier one, is present.
                if (mainFragment.productId.length() > 0) {
                    AnalyticsTracker analytics = mainFragment.getAnalytics();
                    Pair[] properties = new Pair[1];
                    String cycle = com.bumptech.glide.d_2.R(mainFragment.productId);
                    properties[0] = new Pair("subscription_cycle", cycle);
                    analytics.setUserProperties(properties);
                    break;
                }
                break;
            }
        }
        return unit;
    }
}
