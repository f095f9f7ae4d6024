/*
 * Coroutine block that receives a query string and writes it into the server list's search field,
 * so the field shows the query that was received.
 */
package app.billing.offers;

import com.fenlano.app.ui.main.ServerListFragment;

public final class ServerSearchSync extends j5.i_2 implements q5.p_2 {
    public Object argument;
    public final ServerListFragment fragment;

    public ServerSearchSync(ServerListFragment serverListFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = serverListFragment;
    }

    @Override
    public final h5.e_2 create(Object obj, h5.e_2 continuation) {
        ServerSearchSync searchSync = new ServerSearchSync(this.fragment, continuation);
        searchSync.argument = obj;
        return searchSync;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        ServerSearchSync searchSync = (ServerSearchSync) create((String) obj, (h5.e_2) obj2);
        d5.l_2 unit = d5.l_2.a;
        searchSync.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String query = (String) this.argument;
        com.bumptech.glide.c_2.J(obj);
        ServerListFragment this$0 = this.fragment;
        // When the field already shows the query, setText is skipped, which leaves the field and
        // its cursor position untouched.
        if (!y5.q_2.G(this$0.getBinding().searchField.getText().toString(), query)) {
            this$0.getBinding().searchField.setText(query);
        }
        return d5.l_2.a;
    }
}
