/*
 * Typed navigation arguments for the main menu screen, parsed from a Bundle into a map keyed by
 * the bundle keys. fromBundle requires a non-null BUNDLE_SKU string and defaults
 * BUNDLE_IS_VPN_RUNNING to false, so both getters find a value in any instance it built. equals,
 * hashCode and toString are defined over those two entries.
 */
package app.auth;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class MenuMainFragmentArgs implements NavArgs {
    public final HashMap values = new HashMap();

    public static MenuMainFragmentArgs fromBundle(Bundle bundle) {
        MenuMainFragmentArgs menuMainFragmentArgs = new MenuMainFragmentArgs();
        // Sets the class loader before any read, so values are unparcelled with this app's
        // classes.
        bundle.setClassLoader(MenuMainFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("BUNDLE_SKU")) {
            throw new IllegalArgumentException("Required argument \"BUNDLE_SKU\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("BUNDLE_SKU");
        if (string == null) {
            throw new IllegalArgumentException("Argument \"BUNDLE_SKU\" is marked as non-null but was passed a null value.");
        }
        menuMainFragmentArgs.values.put("BUNDLE_SKU", string);
        if (bundle.containsKey("BUNDLE_IS_VPN_RUNNING")) {
            menuMainFragmentArgs.values.put("BUNDLE_IS_VPN_RUNNING", Boolean.valueOf(bundle.getBoolean("BUNDLE_IS_VPN_RUNNING")));
        } else {
            menuMainFragmentArgs.values.put("BUNDLE_IS_VPN_RUNNING", Boolean.FALSE);
        }
        return menuMainFragmentArgs;
    }

    public final boolean isVpnRunning() {
        // Unboxing throws NullPointerException if the map lacks the key, as in an instance not
        // made by fromBundle.
        return (Boolean) this.values.get("BUNDLE_IS_VPN_RUNNING");
    }

    public final String getSku() {
        return (String) this.values.get("BUNDLE_SKU");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MenuMainFragmentArgs menuMainFragmentArgs = (MenuMainFragmentArgs) obj;
        if (this.values.containsKey("BUNDLE_SKU") != menuMainFragmentArgs.values.containsKey("BUNDLE_SKU")) {
            return false;
        }
        // Null-aware SKU comparison: two null SKUs count as equal.
        if (getSku() == null ? menuMainFragmentArgs.getSku() != null : !getSku().equals(menuMainFragmentArgs.getSku())) {
            return false;
        }
        if (this.values.containsKey("BUNDLE_IS_VPN_RUNNING") != menuMainFragmentArgs.values.containsKey("BUNDLE_IS_VPN_RUNNING")) {
            return false;
        }
        return isVpnRunning() == menuMainFragmentArgs.isVpnRunning();
    }

    @Override
    public final int hashCode() {
        // Starts from 31, mixes in the SKU hash, then adds 1 if the VPN is running; for a null SKU
        // and a running VPN the result is (0+31)*31+1 = 962.
        return (isVpnRunning() ? 1 : 0) + (((getSku() != null ? getSku().hashCode() : 0) + 31) * 31);
    }

    @Override
    public final String toString() {
        return "MenuMainFragmentArgs{BUNDLESKU=" + getSku() + ", BUNDLEISVPNRUNNING=" + isVpnRunning() + "}";
    }
}
