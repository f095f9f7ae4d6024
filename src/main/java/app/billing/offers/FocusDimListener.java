/*
 * Sets a view's alpha to 0.7 when it loses focus and dimming is enabled, and to 1 in every other
 * case, so regaining focus restores full opacity.
 */
package app.billing.offers;

import android.view.View;

public final class FocusDimListener implements View.OnFocusChangeListener {
    public final boolean dimWhenUnfocused;

    public FocusDimListener(boolean dimWhenUnfocused) {
        this.dimWhenUnfocused = dimWhenUnfocused;
    }

    @Override 
    public final void onFocusChange(View view, boolean hasFocus) {
        float alpha = 1.0f;

        if (this.dimWhenUnfocused && hasFocus == false) {
            alpha = 0.7f;
        }
        view.setAlpha(alpha);
    }
}
