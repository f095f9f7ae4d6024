/*
 * Reacts to each ServerConfig passed to it: it refreshes the fragment's account view model, then
 * shows an info dialog that names the server. The name is DedicatedServers.connectionLabel for the
 * server, falling back to its hostname and then to an empty string.
 */
package app.menu;

import app.billing.offers.ActionRunner;

import app.auth.remote.DedicatedServers;

import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

import app.dialog.DialogFactory;

import java.util.Set;

public final class ServerHostCollector extends j5.i_2 implements q5.p_2 {
    public final MenuBlocksFragment fragment;
    public Object server;

    public ServerHostCollector(MenuBlocksFragment menuBlocksFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = menuBlocksFragment;
    }

    @Override
    public final h5.e_2 create(Object obj, h5.e_2 continuation) {
        ServerHostCollector serverHostCollector = new ServerHostCollector(this.fragment, continuation);
        serverHostCollector.server = obj;
        return serverHostCollector;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        // create stores the ServerConfig in server for invokeSuspend to read. f ignores the body's
        // return value and always returns unit.
        ServerHostCollector collector = (ServerHostCollector) create((ServerConfig) obj, (h5.e_2) obj2);
        d5.l_2 unit = d5.l_2.a;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ServerConfig server = (ServerConfig) this.server;
        i5.a_2 coroutineSingletons = i5.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.J(obj);
        MenuBlocksFragment menuBlocksFragment = this.fragment;
        // The refresh runs before the dialog is built, for every server, whether or not a label is
        // found.
        menuBlocksFragment.getAccountViewModel().refresh();
        Set entries = DedicatedServers.entries;
        String name = DedicatedServers.connectionLabel(server);
        if(name == null) {
            name = server.getHostname();
            if(name == null) {
                name = "";
            }
        }
        menuBlocksFragment.showDialog(DialogFactory.infoWithText(name, new ActionRunner(0)));
        return d5.l_2.a;
    }
}
