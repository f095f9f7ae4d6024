package app.billing.offers;

import android.view.View;

import com.fenlano.app.ui.main.ServerListFragment;

/**
 * Every kind navigates up from the fragment; kind only marks which view the listener was attached
 * to.
 */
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
        switch (this.kind) {
            case 0:
                com.bumptech.glide.e_2.n(serverListFragment).navigateUp();
                return;
            case 1:
                com.bumptech.glide.e_2.n(serverListFragment).navigateUp();
                return;
            default:
                com.bumptech.glide.e_2.n(serverListFragment).navigateUp();
                return;
        }
    }
}
