/*
 * Click handler that picks one of two menu navigations by a kind number fixed at construction.
 */
package app.menu;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.fenlano.app.R;
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

public final class MenuClickAction implements View.OnClickListener {
    public final int kind;
    public final MenuBlocksFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Kind 0 pops the back stack down to nav_home and keeps nav_home itself, because
                // inclusive is false.
                NavHostFragment.findNavController(this.fragment).popBackStack(R.id.nav_home, false);
                break;
            case 1:
                // Kinds 1 and 2, and any other value, all call openSection.
                this.fragment.openSection();
                break;
            case 2:
                this.fragment.openSection();
                break;
            default:
                this.fragment.openSection();
                break;
        }
    }

    public MenuClickAction(MenuBlocksFragment menuBlocksFragment, int i) {
        this.kind = i;
        this.fragment = menuBlocksFragment;
    }
}
