package app.icons;

import android.view.View;

import com.fenlano.app.ui.main.ServerListFragment;

/**
 * Watches the server list's search bar (kind 2): when its height changes, the list padding, which
 * makes room for the bar, is worked out again.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final ServerListFragment fragment;

    public LayoutChangeListener(int kind, ServerListFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top != oldBottom - oldTop) {
            fragment.updateListPadding();
        }
    }
}
