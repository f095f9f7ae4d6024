/*
 * Coroutine block that calls ServerListFragment.refreshList each time a Set arrives through f. The
 * set's contents are not read, so any change to the set leads to a full list refresh.
 */
package app.billing.offers;

import com.fenlano.app.ui.main.ServerListFragment;

import java.util.Set;

public final class ServerListSelectionObserver extends j5.i_2 implements q5.p_2 {
    public final ServerListFragment fragment;

    public ServerListSelectionObserver(ServerListFragment serverListFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = serverListFragment;
    }

    @Override
    public final h5.e_2 create(Object obj, h5.e_2 continuation) {
        // No argument is kept, because invokeSuspend needs only the fragment.
        return new ServerListSelectionObserver(this.fragment, continuation);
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        ServerListSelectionObserver serverListSelectionObserver = (ServerListSelectionObserver) create((Set) obj, (h5.e_2) obj2);
        d5.l_2 unit = d5.l_2.a;
        serverListSelectionObserver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.J(obj);
        ServerListFragment.refreshList(this.fragment);
        return d5.l_2.a;
    }
}
