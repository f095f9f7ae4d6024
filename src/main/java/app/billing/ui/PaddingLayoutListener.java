/*
 * Keeps a LinearLayout's content horizontally centred as its host view changes size. On each
 * layout it pads both sides with half of the width left after extraPadding, never below zero, plus
 * 24dp converted through the activity's ViewFactory.
 */
package app.billing.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.fenlano.app.ui.ultra.UltraJoinActivity;
import jvm.Intrinsics;

public final class PaddingLayoutListener implements View.OnLayoutChangeListener {
    public final int extraPadding;
    public final LinearLayout container;
    public final UltraJoinActivity activity;

    public PaddingLayoutListener(int i, LinearLayout linearLayout, UltraJoinActivity ultraJoinActivity) {
        this.extraPadding = i;
        this.container = linearLayout;
        this.activity = ultraJoinActivity;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int i9;
        i9 = UltraJoinActivity.NONE;
        // i3 - i is the new width. Example: a width of 1080 and extraPadding of 600 give 240, and
        // if dpToPx(24) returns 72 both sides become 312. A width below extraPadding clamps to 0.
        int max = Math.max((i3 - i - this.extraPadding) / 2, 0);
        LinearLayout linearLayout = this.container;
        UltraJoinActivity ultraJoinActivity = this.activity;
        ViewFactory parts = ultraJoinActivity.parts;
        // parts must be initialised first; a null value throws the uninitialized-property
        // exception naming parts.
        if (parts == null) {
            Intrinsics.throwUninitialized("parts");
            throw null;
        }
        // Padding is set only when the left side differs, because setPadding requests a new
        // layout. Right always gets the same value, so checking left is enough.
        if (linearLayout.getPaddingLeft() != max + parts.dpToPx(24)) {
            ViewFactory parts2 = ultraJoinActivity.parts;
            if (parts2 == null) {
                Intrinsics.throwUninitialized("parts");
                throw null;
            }
            int left = max + parts2.dpToPx(24);
            ViewFactory parts3 = ultraJoinActivity.parts;
            if (parts3 == null) {
                Intrinsics.throwUninitialized("parts");
                throw null;
            }
            int right = max + parts3.dpToPx(24);
            // Top and bottom padding are kept as they are.
            linearLayout.setPadding(left, linearLayout.getPaddingTop(), right, linearLayout.getPaddingBottom());
        }
    }
}
