/*
 * Forwards a compound button's new checked state to a callback, boxed as a Boolean, but only while
 * the fragment's isUpdatingSwitch flag is false.
 */
package app.menu;

import android.widget.CompoundButton;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;
import functions.Function1;
import runtime.Intrinsics;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Function1 callback;
    public final MenuBlocksFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Intrinsics.checkParameter("<unused var>", button);
        // Changes that arrive while the flag is true are dropped, so the callback sees only the
        // changes made outside that window.
        if (!this.fragment.isUpdatingSwitch) {
            this.callback.invoke(Boolean.valueOf(isChecked));
        }
    }

    public CheckedChangeListener(MenuBlocksFragment menuBlocksFragment, Function1 function1) {
        this.fragment = menuBlocksFragment;
        this.callback = function1;
    }
}
