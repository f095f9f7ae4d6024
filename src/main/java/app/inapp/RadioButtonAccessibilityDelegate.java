/*
 * Makes a custom view announce itself to accessibility services as a radio button, with checked
 * and enabled states fixed at construction. The default node data is filled in first, then
 * overridden.
 */
package app.inapp;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import kotlin.jvm.internal.Intrinsics;

public final class RadioButtonAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final boolean $checked;
    public final boolean $disabled;

    public RadioButtonAccessibilityDelegate(boolean checked, boolean disabled) {
        this.$checked = checked;
        this.$disabled = disabled;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        Intrinsics.checkNotNullParameter(host, "host");
        AccessibilityNodeInfo accessibilityNodeInfo = info.unwrap();
        super.onInitializeAccessibilityNodeInfo(host, info);
        // This class name makes screen readers speak the control as a radio button.
        info.setClassName("android.widget.RadioButton");
        accessibilityNodeInfo.setCheckable(true);
        accessibilityNodeInfo.setChecked(this.$checked);
        // A disabled option is reported as not enabled, while its checked state is still
        // announced.
        accessibilityNodeInfo.setEnabled(!this.$disabled);
    }
}
