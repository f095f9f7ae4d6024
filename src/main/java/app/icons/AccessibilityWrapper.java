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

import accessibility.AccessibilityActionCompat;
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
                accessibilityEvent.setChecked(((CheckableImageButton) this.target).p);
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
        View.AccessibilityDelegate accessibilityDelegate = this.a;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "host");
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.a);
                accessibilityNodeInfoCompat.addAction(AccessibilityActionCompat.f);
                accessibilityNodeInfoCompat.addAction(AccessibilityActionCompat.g);
                return;
            case 1:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.a);
                com.google.android.material.datepicker.k picker = (com.google.android.material.datepicker.k) target;
                AccessibilityActionCompat accessibilityActionCompat = new AccessibilityActionCompat(16, picker.u0.getVisibility() == 0 ? picker.q(R.string.mtrl_picker_toggle_to_year_selection) : picker.q(R.string.mtrl_picker_toggle_to_day_selection));
                accessibilityNodeInfoCompat.addAction(accessibilityActionCompat);
                return;
            case 2:
                AccessibilityNodeInfo info = accessibilityNodeInfoCompat.a;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, info);
                if (((BottomSheetDialog) target).v) {
                    accessibilityNodeInfoCompat.a(1048576);
                    info.setDismissable(true);
                    return;
                } else {
                    info.setDismissable(false);
                    return;
                }
            case 3:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.a);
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
                accessibilityNodeInfoCompat.setCollectionItemInfo(G2.f_2.a(((MaterialButton) view).A, 0, 1, index, 1));
                return;
            case 4:
                AccessibilityNodeInfo buttonInfo = accessibilityNodeInfoCompat.a;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, buttonInfo);
                CheckableImageButton checkableImageButton = (CheckableImageButton) target;
                buttonInfo.setCheckable(checkableImageButton.q);
                buttonInfo.setChecked(checkableImageButton.p);
                return;
            default:
                AccessibilityNodeInfo itemInfo = accessibilityNodeInfoCompat.a;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, itemInfo);
                itemInfo.setCheckable(((NavigationMenuItemView) target).J);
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
                if (action != 1048576 || !bottomSheetDialog.v) {
                    return super.performAccessibilityAction(view, action, bundle);
                }
                bottomSheetDialog.cancel();
                return true;
            default:
                return super.performAccessibilityAction(view, action, bundle);
        }
    }
}
