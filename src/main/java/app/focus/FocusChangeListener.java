package app.focus;

import android.view.View;
import android.widget.ScrollView;

/**
 * Scrolls a ScrollView when one of the rows it watches gains focus; kind 4 is the TV settings,
 * whose theme and sound rows sit at the end, so the view is scrolled to its end to show them whole.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final ScrollView scrollView;

    public FocusChangeListener(int kind, ScrollView scrollView) {
        this.kind = kind;
        this.scrollView = scrollView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }
}
