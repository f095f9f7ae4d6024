/*
 * Exposes one entry of a ViewHolderState's cornerSizes array, chosen by a fixed index, as a float
 * property. Reading yields 0 when the array is null. Writing stores the value only when it
 * changes, then pushes a scaled radius to the listener's MaterialButton and invalidates the
 * drawable.
 */
package app.calendar;

import com.google.android.material.button.MaterialButton;

import listener.CornerListener;
import property.FloatProperty;

public final class IndexedFloatProperty extends FloatProperty {
    public final int index;

    public IndexedFloatProperty(int index) {
        this.index = index;
    }

    @Override
    public final float getValue(SettingToggleAction settingToggleAction) {
        float[] cornerSizes = ((ViewHolderState) settingToggleAction).cornerSizes;
        return cornerSizes != null ? cornerSizes[this.index] : 0.0f;
    }

    @Override
    public final void setValue(SettingToggleAction settingToggleAction, float value) {
        ViewHolderState viewHolderState = (ViewHolderState) settingToggleAction;
        float[] cornerSizes = viewHolderState.cornerSizes;
        if (cornerSizes != null) {
            int index = this.index;
            // An unchanged value skips both the button update and the redraw.
            if (cornerSizes[index] != value) {
                cornerSizes[index] = value;
                CornerListener listener = viewHolderState.cornerListener;
                if (listener != null) {
                    float cornerRadius = viewHolderState.getCornerRadius();
                    MaterialButton materialButton = (MaterialButton) listener.target;
                    // The radius is scaled by 0.11 and truncated, so a radius of 40 gives 4. The
                    // button is refreshed only when this result differs from its J.
                    int scaledRadius = (int) (cornerRadius * 0.11f);
                    if (materialButton.J != scaledRadius) {
                        materialButton.J = scaledRadius;
                        materialButton.j();
                        materialButton.invalidate();
                    }
                }
                viewHolderState.invalidateSelf();
            }
        }
    }
}
