/*
 * Navigation directions for the main-to-menu-blocks action, carrying one required SKU string. The
 * navigation component reads getActionId and getArguments to perform the move.
 */
package app.billing.offers;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.fenlano.app.R;

import java.util.HashMap;

public final class MenuBlocksNavArgs implements NavDirections {
    public final HashMap args;

    /**
     * A null SKU is rejected, so every instance built here holds BUNDLE_SKU with a non-null value.
     */
    public MenuBlocksNavArgs(String str) {
        this.args = new HashMap();
        if (str != null) {
            this.args.put("BUNDLE_SKU", str);
            return;
        }
        throw new IllegalArgumentException("Argument \"BUNDLE_SKU\" is marked as non-null but was passed a null value.");
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Copies the map into a new Bundle under the same key; the check keeps an absent key out
        // of the Bundle.
        if (this.args.containsKey("BUNDLE_SKU")) {
            bundle.putString("BUNDLE_SKU", (String) this.args.get("BUNDLE_SKU"));
        }
        return bundle;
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
        MenuBlocksNavArgs menuBlocksNavArgs = (MenuBlocksNavArgs) obj;
        // Two instances are equal when both hold or both lack the key and their SKU strings match.
        if (this.args.containsKey("BUNDLE_SKU") != menuBlocksNavArgs.args.containsKey("BUNDLE_SKU")) {
            return false;
        }
        return getBundleSku() == null ? menuBlocksNavArgs.getBundleSku() == null : getBundleSku().equals(menuBlocksNavArgs.getBundleSku());
    }

    @Override
    public final int getActionId() {
        return R.id.action_mainFragment_to_menuBlocksFragment;
    }

    @Override
    public final int hashCode() {
        // For SKU hash h this is (h + 31) * 31 + actionId, that is 31h + 961 + actionId.
        return (((getBundleSku() != null ? getBundleSku().hashCode() : 0) + 31) * 31) + R.id.action_mainFragment_to_menuBlocksFragment;
    }

    @Override
    public final String toString() {
        return "ActionMainFragmentToMenuBlocksFragment(actionId=" + R.id.action_mainFragment_to_menuBlocksFragment + "){BUNDLESKU=" + getBundleSku() + "}";
    }
}
