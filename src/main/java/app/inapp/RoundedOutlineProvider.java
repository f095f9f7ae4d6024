/*
 * Outline provider that gives a view a rounded rectangle covering its full current size, with the
 * corner radius fixed at construction. The outline shapes the view's shadow and, when clipping to
 * the outline is on, its clip. It is rebuilt from the current width and height each time it is
 * requested, so it follows resizes.
 */
package app.inapp;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import kotlin.jvm.internal.Intrinsics;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final int $kind;
    public final float $cornerRadiusPx;

    public RoundedOutlineProvider(int kind, float f) {
        this.$kind = kind;
        this.$cornerRadiusPx = f;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // both kinds draw the same rounded rectangle
        switch (this.$kind) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(outline, "outline");
                // The radius is in pixels; e.g. 12 on a 100 by 40 view rounds each corner of that
                // box by 12 px.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.$cornerRadiusPx);
                return;
            default:
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(outline, "outline");
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.$cornerRadiusPx);
                return;
        }
    }
}
