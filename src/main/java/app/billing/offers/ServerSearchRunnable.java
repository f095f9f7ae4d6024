/*
 * Deferred UI task for the server list. Kind 0 focuses the search field and shows the soft
 * keyboard for it, and any other kind calls the fragment's onDeferredUpdate.
 */
package app.billing.offers;

import android.view.Window;
import android.widget.EditText;

import com.fenlano.app.ui.main.ServerListFragment;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class ServerSearchRunnable implements Runnable {
    public final int kind;
    public final ServerListFragment fragment;

    public ServerSearchRunnable(ServerListFragment serverListFragment, int kind) {
        this.kind = kind;
        this.fragment = serverListFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ServerListFragment fragment = this.fragment;
                // Focus is set first so the keyboard opens for the search field. requireBinding
                // needs the view to still exist when this runs.
                fragment.requireBinding().searchInput.requestFocus();
                Window window = fragment.requireHostActivity().getWindow();
                EditText searchView = fragment.requireBinding().searchInput;
                // Use the insets controller matching the platform level to bring up the keyboard
                new WindowInsetsControllerCompat(window, searchView).show(WindowInsetsCompat.Type.ime());
                return;
            }
            default:
                this.fragment.onDeferredUpdate();
                return;
        }
    }
}
