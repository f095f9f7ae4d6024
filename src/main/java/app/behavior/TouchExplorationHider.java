/*
 * Listens for touch exploration changes. When exploration turns on while the behavior's
 * currentState is 1, it brings the view back in: with slideUp for kind 0 on a
 * HideBottomViewOnScrollBehavior, and with slideIn for any other kind on a
 * HideViewOnScrollBehavior. Turning exploration off does nothing.
 */
package app.behavior;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import coordinator.ViewBehavior;

public final class TouchExplorationHider implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final int kind;
    public final ViewBehavior target;
    public final View view;

    public TouchExplorationHider(ViewBehavior model, View gate, int i) {
        this.kind = i;
        this.target = model;
        this.view = gate;
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean z) {
        int kind = this.kind;
        ViewBehavior model = this.target;
        View view = this.view;
        switch (kind) {
            case 0:
                // kind must match the behavior's actual class, or this cast throws
                // ClassCastException.
                HideBottomViewOnScrollBehavior bottomBehavior = (HideBottomViewOnScrollBehavior) model;
                if (z) {
                    if (bottomBehavior.currentState == 1) {
                        bottomBehavior.slideUp(view);
                        return;
                    }
                    return;
                }
                return;
            default:
                // The same rule as for kind 0, applied to the other behavior type.
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) model;
                if (z && hideViewOnScrollBehavior.currentState == 1) {
                    hideViewOnScrollBehavior.slideIn(view);
                    return;
                }
                return;
        }
    }
}
