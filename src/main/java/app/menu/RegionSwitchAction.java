/*
 * Submits a region code and name through a new LazyViewModel built on the fragment's account view
 * model. Kind 0 submits the code as given, with a SubmitTextJob follow-up. Any other kind first
 * maps the code through StringLookup.preferredStrings and uses a SearchHistoryUpdater instead.
 */
package app.menu;

import app.auth.remote.StringLookup;
import app.billing.ui.SubmitTextJob;
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;
import core.Unit;
import functions.Action;
import viewmodel.LazyViewModel;

import java.util.Map;

public final class RegionSwitchAction implements Action {
    public final int kind;
    public final String code;
    public final MenuBlocksFragment fragment;
    public final String name;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MenuBlocksFragment fragment = this.fragment;
                String code = this.code;
                String name = this.name;
                // A new LazyViewModel is built on each invoke, so no wrapper state carries over
                // between calls.
                LazyViewModel searchViewModel = new LazyViewModel(fragment, fragment.getAccountViewModel());
                searchViewModel.submit(code, name, new SubmitTextJob(searchViewModel, null));
                return Unit.INSTANCE;
            default:
                MenuBlocksFragment fragment2 = this.fragment;
                String code2 = this.code;
                String name2 = this.name;
                LazyViewModel searchViewModel2 = new LazyViewModel(fragment2, fragment2.getAccountViewModel());
                Map map = StringLookup.preferredStrings;
                // Map.get returns null for a code missing from preferredStrings, so submit then
                // receives null as its first argument. The history updater still gets the original
                // code.
                searchViewModel2.submit((String) StringLookup.preferredStrings.get(code2), name2, new SearchHistoryUpdater(code2, name2, null));
                return Unit.INSTANCE;
        }
    }

    public RegionSwitchAction(MenuBlocksFragment menuBlocksFragment, String str, String str2, int i) {
        this.kind = i;
        this.fragment = menuBlocksFragment;
        this.code = str;
        this.name = str2;
    }
}
