/*
 * Refreshes the fragment's messages whenever ServerSections are emitted; f only type-checks the
 * sections and does not pass them on.
 */
package app.menu;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

import app.connection2.ServerSections;

public final class ServerRefreshJob extends j5.i_2 implements q5.p_2 {
    public final MenuBlocksFragment fragment;

    @Override
    public final h5.e_2 create(Object coroutineSuspended, h5.e_2 continuation) {
        return new ServerRefreshJob(this.fragment, continuation);
    }

    @Override
    public final Object f(Object value, Object cont) {
        // Because invokeSuspend is called directly, the messages update finishes on the thread
        // that called f, before f returns.
        ServerRefreshJob nc = (ServerRefreshJob) create((ServerSections) value, (h5.e_2) cont);
        d5.l_2 d2 = d5.l_2.a;
        nc.invokeSuspend(d2);
        return d2;
    }

    @Override
    public final Object invokeSuspend(Object cont) {
        com.bumptech.glide.c_2.J(cont);
        this.fragment.updateMessages();
        return d5.l_2.a;
    }

    public ServerRefreshJob(MenuBlocksFragment menuBlocksFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = menuBlocksFragment;
    }
}
