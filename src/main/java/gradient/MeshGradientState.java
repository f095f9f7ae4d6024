package gradient;

import android.graphics.drawable.Drawable;

import com.fenlano.app.ui.background.MeshGradientDrawable;

/**
 * What a mesh background is built from: its variant, the fraction of the height the mesh covers,
 * whether it animates and whether it was read in night mode.
 */
public final class MeshGradientState extends Drawable.ConstantState {
    public final MeshVariant variant;
    public final float visibleFraction;
    public final boolean animated;
    public final boolean dark;

    public MeshGradientState(MeshVariant variant, float visibleFraction, boolean animated, boolean dark) {
        this.variant = variant;
        this.visibleFraction = visibleFraction;
        this.animated = animated;
        this.dark = dark;
    }

    @Override
    public Drawable newDrawable() {
        return new MeshGradientDrawable(this, this.dark);
    }

    @Override
    public int getChangingConfigurations() {
        // 0x200 is the UI mode, which picks the light or dark palette.
        return 0x200;
    }
}
