/*
 * Refreshes the fragment's personal card whenever an integer selection value is emitted; the job
 * does the same work for every value.
 */
package app.menu;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

public final class IntSelectJob extends j5.i_2 implements q5.p_2 {
    public final MenuBlocksFragment fragment;

    @Override
    public final h5.e_2 create(Object coroutineSuspended, h5.e_2 continuation) {
        return new IntSelectJob(this.fragment, continuation);
    }

    @Override
    public final Object f(Object value, Object cont) {
        // Any Number is accepted and narrowed to int, then boxed again for create, which drops it;
        // a Long beyond int range would be truncated here, but nothing below depends on it.
        int intValue = ((Number) value).intValue();
        IntSelectJob nc = (IntSelectJob) create(Integer.valueOf(intValue), (h5.e_2) cont);
        d5.l_2 d2 = d5.l_2.a;
        nc.invokeSuspend(d2);
        return d2;
    }

    @Override
    public final Object invokeSuspend(Object cont) {
        com.bumptech.glide.c_2.J(cont);
        this.fragment.updatePersonalCard();
        return d5.l_2.a;
    }

    public IntSelectJob(MenuBlocksFragment menuBlocksFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = menuBlocksFragment;
    }
}
