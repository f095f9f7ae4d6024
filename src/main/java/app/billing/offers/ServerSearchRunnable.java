package app.billing.offers;

import android.os.Build;
import android.view.Window;
import android.widget.EditText;

import com.fenlano.app.ui.main.ServerListFragment;

import app.version.MultiTypeHolder;
import viewcompat.InsetsControllerApi30;
import viewcompat.InsetsControllerApi35;
import viewcompat.InsetsControllerLegacy;

/**
 * One runnable for two deferred fragment actions, chosen by kind: 0 focuses the search field and
 * opens the keyboard, anything else runs the fragment's deferred update.
 */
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
                // Focus is requested before showing the keyboard so the input method attaches to
                // the search field.
                fragment.requireBinding().searchInput.requestFocus();
                Window window = fragment.requireHostActivity().getWindow();
                EditText searchView = fragment.requireBinding().searchInput;
                MultiTypeHolder multiTypeHolder = new MultiTypeHolder(searchView);
                int sdk = Build.VERSION.SDK_INT;
                // Use the insets controller matching the platform level to bring up the keyboard
                (sdk >= 35 ? new InsetsControllerApi35(window, multiTypeHolder) : sdk >= 30 ? new InsetsControllerApi30(window, multiTypeHolder) : new InsetsControllerLegacy(window, multiTypeHolder)).showIme();
                return;
            }
            default:
                this.fragment.onDeferredUpdate();
                return;
        }
    }
}
