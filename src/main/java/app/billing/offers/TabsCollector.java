/*
 * Collects a flow of booleans saying whether the personal tab is allowed, and rebuilds the glass
 * tab bar from the result. Each emission filters the main tab kinds and compares the list with the
 * previous one kept in a shared holder. Only on a change does it map each kind to a tab item and
 * install the items. If the personal tab was removed while selected, it then pops back and selects
 * the home tab.
 */
package app.billing.offers;

import com.fenlano.app.ui.main.GlassTabBar;
import com.fenlano.app.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import basics.UnitValue;
import collections.CollectionHelpers;
import continuations.SuspendContinuation;
import app.server.rpc.IllegalStateError;
import kotlinx.coroutines.flow.FlowCollector;
import navigation.PageNavigator;
import runtime.Checks;
import runtime.ObjectHolder;

public final class TabsCollector implements FlowCollector {
    public final MainActivity activity;
    public final ObjectHolder state;
    public final GlassTabBar tabBar;
    public final PageNavigator navigator;

    public TabsCollector(MainActivity activity, ObjectHolder state, GlassTabBar glassTabBar, PageNavigator navigator) {
        this.activity = activity;
        this.state = state;
        this.tabBar = glassTabBar;
        this.navigator = navigator;
    }

    @Override
    public final Object emit(Object obj, SuspendContinuation continuation) {
        // Unboxed directly, so the flow must never emit null.
        boolean personalAllowed = (Boolean) obj;
        List list;
        // Guests ignore the emitted value and follow the personalEnabled setting instead;
        // non-guests follow the emitted value.
        if (this.activity.getMainViewModel().isGuest) {
            list = TabSectionMapper.mainTabs;
            boolean personalEnabled = (Boolean) this.activity.getMainViewModel().settings.personalEnabled.getValue();
            list = TabSectionMapper.mainTabs;
            // Example: [A, PERSONAL, B, PERSONAL] becomes [A, B, PERSONAL] here, while the
            // non-guest branch would drop both PERSONAL entries.
            if (!personalEnabled) {
                // Drop only the first PERSONAL entry
                TabKind removed = TabKind.PERSONAL;
                Checks.checkParameter("<this>", list);
                ArrayList arrayList = new ArrayList(CollectionHelpers.sizeOrDefault(list));
                boolean removedOnce = false;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    boolean keepThis = false;
                    // After the first match every element is kept, including later PERSONAL
                    // entries.
                    if (removedOnce) {
                        keepThis = true;
                    } else if (Checks.areEqual(next, removed)) {
                        removedOnce = true;
                    } else {
                        keepThis = true;
                    }
                    if (keepThis) {
                        arrayList.add(next);
                    }
                }
                list = arrayList;
            }
        } else {
            Iterable iterable = TabSectionMapper.mainTabs;
            ArrayList filtered = new ArrayList();
            list = filtered;
            for (Object tab : iterable) {
                // Every PERSONAL entry is dropped unless the emitted value allows it; other kinds
                // always stay.
                if (((TabKind) tab) != TabKind.PERSONAL || personalAllowed) {
                    filtered.add(tab);
                }
            }
        }
        ObjectHolder holder = this.state;
        // Repeated emissions that yield the same list leave the tab bar untouched, since the
        // holder still has that list.
        if (!Checks.areEqual(holder.element, list)) {
            holder.element = list;
            int flags = GlassTabBar.DEFAULT_FLAGS;
            Checks.checkParameter("kinds", list);
            ArrayList<TabItem> items = new ArrayList<>(CollectionHelpers.sizeOrDefault(list));
            for (Object kind : list) {
                TabItem tabItem;
                // Ordinals 0 to 4 each map to a fixed tab id, caption string and icon; any higher
                // ordinal throws IllegalStateError.
                switch (((TabKind) kind).ordinal()) {
                    case 0: {
                        String tabCaption = this.activity.getString(2131952478);
                        Checks.checkResult("getString(...)", tabCaption);
                        int tabId = 2131362431;
                        TabIcon icon = TabIcon.HOME;
                        tabItem = new TabItem(tabId, tabCaption, icon);
                        break;
                    }
                    case 1: {
                        String tabCaption = this.activity.getString(2131952479);
                        Checks.checkResult("getString(...)", tabCaption);
                        int tabId = 2131362432;
                        TabIcon icon = TabIcon.PERSONAL;
                        tabItem = new TabItem(tabId, tabCaption, icon);
                        break;
                    }
                    case 2: {
                        String tabCaption = this.activity.getString(2131952480);
                        Checks.checkResult("getString(...)", tabCaption);
                        int tabId = 2131362433;
                        TabIcon icon = TabIcon.VPN;
                        tabItem = new TabItem(tabId, tabCaption, icon);
                        break;
                    }
                    case 3: {
                        String tabCaption = this.activity.getString(2131952477);
                        Checks.checkResult("getString(...)", tabCaption);
                        int tabId = 2131362430;
                        TabIcon icon = TabIcon.BREACH;
                        tabItem = new TabItem(tabId, tabCaption, icon);
                        break;
                    }
                    case 4: {
                        String tabCaption = this.activity.getString(2131952475);
                        Checks.checkResult("getString(...)", tabCaption);
                        int tabId = 2131362429;
                        TabIcon icon = TabIcon.ACCOUNT;
                        tabItem = new TabItem(tabId, tabCaption, icon);
                        break;
                    }
                    default:
                        throw new IllegalStateError(6);
                }
                items.add(tabItem);
            }
            GlassTabBar tabBar = this.tabBar;
            tabBar.setTabs(items);
            // 2131362432 is the id given to the PERSONAL-icon tab above. This block therefore runs
            // only for a non-guest whose personal tab was just removed while it was selected.
            if (!personalAllowed && !this.activity.getMainViewModel().isGuest && tabBar.getSelectedId() == 2131362432) {
                // The navigator is popped back first. The home tab id is then written only if it
                // differs, and invalidate redraws the bar.
                this.navigator.popBackStack(2131362174, false);
                int homeTabId = 2131362431;
                if (homeTabId != tabBar.selectedTabId) {
                    tabBar.selectedTabId = homeTabId;
                    tabBar.invalidate();
                }
            }
        }
        // Returns at once without suspending, so each emission is handled synchronously on the
        // collector's thread.
        return UnitValue.INSTANCE;
    }
}
