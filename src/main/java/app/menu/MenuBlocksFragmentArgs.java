/*
 * Holds the BUNDLE_SKU navigation argument, read from a Bundle by fromBundle and exposed through
 * getSku. Equality, hash code and text form depend only on that value.
 */
package app.menu;

import android.os.Bundle;

import java.util.HashMap;

public final class MenuBlocksFragmentArgs implements androidx.navigation.NavArgs {
    public final HashMap arguments = new HashMap();

    public static MenuBlocksFragmentArgs fromBundle(Bundle bundle) {
        MenuBlocksFragmentArgs args = new MenuBlocksFragmentArgs();
        bundle.setClassLoader(MenuBlocksFragmentArgs.class.getClassLoader());
        // An absent key defaults to the empty string. A key that is present with a null value
        // throws IllegalArgumentException.
        if(bundle.containsKey("BUNDLE_SKU")) {
            String string = bundle.getString("BUNDLE_SKU");
            if(string == null) {
                throw new IllegalArgumentException("Argument \"BUNDLE_SKU\" is marked as non-null but was passed a null value.");
            }
            args.arguments.put("BUNDLE_SKU", string);
        } else {
            args.arguments.put("BUNDLE_SKU", "");
        }
        return args;
    }

    public final String getSku() {
        return (String)this.arguments.get("BUNDLE_SKU");
    }

    @Override
    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(object != null) {
            Class aClass = object.getClass();
            if(MenuBlocksFragmentArgs.class == aClass) {
                MenuBlocksFragmentArgs other = (MenuBlocksFragmentArgs)object;
                // fromBundle always stores the key, so this check can only differ when an instance
                // was built with the constructor alone or its public map was changed.
                if(this.arguments.containsKey("BUNDLE_SKU") != other.arguments.containsKey("BUNDLE_SKU")) {
                    return false;
                }
                if(this.getSku() != null) {
                    if(this.getSku().equals(other.getSku())) {
                        return true;
                    }
                    return false;
                }
                if(other.getSku() == null) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: an empty sku hashes to 31 + 0 = 31, and a null sku also gives 31 + 0 = 31.
        return ((31 + (this.getSku() != null ? this.getSku().hashCode() : 0)));
    }

    @Override
    public final String toString() {
        return "MenuBlocksFragmentArgs{BUNDLESKU=" + this.getSku() + "}";
    }
}
