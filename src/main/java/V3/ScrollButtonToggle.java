package V3;

import android.view.View;

/**
 * Shows or hides a floating button as its list scrolls: it fades out while the list scrolls down
 * and comes back when the list scrolls up or is back at the top.
 */
public final class ScrollButtonToggle {
    public final View button;
    public boolean shown = true;

    public ScrollButtonToggle(View button) {
        this.button = button;
    }

    /**
     * dy is the scroll step, offset the list's vertical scroll offset after it.
     */
    public final void onScroll(int dy, int offset) {
        boolean show = offset <= 0 || dy < 0;
        if (dy == 0 && offset > 0 || show == this.shown) {
            return;
        }
        this.shown = show;
        if (show) {
            this.button.setVisibility(View.VISIBLE);
        }
        this.button.animate().cancel();
        this.button.animate().alpha(show ? 1.0F : 0.0F).setDuration(150L).withEndAction(() -> {
            if (!this.shown) {
                this.button.setVisibility(View.INVISIBLE);
            }
        }).start();
    }
}
