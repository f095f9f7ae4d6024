/*
 * Refreshes the fragment's protocol card whenever a Map is emitted; the map itself is never read,
 * so any emission leads to the same updateProtocolCard call.
 */
package app.menu;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

import java.util.Map;

public final class MapUpdateJob extends j5.i_2 implements q5.p_2 {
    public final MenuBlocksFragment fragment;

    @Override
    public final h5.e_2 create(Object coroutineSuspended, h5.e_2 continuation) {
        return new MapUpdateJob(this.fragment, continuation);
    }

    @Override
    public final Object f(Object value, Object cont) {
        // A fresh job per emission keeps calls independent; nothing is carried from one emission
        // to the next.
        MapUpdateJob nc = (MapUpdateJob) create((Map) value, (h5.e_2) cont);
        d5.l_2 d2 = d5.l_2.a;
        nc.invokeSuspend(d2);
        return d2;
    }

    @Override
    public final Object invokeSuspend(Object cont) {
        com.bumptech.glide.c_2.J(cont);
        this.fragment.updateProtocolCard();
        return d5.l_2.a;
    }

    public MapUpdateJob(MenuBlocksFragment menuBlocksFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = menuBlocksFragment;
    }
}
