package app.icons;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;
import com.fenlano.app.R;
import com.fenlano.app.ui.intro.stories.IntroStoriesActivity;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.AccessibilityDelegateCompat;

public final class AccessibilityWrapper extends AccessibilityDelegateCompat {

    // Selects which widget type the target is and how it is described.
    public final int kind;
    public final Object target;

    public AccessibilityWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.kind) {
            case 4:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                accessibilityEvent.setChecked(((CheckableImageButton) this.target).isChecked());
                return;
            default:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "host");
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                accessibilityNodeInfoCompat.addAction(AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
                accessibilityNodeInfoCompat.addAction(AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
                return;
            case 1:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                com.google.android.material.datepicker.MaterialCalendar picker = (com.google.android.material.datepicker.MaterialCalendar) target;
                AccessibilityActionCompat accessibilityActionCompat = new AccessibilityActionCompat(16, picker.requireView().findViewById(R.id.mtrl_calendar_day_selector_frame).getVisibility() == 0 ? picker.getString(R.string.mtrl_picker_toggle_to_year_selection) : picker.getString(R.string.mtrl_picker_toggle_to_day_selection));
                accessibilityNodeInfoCompat.addAction(accessibilityActionCompat);
                return;
            case 2:
                AccessibilityNodeInfo info = accessibilityNodeInfoCompat.unwrap();
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                if (((BottomSheetDialog) target).getBehavior().isHideable()) {
                    accessibilityNodeInfoCompat.addAction(1048576);
                    info.setDismissable(true);
                    return;
                } else {
                    info.setDismissable(false);
                    return;
                }
            case 3:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) target;
                // Position of the button among the visible buttons of the group
                int index = -1;
                if (view instanceof MaterialButton) {
                    int position = 0;
                    for (int child = 0; child < materialButtonToggleGroup.getChildCount(); child++) {
                        if (materialButtonToggleGroup.getChildAt(child) == view) {
                            index = position;
                            break;
                        }
                        if ((materialButtonToggleGroup.getChildAt(child) instanceof MaterialButton) && materialButtonToggleGroup.getChildAt(child).getVisibility() != 8) {
                            position++;
                        }
                    }
                }
                accessibilityNodeInfoCompat.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(0, 1, index, 1, false, ((MaterialButton) view).isChecked()));
                return;
            case 4:
                AccessibilityNodeInfo buttonInfo = accessibilityNodeInfoCompat.unwrap();
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                CheckableImageButton checkableImageButton = (CheckableImageButton) target;
                buttonInfo.setCheckable(checkableImageButton.isCheckable());
                buttonInfo.setChecked(checkableImageButton.isChecked());
                return;
            default:
                AccessibilityNodeInfo itemInfo = accessibilityNodeInfoCompat.unwrap();
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                itemInfo.setCheckable(((NavigationMenuItemView) target).getItemData().isCheckable());
                return;
        }
    }

    @Override
    public boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        switch (this.kind) {
            case 0:
                IntroStoriesActivity introStoriesActivity = (IntroStoriesActivity) this.target;
                Intrinsics.checkNotNullParameter(view, "host");
                if (action == 4096) {
                    introStoriesActivity.advanceOrRewind(true);
                    return true;
                }
                if (action == 8192) {
                    introStoriesActivity.advanceOrRewind(false);
                    return true;
                }
                return super.performAccessibilityAction(view, action, bundle);
            case 2:
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.target;
                if (action != 1048576 || !bottomSheetDialog.getBehavior().isHideable()) {
                    return super.performAccessibilityAction(view, action, bundle);
                }
                bottomSheetDialog.cancel();
                return true;
            default:
                return super.performAccessibilityAction(view, action, bundle);
        }
    }
}
