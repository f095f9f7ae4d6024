/*
 * Refreshes the fragment's messages whenever a Set is emitted; the set's contents play no part.
 */
package app.menu;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

import java.util.Set;

public final class SetUpdateJob extends j5.i_2 implements q5.p_2 {
    public final MenuBlocksFragment fragment;

    @Override
    public final h5.e_2 create(Object coroutineSuspended, h5.e_2 continuation) {
        return new SetUpdateJob(this.fragment, continuation);
    }

    @Override
    public final Object f(Object value, Object cont) {
        // create ignores the Set, and invokeSuspend runs synchronously on the new job before f
        // returns the same d5.l_2.a value it passed in.
        SetUpdateJob nc = (SetUpdateJob) create((Set) value, (h5.e_2) cont);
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

    public SetUpdateJob(MenuBlocksFragment menuBlocksFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = menuBlocksFragment;
    }
}
