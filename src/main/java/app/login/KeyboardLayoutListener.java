/*
 * On each layout pass, measures the visible window frame, estimates where the on-screen keyboard
 * begins, and animates the root view's vertical translation so the anchor view stays above it. A
 * lift is computed only while a focused, attached EditText lies inside the root. The rect and
 * location array are scratch buffers supplied by the caller and overwritten on every pass. The
 * offset holder remembers the last target translation. FocusChangeRelay calls onGlobalLayout too,
 * so a focus change alone also re-evaluates the lift.
 */
package app.login;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;

import kotlin.jvm.internal.Ref.FloatRef;

import com.fenlano.app.ui.login.LoginActivity;

/**
 * Shifts the root view up so that the anchor view stays above the on-screen
 * keyboard while an input inside the root has focus.
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View root;
    public final Rect rect;
    public final LoginActivity activity;
    public final View anchor;
    public final int[] location;
    public final float density;
    /**
     * Holds the last requested translationY, always zero or negative. It is shared by reference so
     * the caller sees the current value.
     */
    public final FloatRef offset;

    public KeyboardLayoutListener(View root, Rect rect, LoginActivity activity, View anchor, int[] location, float density, FloatRef offset) {
        this.root = root;
        this.rect = rect;
        this.activity = activity;
        this.anchor = anchor;
        this.location = location;
        this.density = density;
        this.offset = offset;
    }

    @Override
    public final void onGlobalLayout() {
        View root = this.root;
        View rootView = root.getRootView();
        Rect rect = this.rect;
        rootView.getWindowVisibleDisplayFrame(rect);
        View focused = this.activity.getCurrentFocus();
        Integer keyboardTop = null;
        // Keep the focused view only if it is an attached EditText inside the root.
        checkFocus: {
            if (focused != null && focused instanceof EditText
                    && ((EditText) focused).isAttachedToWindow()) {
                for (Object parent = focused; parent instanceof View; parent = ((View) parent).getParent()) {
                    if (parent == root) {
                        break checkFocus;
                    }
                }
            }
            // Reached when there is no focus, when the focus is not an attached EditText, or when
            // walking its parents never reaches the root. A null focus means no lift.
            focused = null;
        }
        int height = rootView.getHeight();
        int bottom = rect.bottom;
        if (focused != null) {
            float fullHeight = height;
            // The keyboard counts as open only when the strip hidden below the visible frame is
            // more than 15% of the root height. keyboardTop is then capped at 55% of the height,
            // and falls back to the cap when the keyboard is not open. Example: height 2000 and
            // visible bottom 1200 give a hidden strip of 800, which is more than 300, so
            // keyboardTop = min(1100, 1200) = 1100.
            int cap = (int) (0.55F * fullHeight);
            Integer visibleBottom = bottom;
            if (height - bottom > fullHeight * 0.15F) {
                keyboardTop = visibleBottom;
            }
            keyboardTop = Math.min(cap, keyboardTop != null ? keyboardTop.intValue() : cap);
        }
        int lift = 0;
        if (focused != null) {
            View anchor = this.anchor;
            int[] location = this.location;
            anchor.getLocationInWindow(location);
            // Subtracting the root's current translation measures positions as if the root were
            // not shifted, so an existing lift does not feed back into the next calculation.
            int anchorTop = location[1] - (int) root.getTranslationY();
            int anchorBottom = anchor.getHeight() + anchorTop;
            focused.getLocationInWindow(location);
            int focusedTop = location[1] - (int) root.getTranslationY();
            float density = this.density;
            int margin = (int) (12 * density);
            int viewportGap = (int) (16 * density);
            if (keyboardTop != null) {
                // The lift is what puts the anchor's bottom plus a 12dp margin at keyboardTop,
                // limited so the focused field stays at least 16dp below the top of the window. A
                // negative result leaves the lift at 0. Example at density 3: anchorBottom 1300 +
                // 36 - 1100 = 236, and focusedTop 200 - 48 = 152, so the lift is 152.
                int wanted = anchorBottom + margin - keyboardTop.intValue();
                int limit = focusedTop - viewportGap;
                if (wanted > limit) {
                    wanted = limit;
                }
                if (wanted >= 0) {
                    lift = wanted;
                }
            }
        }
        float target = -(float) lift;
        FloatRef offset = this.offset;
        // Returning when the target is unchanged keeps repeated layout passes from restarting the
        // 180 ms animation.
        if (target == offset.element) {
            return;
        }
        offset.element = target;
        root.animate().translationY(offset.element).setDuration(180L).setInterpolator(new DecelerateInterpolator()).start();
    }
}
