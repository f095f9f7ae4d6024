/*
 * Click listener bound to a server list fragment that moves its navigation controller up one
 * destination.
 */
package app.billing.offers;

import android.view.View;

import com.fenlano.app.ui.main.ServerListFragment;

public final class GlideClearClickListener implements View.OnClickListener {
    public final int kind;
    public final ServerListFragment fragment;

    public GlideClearClickListener(ServerListFragment serverListFragment, int kind) {
        this.kind = kind;
        this.fragment = serverListFragment;
    }

    @Override
    public final void onClick(View view) {
        ServerListFragment serverListFragment = this.fragment;
        // Kind 0, kind 1 and any other kind all make the same navigateUp call, so clicks behave
        // the same whatever kind was passed.
        switch (this.kind) {
            case 0:
                androidx.navigation.fragment.NavHostFragment.findNavController(serverListFragment).navigateUp();
                return;
            case 1:
                androidx.navigation.fragment.NavHostFragment.findNavController(serverListFragment).navigateUp();
                return;
            default:
                androidx.navigation.fragment.NavHostFragment.findNavController(serverListFragment).navigateUp();
                return;
        }
    }
}
