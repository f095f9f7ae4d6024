/*
 * Callback whose action is chosen by $r8$classId. Ids 0 and 1 only call
 * MainActivity.refreshBilling. Any other id treats the argument as a list of Purchase objects and
 * publishes one plan product id, or null, to the view model's lastQuery state flow. Purchases are
 * scanned in order, and within each purchase its product ids are scanned in order, stopping at the
 * first match.
 */
package app.billing.offers;

import app.billing2.Plans;

import com.android.billingclient.api.Purchase;
import com.fenlano.app.ui.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class PurchaseEventHandler implements Function1 {
    public final int $r8$classId;
    public final MainActivity this$0;

    public PurchaseEventHandler(MainActivity mainActivity, int i) {
        this.$r8$classId = i;
        this.this$0 = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.this$0;
        switch (this.$r8$classId) {
            case 0:
                int i = MainActivity.requestId;
                mainActivity.refreshBilling();
                return unit;
            case 1:
                int i2 = MainActivity.requestId;
                mainActivity.refreshBilling();
                return unit;
            default:
                // A null list is accepted and leads to null being published.
                List list = (List) obj;
                int i3 = MainActivity.requestId;
                MutableStateFlow mutableStateFlow = mainActivity.getViewModel().lastQuery;
                String str = null;
                // Pick the first purchased product that is one of the known subscription plans
                if (list != null) {
                    Iterator it = list.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            Iterator it2 = ((Purchase) it.next()).b().iterator();
                            while (true) {
                                if (it2.hasNext()) {
                                    Object next = it2.next();
                                    // A match is either of the two hard-coded subscription ids or
                                    // any id in Plans.ultraProductIds. For example, if the first
                                    // purchase holds [other, annual id], the annual id is
                                    // published even when a later purchase holds the monthly id.
                                    if (Intrinsics.areEqual((String) next, "fenlano_monthly_android") || Intrinsics.areEqual((String) next, "fenlano_annual_android") || Plans.ultraProductIds.contains((String) next)) {
                                        str = (String) next;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            // The inner break leaves only the product loop. This check ends the
                            // purchase loop once a match is found.
                            if (str != null) {
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                // Always written, so an empty list or no match clears any earlier value to null.
                mutableStateFlow.setValue(str);
                return unit;
        }
    }
}
