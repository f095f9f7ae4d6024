/*
 * Hides a text view after a pause. Kind 0 starts a fade animation whose end action is a kind-1
 * instance, and kind 1 removes the view from layout.
 */
package app.billing.offers;

import android.widget.TextView;

public final class FadeOutRunnable implements Runnable {
    public final int kind;
    public final TextView view;

    public FadeOutRunnable(TextView textView, int kind) {
        this.kind = kind;
        this.view = textView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Fade out after a delay, then hide the view
                TextView textView = this.view;
                textView.animate().alpha(0.0f).setStartDelay(2200L).setDuration(300L).withEndAction(new FadeOutRunnable(textView, 1));
                return;
            }
            default:
                // Visibility 8 is GONE, so the view stops taking space once the fade ends.
                this.view.setVisibility(8);
                return;
        }
    }
}
