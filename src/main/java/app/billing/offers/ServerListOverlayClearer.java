/*
 * Coroutine block that runs when a BlockEntry value arrives. It empties the fragment's overlay
 * container, hides it, and tells the fragment through onOverlayRemoved. f creates a new instance
 * that carries the value and runs invokeSuspend at once.
 */
package app.billing.offers;

import android.widget.FrameLayout;

import com.fenlano.app.ui.main.ServerListFragment;

public final class ServerListOverlayClearer extends j5.i_2 implements q5.p_2 {
    public Object argument;
    public final ServerListFragment fragment;

    public ServerListOverlayClearer(ServerListFragment serverListFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = serverListFragment;
    }

    @Override
    public final h5.e_2 create(Object obj, h5.e_2 continuation) {
        ServerListOverlayClearer serverListOverlayClearer = new ServerListOverlayClearer(this.fragment, continuation);
        serverListOverlayClearer.argument = obj;
        return serverListOverlayClearer;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        ServerListOverlayClearer serverListOverlayClearer = (ServerListOverlayClearer) create((BlockEntry) obj, (h5.e_2) obj2);
        d5.l_2 unit = d5.l_2.a;
        serverListOverlayClearer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        BlockEntry value = (BlockEntry) this.argument;
        com.bumptech.glide.c_2.J(obj);
        ServerListFragment this$0 = this.fragment;
        FrameLayout frameLayout = this$0.getBinding().overlay;
        d5.l_2 unit = d5.l_2.a;
        // When the binding has no overlay view this is a no-op, and onOverlayRemoved is not
        // called.
        if (frameLayout == null) {
            return unit;
        }
        frameLayout.removeAllViews();
        // 8 is View.GONE, so the hidden overlay takes no layout space either.
        frameLayout.setVisibility(8);
        // The callback runs only after the overlay is emptied and hidden, so the fragment sees the
        // final state.
        this$0.onOverlayRemoved();
        return unit;
    }
}
