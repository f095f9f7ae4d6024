/*
 * Navigation directions for the main-to-test-IP action with one optional boolean, calledFromMenu.
 * The map starts empty and nothing in this class fills it, so the Bundle gets false unless a
 * caller stores the key.
 */
package app.billing.offers;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.fenlano.app.R;

import java.util.HashMap;

public final class MenuTestIpNavArgs implements NavDirections {
    public final HashMap args;

    public MenuTestIpNavArgs() {
        this.args = new HashMap();
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // When the key is absent the Bundle still gets an explicit false, so the destination
        // always receives the argument.
        if (this.args.containsKey("calledFromMenu")) {
            bundle.putBoolean("calledFromMenu", ((Boolean) this.args.get("calledFromMenu")).booleanValue());
        } else {
            bundle.putBoolean("calledFromMenu", false);
        }
        return bundle;
    }

    public final boolean getCalledFromMenu() {
        // Unboxes the stored value directly, so it only works when the key is present; equals
        // calls it only after checking that.
        return ((Boolean) this.args.get("calledFromMenu")).booleanValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MenuTestIpNavArgs menuTestIPNavArgs = (MenuTestIpNavArgs) obj;
        // Equal when both lack the key, or when both hold it with the same value.
        if (this.args.containsKey("calledFromMenu") != menuTestIPNavArgs.args.containsKey("calledFromMenu")) {
            return false;
        }
        return !this.args.containsKey("calledFromMenu") || getCalledFromMenu() == menuTestIPNavArgs.getCalledFromMenu();
    }

    @Override
    public final int getActionId() {
        return R.id.action_mainFragment_to_menuTestIPFragment;
    }

    @Override
    public final int hashCode() {
        // This and toString read the stored value directly, so an unset key counts as false.
        return (((Boolean.TRUE.equals(this.args.get("calledFromMenu")) ? 1 : 0) + 31) * 31) + R.id.action_mainFragment_to_menuTestIPFragment;
    }

    @Override
    public final String toString() {
        return "ActionMainFragmentToMenuTestIPFragment(actionId=" + R.id.action_mainFragment_to_menuTestIPFragment + "){calledFromMenu=" + Boolean.TRUE.equals(this.args.get("calledFromMenu")) + "}";
    }
}
