/*
 * Bundles the fragment's one-argument callbacks into one Function1, and actionId chooses the
 * callback. invoke casts its argument to the type its branch expects: a Boolean for the switch
 * branches, a list of store purchases for case 7 and an UltraUser for the default branch. A
 * handler must therefore only receive values of that type. Switch changes that affect the VPN are
 * wrapped in MenuToggleAction and passed to requireConnectionFirst, while preference-only switches
 * are written straight to SharedPreferences. Case 7 also maintains the "ultra_play_renewing"
 * preference that the subscription link in MenuActionHandler reads.
 */
package app.menu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.analytics2.AppPreferences;
import app.billing2.Plans;
import app.ultra.UltraUser;

import com.android.billingclient.api.Purchase;
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MenuSwitchHandler implements kotlin.jvm.functions.Function1 {

    public final int actionId;
    public final MenuBlocksFragment fragment;

    public MenuSwitchHandler(MenuBlocksFragment menuBlocksFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = menuBlocksFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int action = this.actionId;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MenuBlocksFragment menuBlocksFragment = this.fragment;
        switch (action) {
            case 0:
                // Cases 0 to 3 differ only in the MenuToggleAction id they pass, and that id does
                // not follow the case number: case 0 passes 1 and case 1 passes 3.
                menuBlocksFragment.requireConnectionFirst(new MenuToggleAction(menuBlocksFragment, ((Boolean) obj).booleanValue(), 1));
                return unit;
            case 1:
                menuBlocksFragment.requireConnectionFirst(new MenuToggleAction(menuBlocksFragment, ((Boolean) obj).booleanValue(), 3));
                return unit;
            case 2:
                menuBlocksFragment.requireConnectionFirst(new MenuToggleAction(menuBlocksFragment, ((Boolean) obj).booleanValue(), 2));
                return unit;
            case 3:
                menuBlocksFragment.requireConnectionFirst(new MenuToggleAction(menuBlocksFragment, ((Boolean) obj).booleanValue(), 4));
                return unit;
            case 4:
                boolean enabled = ((Boolean) obj).booleanValue();
                View view = menuBlocksFragment.column;
                if (view != null) {
                    // The recreate step runs on the column view 300 ms after the switch. If column
                    // was never set, the lateinit check below throws instead.
                    view.postDelayed(new RecreateRunnable(menuBlocksFragment, enabled), 300L);
                    return unit;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("column");
                throw null;
            case 5:
                // apply() writes to disk in the background, but the new value can be read back
                // from the same preferences at once. The globe switch is also reported to
                // analytics.
                boolean showGlobe = ((Boolean) obj).booleanValue();
                ((SharedPreferences) menuBlocksFragment.getPrefs().preferences).edit().putBoolean("PREF_KEY_SHOWS_GLOBE", showGlobe).apply();
                menuBlocksFragment.getAnalytics().trackFeatureToggle("globe", showGlobe);
                return unit;
            case 6:
                boolean connectSound = ((Boolean) obj).booleanValue();
                ((SharedPreferences) menuBlocksFragment.getPrefs().preferences).edit().putBoolean("connect_sound", connectSound).apply();
                return unit;
            case 7:
                List list = (List) obj;
                Purchase purchase;
                // A null list leaves currentPurchase null and skips the renewal bookkeeping below,
                // so the stored sku is kept.
                if (list != null) {
                    // First purchase holding a known subscription product
                    Iterator iterator = list.iterator();
                    Object found;
                    search:
                    while (true) {
                        if (!iterator.hasNext()) {
                            found = null;
                            break;
                        }
                        found = iterator.next();
                        List<String> skus = ((Purchase) found).getProducts();
                        // A purchase with no products cannot match and is skipped.
                        if (skus.isEmpty()) {
                            continue;
                        }
                        for (String sku : skus) {
                            if (kotlin.jvm.internal.Intrinsics.areEqual(sku, "fenlano_monthly_android") || kotlin.jvm.internal.Intrinsics.areEqual(sku, "fenlano_annual_android") || Plans.ultraProductIds.contains(sku)) {
                                // The labelled break leaves both loops with found still holding
                                // the matching purchase. If the iterator runs out first, found is
                                // set to null.
                                break search;
                            }
                        }
                    }
                    purchase = (Purchase) found;
                } else {
                    purchase = null;
                }
                // This is the first purchase with a known subscription product, or null if none
                // matched.
                menuBlocksFragment.currentPurchase = purchase;
                if (list != null) {
                    menuBlocksFragment.autoRenewing = purchase != null;
                    AppPreferences prefs = menuBlocksFragment.getPrefs();
                    String string = ((SharedPreferences) menuBlocksFragment.getPrefs().preferences).getString("ultra_play_renewing", null);
                    Purchase purchase1 = menuBlocksFragment.currentPurchase;
                    String str2 = purchase1 != null ? (String) kotlin.collections.CollectionsKt.firstOrNull(purchase1.getProducts()) : null;
                    Purchase purchase2 = menuBlocksFragment.currentPurchase;
                    Boolean renewing = purchase2 != null ? Boolean.valueOf(purchase2.isAutoRenewing()) : null;
                    String renewingSku = null;
                    // There are three outcomes, and autoRenewing above only records that a
                    // purchase matched. With no matching purchase, the stored value is written
                    // back. An ultra first product that auto-renews stores that product's id. Any
                    // other purchase stores null, which SharedPreferences treats as removing the
                    // key. For example, a renewing purchase whose first product is not an ultra
                    // product clears the key.
                    if (str2 == null) {
                        renewingSku = string;
                    } else if (Plans.isUltraProduct(str2) && kotlin.jvm.internal.Intrinsics.areEqual(renewing, Boolean.TRUE)) {
                        renewingSku = str2;
                    }
                    ((SharedPreferences) prefs.preferences).edit().putString("ultra_play_renewing", renewingSku).apply();
                }
                // This also runs for a null list, so the card always reflects the current purchase
                // field.
                menuBlocksFragment.updateSubscriptionCard();
                return unit;
            default:
                UltraUser ultraUser = (UltraUser) obj;
                // A null user throws here.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ultraUser, "user");
                androidx.navigation.NavDestination destination = androidx.navigation.fragment.NavHostFragment.findNavController(menuBlocksFragment).getCurrentDestination();
                // Navigation happens only while that one destination is current. On any other
                // destination the callback does nothing.
                if (destination != null && destination.getId() == 2131362206) {
                    androidx.navigation.NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(menuBlocksFragment);
                    Bundle bundle = new Bundle();
                    // The next destination receives just the user's id, under "ultra_user".
                    bundle.putString("ultra_user", ultraUser.id);
                    navController.navigate(2131362571, bundle, null);
                }
                return unit;
        }
    }
}
