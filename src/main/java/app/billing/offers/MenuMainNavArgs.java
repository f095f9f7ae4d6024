/*
 * Navigation directions for the main-to-menu-main action. They carry a required SKU string and a
 * flag for whether the VPN is running, both kept in a map and copied into the Bundle that the
 * navigation component passes to the destination.
 */
package app.billing.offers;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.fenlano.app.R;

import java.util.HashMap;

public final class MenuMainNavArgs implements NavDirections {
    public final HashMap args;

    /**
     * Rejects a null SKU. After a successful call both keys are present, which getIsVpnRunning
     * relies on, since unboxing a missing entry throws NullPointerException.
     */
    public MenuMainNavArgs(String str, boolean z) {
        this.args = new HashMap();
        if (str != null) {
            this.args.put("BUNDLE_SKU", str);
            this.args.put("BUNDLE_IS_VPN_RUNNING", Boolean.valueOf(z));
            return;
        }
        throw new IllegalArgumentException("Argument \"BUNDLE_SKU\" is marked as non-null but was passed a null value.");
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.args.containsKey("BUNDLE_SKU")) {
            bundle.putString("BUNDLE_SKU", (String) this.args.get("BUNDLE_SKU"));
        }
        if (this.args.containsKey("BUNDLE_IS_VPN_RUNNING")) {
            bundle.putBoolean("BUNDLE_IS_VPN_RUNNING", ((Boolean) this.args.get("BUNDLE_IS_VPN_RUNNING")).booleanValue());
        }
        return bundle;
    }

    public final boolean getIsVpnRunning() {
        return ((Boolean) this.args.get("BUNDLE_IS_VPN_RUNNING")).booleanValue();
    }

    public final String getBundleSku() {
        return (String) this.args.get("BUNDLE_SKU");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MenuMainNavArgs menuMainNavArgs = (MenuMainNavArgs) obj;
        // Equality needs matching key presence and equal SKUs, then matching presence and value
        // for the VPN flag.
        if (this.args.containsKey("BUNDLE_SKU") != menuMainNavArgs.args.containsKey("BUNDLE_SKU")) {
            return false;
        }
        if (getBundleSku() == null ? menuMainNavArgs.getBundleSku() != null : !getBundleSku().equals(menuMainNavArgs.getBundleSku())) {
            return false;
        }
        return this.args.containsKey("BUNDLE_IS_VPN_RUNNING") == menuMainNavArgs.args.containsKey("BUNDLE_IS_VPN_RUNNING") && getIsVpnRunning() == menuMainNavArgs.getIsVpnRunning();
    }

    @Override
    public final int getActionId() {
        return R.id.action_mainFragment_to_menuMainFragment;
    }

    @Override
    public final int hashCode() {
        // Folds SKU hash h, flag bit b (1 or 0) and the action id as ((h + 31) * 31 + b) * 31 +
        // actionId; with h = 0 and the flag true that is (961 + 1) * 31 = 29822, plus actionId.
        return (((((getBundleSku() != null ? getBundleSku().hashCode() : 0) + 31) * 31) + (getIsVpnRunning() ? 1 : 0)) * 31) + R.id.action_mainFragment_to_menuMainFragment;
    }

    @Override
    public final String toString() {
        return "ActionMainFragmentToMenuMainFragment(actionId=" + R.id.action_mainFragment_to_menuMainFragment + "){BUNDLESKU=" + getBundleSku() + ", BUNDLEISVPNRUNNING=" + getIsVpnRunning() + "}";
    }
}
