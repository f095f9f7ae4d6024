/*
 * Handles a click on a billing cycle option. The options in skus are first restyled through
 * UltraUpgradeFlow.highlightSelectedCycle with this cycle, and then onSelected receives that
 * cycle.
 */
package app.billing.ui;

import android.view.View;

import app.billing2.BillingCycle;
import functions.Function1;

import java.util.ArrayList;

public final class SelectPlanClickListener implements View.OnClickListener {
    public final BillingCycle plan;
    public final Function1 onSelected;
    public final ArrayList skus;
    public final ViewFactory parts;
    public final boolean ultra;

    public SelectPlanClickListener(BillingCycle billingCycle, Function1 function1, ArrayList arrayList, ViewFactory viewFactory, boolean z) {
        this.plan = billingCycle;
        this.onSelected = function1;
        this.skus = arrayList;
        this.parts = viewFactory;
        this.ultra = z;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ViewFactory viewFactory = this.parts;
        boolean z = this.ultra;
        ArrayList arrayList = this.skus;
        BillingCycle cycle = this.plan;
        UltraUpgradeFlow.highlightSelectedCycle(arrayList, viewFactory, z, cycle);
        this.onSelected.invoke(cycle);
    }
}
