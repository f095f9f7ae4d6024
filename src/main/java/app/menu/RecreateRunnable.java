/*
 * Applies a post-quantum setting through NavigationUtils and then recreates the host activity.
 */
package app.menu;

import app.util.NavigationUtils;
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

public final class RecreateRunnable implements Runnable {
    public final boolean enabled;
    public final MenuBlocksFragment fragment;

    @Override
    public final void run() {
        MenuBlocksFragment menuBlocksFragment = this.fragment;
        // Skips everything once the fragment is detached, because requireActivity would throw
        // there.
        if (menuBlocksFragment.isAdded()) {
            NavigationUtils.applyPostQuantum(this.enabled, menuBlocksFragment.getPrefs(), menuBlocksFragment.getAnalytics());
            // Recreate comes last, so the activity is rebuilt only after applyPostQuantum has run.
            menuBlocksFragment.requireActivity().recreate();
        }
    }

    public RecreateRunnable(MenuBlocksFragment menuBlocksFragment, boolean z) {
        this.fragment = menuBlocksFragment;
        this.enabled = z;
    }
}
