/*
 * Applies system window insets to one of two screens chosen by kind: a MenuBlocksFragment for kind
 * 0, or an UltraUserFragment for any other kind. Both push the background image against one edge
 * and give the scroll view the side insets as horizontal padding. Both also add the top and bottom
 * insets to fixed offsets, scaled by cardPaddingTop, for the content area.
 */
package app.menu;

import android.view.View;
import android.widget.ImageView;

import app.ui.BaseFragment;
import app.ui.Edge;
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;
import com.fenlano.app.ui.ultra.UltraUserFragment;
import core.Unit;
import functions.Function1;
import graphics.WindowInset;
import runtime.Intrinsics;
import views.StreamUtils;

public final class WindowInsetsApplier implements Function1 {
    public final int kind;
    /**
     * Multiplier for the fixed offsets 16, 67 and 24. Each product is truncated to an int, so 67 ×
     * 2.625 = 175.875 becomes 175.
     */
    public final float cardPaddingTop;
    public final BaseFragment target;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                MenuBlocksFragment fragment = (MenuBlocksFragment) this.target;
                float f = this.cardPaddingTop;
                WindowInset insets = (WindowInset) obj;
                Intrinsics.checkParameter("insets", insets);
                ImageView image = fragment.getBinding().backgroundImage;
                // The menu image is placed from the END edge using the top and right insets. The
                // other screen uses START with the left inset.
                StreamUtils.applyEdgeInsets(image, Edge.END, insets.top, insets.right);
                View view = fragment.getBinding().scrollView;
                // Only the horizontal padding changes; the existing top and bottom padding is
                // kept.
                view.setPadding(insets.left, view.getPaddingTop(), insets.right, view.getPaddingBottom());
                View scrollView = fragment.getBinding().scrollView;
                // The fade length is 28 scaled by display density, plus the top inset. For
                // example, density 3 with a top inset of 72 gives 84 + 72 = 156 px.
                int fadingLength = (int) (28 * scrollView.getResources().getDisplayMetrics().density);
                scrollView.setVerticalFadingEdgeEnabled(true);
                scrollView.setFadingEdgeLength(fadingLength + insets.top);
                View view2 = fragment.column;
                if (view2 == null) {
                    // The column must already be set. An unset column makes throwUninitialized
                    // throw.
                    Intrinsics.throwUninitialized("column");
                    throw null;
                }
                int pL = view2.getPaddingLeft();
                int pR = view2.getPaddingRight();
                // The top offset is 16 for limited accounts and 67 otherwise. With cardPaddingTop
                // 2.0 and a top inset of 48, that gives 80 or 182. The bottom padding is 48 plus
                // the bottom inset.
                int pT = (int) ((fragment.isLimitedAccount() ? 16 : 67) * f) + insets.top;
                int pB = insets.bottom + ((int) (24 * f));
                view2.setPadding(pL, pT, pR, pB);
                return Unit.INSTANCE;
            default:
                UltraUserFragment ultraFragment = (UltraUserFragment) this.target;
                float f2 = this.cardPaddingTop;
                WindowInset insets2 = (WindowInset) obj;
                Intrinsics.checkParameter("insets", insets2);
                ImageView image2 = ultraFragment.getBinding().backgroundImage;
                StreamUtils.applyEdgeInsets(image2, Edge.START, insets2.top, insets2.left);
                View view3 = ultraFragment.getBinding().scrollView;
                view3.setPadding(insets2.left, view3.getPaddingTop(), insets2.right, view3.getPaddingBottom());
                View view4 = ultraFragment.getBinding().content;
                int pL2 = view4.getPaddingLeft();
                int pR2 = view4.getPaddingRight();
                // Uses the same 67 and 24 offsets as the menu's non-limited case, with no
                // limited-account variant and no fading edge.
                int pT2 = insets2.top + ((int) (67 * f2));
                int pB2 = insets2.bottom + ((int) (24 * f2));
                view4.setPadding(pL2, pT2, pR2, pB2);
                return Unit.INSTANCE;
        }
    }

    public WindowInsetsApplier(BaseFragment baseFragment, float f, int i) {
        this.kind = i;
        this.target = baseFragment;
        this.cardPaddingTop = f;
    }
}
