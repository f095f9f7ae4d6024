package app.inapp;

import a11y.DelegateBase;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import kotlin.jvm.internal.Intrinsics;

import nodeinfo.NodeInfoCompat;

/**
 * Makes a custom view read as a radio button to accessibility services, with fixed checked and
 * disabled states.
 */
public final class RadioButtonAccessibilityDelegate extends DelegateBase {
    public final boolean $checked;
    public final boolean $disabled;

    public RadioButtonAccessibilityDelegate(boolean checked, boolean disabled) {
        this.$checked = checked;
        this.$disabled = disabled;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat info) {
        Intrinsics.checkNotNullParameter(host, "host");
        AccessibilityNodeInfo accessibilityNodeInfo = info.node;
        // The base initialisation runs first, so the overrides below replace its defaults.
        this.delegate.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
        // Screen readers announce the view using the platform RadioButton role.
        info.setClassName("android.widget.RadioButton");
        accessibilityNodeInfo.setCheckable(true);
        accessibilityNodeInfo.setChecked(this.$checked);
        accessibilityNodeInfo.setEnabled(!this.$disabled);
    }
}
