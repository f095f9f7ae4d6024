/*
 * Coroutine block that calls ServerListFragment.refreshList each time a List arrives through f.
 * The list's contents are not read; only its arrival causes the rebuild.
 */
package app.billing.offers;

import com.fenlano.app.ui.main.ServerListFragment;

import java.util.List;

public final class ServerListRefresher extends j5.i_2 implements q5.p_2 {
    public final ServerListFragment fragment;

    public ServerListRefresher(ServerListFragment serverListFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = serverListFragment;
    }

    @Override
    public final h5.e_2 create(Object obj, h5.e_2 continuation) {
        // No argument is stored, because invokeSuspend needs only the fragment.
        return new ServerListRefresher(this.fragment, continuation);
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        ServerListRefresher serverListRefresher = (ServerListRefresher) create((List) obj, (h5.e_2) obj2);
        d5.l_2 unit = d5.l_2.a;
        serverListRefresher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.J(obj);
        ServerListFragment.refreshList(this.fragment);
        return d5.l_2.a;
    }
}
