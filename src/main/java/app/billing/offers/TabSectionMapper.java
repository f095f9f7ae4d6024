/*
 * Holds fixed, ordered lists of the main tabs and the settings items, and stores a MenuFilter in a
 * Bundle by its constant name under the "tab_section" key. fromBundle reverses this with a linear
 * search over the enum entries. It falls back to MenuFilter.ALL when the bundle is null, the key
 * is missing or the stored name matches no constant.
 */
package app.billing.offers;

import android.os.Bundle;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;

public abstract class TabSectionMapper {
    /**
     * Five main tabs and nine settings items, each list in a fixed order.
     */
    public static final List mainTabs = CollectionsKt.listOf(new MainTab[]{MainTab.HOME, MainTab.VPN, MainTab.PERSONAL, MainTab.BREACH, MainTab.ACCOUNT});
    public static final List settingsTabs = CollectionsKt.listOf(new SettingsItem[]{SettingsItem.MESSAGES,
                                                           SettingsItem.APP,
                                                           SettingsItem.GET_LE_VPN,
                                                           SettingsItem.SUBSCRIPTION,
                                                           SettingsItem.SHARED_WITH_YOU,
                                                           SettingsItem.MY_ACCOUNT,
                                                           SettingsItem.SUPPORT,
                                                           SettingsItem.OTHER_DEVICES,
                                                           SettingsItem.VERSION});

    public static Bundle toBundle(MenuFilter menuFilter) {
        Bundle bundle = new Bundle();
        // Storing name() rather than the ordinal keeps saved bundles valid if constants are
        // reordered, though not if one is renamed.
        bundle.putString("tab_section", menuFilter.name());
        return bundle;
    }

    public static MenuFilter fromBundle(Bundle bundle) {
        if (bundle != null) {
            String storedStr = bundle.getString("tab_section");
            if (storedStr != null) {
                EnumEntries menuFilterEntriesList = MenuFilter.getEntries();

                Object menuFilter;
                Iterator iterator = menuFilterEntriesList.iterator();
                // Stops at the first constant whose name equals the stored string; running out of
                // entries leaves menuFilter null.
                do {
                    if (!iterator.hasNext()) {
                        menuFilter = null;
                        break;
                    }
                    menuFilter = iterator.next();
                } while (!Intrinsics.areEqual(((MenuFilter) menuFilter).name(), storedStr));

                if (menuFilter != null) {
                    return (MenuFilter) menuFilter;
                }
            }
        }
        return MenuFilter.ALL;
    }
}
