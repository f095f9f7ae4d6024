package V3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlano.app.ui.main.ServerListFragment;

/**
 * Scroll listener of the server list; mode 0 drives a ScrollButtonToggle, mode 1 moves the
 * fragment's search bar off with the list, as the list's top padding holds it above the rows.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final int mode;
    public final Object target;

    public ScrollListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.mode) {
            case 0:
                ((ScrollButtonToggle) this.target).onScroll(dy, recyclerView.computeVerticalScrollOffset());
                return;
            default:
                View searchBar = ((ServerListFragment) this.target).getBinding().searchBar;
                if (searchBar == null) {
                    return;
                }
                searchBar.setTranslationY(-recyclerView.computeVerticalScrollOffset());
                // Hidden once it has scrolled completely out of view, so it takes no focus or taps.
                searchBar.setVisibility(searchBar.getHeight() <= 0 || searchBar.getBottom() + searchBar.getTranslationY() > 0.0F ? View.VISIBLE : View.INVISIBLE);
                return;
        }
    }
}
