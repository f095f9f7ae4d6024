/*
 * Empties the fragment's trial column each time a BlockEntry is emitted. create copies the emitted
 * value into the new job's value field, and f then runs invokeSuspend on that new job straight
 * away.
 */
package app.menu;

import android.view.ViewGroup;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

import app.billing.offers.BlockEntry;

public final class ClearViewsJob extends j5.i_2 implements q5.p_2 {
    public Object value;
    public final MenuBlocksFragment fragment;

    @Override
    public final h5.e_2 create(Object coroutineSuspended, h5.e_2 continuation) {
        ClearViewsJob nc = new ClearViewsJob(this.fragment, continuation);
        // Only the new job receives the value; the job that create is called on keeps its own
        // value field unchanged.
        nc.value = coroutineSuspended;
        return nc;
    }

    @Override
    public final Object f(Object value2, Object cont) {
        ClearViewsJob nc = (ClearViewsJob) create((BlockEntry) value2, (h5.e_2) cont);
        d5.l_2 d2 = d5.l_2.a;
        nc.invokeSuspend(d2);
        return d2;
    }

    @Override
    public final Object invokeSuspend(Object cont) {
        BlockEntry block = (BlockEntry) this.value;
        com.bumptech.glide.c_2.J(cont);
        ViewGroup viewGroup = this.fragment.trialColumn;
        // trialColumn may be null; then nothing is removed and the job still completes normally.
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        return d5.l_2.a;
    }

    public ClearViewsJob(MenuBlocksFragment menuBlocksFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = menuBlocksFragment;
    }
}
