/*
 * NavDirections with a fixed action id and one mutable argument Bundle, which getArguments returns
 * directly on every call.
 */
package app.billing.offers;

import android.os.Bundle;

import androidx.navigation.NavDirections;

public final class NavActionArgs implements NavDirections {
    public final Bundle args = new Bundle();

    @Override
    public final Bundle getArguments() {
        return this.args;
    }

    @Override
    public final int getActionId() {
        return 2131361859;
    }
}
