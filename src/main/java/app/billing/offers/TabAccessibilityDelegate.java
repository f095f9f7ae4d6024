/*
 * Accessibility delegate for one tab of a GlassTabBar. It marks the node selected when the tab's
 * count equals the bar's selected id, and adds the tab's badge number to the description.
 */
package app.billing.offers;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.fenlano.app.ui.main.GlassTabBar;

public final class TabAccessibilityDelegate extends View.AccessibilityDelegate {
    public final GlassTabBar $this_apply;
    public final PromptItem $tab;

    public TabAccessibilityDelegate(PromptItem promptItem, GlassTabBar glassTabBar) {
        this.$tab = promptItem;
        this.$this_apply = glassTabBar;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        accessibilityNodeInfo.setSelected(this.$tab.count == this.$this_apply.getSelectedId());
        Integer counter = (Integer) this.$this_apply.badges.get(this.$tab.count);
        // A missing badge counts as 0, and then the description is left as it is. A badge of 3 on
        // a tab named Home reads "Home, 3".
        int intValue = counter != null ? counter : 0;
        // Announce the badge count together with the tab label
        if (intValue > 0) {
            accessibilityNodeInfo.setContentDescription(this.$tab.name + ", " + intValue);
        }
    }
}
