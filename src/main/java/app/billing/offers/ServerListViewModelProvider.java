/*
 * Returns one of three values from the fragment's S() result, picked by variant: 0 gives f(), 1
 * gives e(), and any other variant gives d(), which is typed as androidx.lifecycle.d0_2 and passed
 * to r5.i_2.d before it is returned.
 */
package app.billing.offers;

import com.fenlano.app.ui.main.ServerListFragment;

public final class ServerListViewModelProvider extends r5.j implements q5.a_2 {
    public final int variant;
    public final ServerListFragment fragment;

    public ServerListViewModelProvider(ServerListFragment serverListFragment, int variant) {
        super(0);
        this.variant = variant;
        this.fragment = serverListFragment;
    }

    @Override
    public final Object b() {
        ServerListFragment serverListFragment = this.fragment;
        switch (this.variant) {
            case 0:
                return serverListFragment.S().f();
            case 1:
                return serverListFragment.S().e();
            default:
                androidx.lifecycle.d0_2 d = serverListFragment.S().d();
                r5.i_2.d("requireActivity().defaultViewModelProviderFactory", d);
                return d;
        }
    }
}
