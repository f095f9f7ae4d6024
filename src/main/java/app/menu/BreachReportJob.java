/*
 * Refreshes the menu fragment's breach badge each time a BreachReport value is emitted; the
 * report's contents are never read.
 */
package app.menu;

import com.fenlano.app.data.model.BreachReport;
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

public final class BreachReportJob extends j5.i_2 implements q5.p_2 {
    public final MenuBlocksFragment fragment;

    @Override
    public final h5.e_2 create(Object coroutineSuspended, h5.e_2 continuation) {
        return new BreachReportJob(this.fragment, continuation);
    }

    @Override
    public final Object f(Object value, Object cont) {
        // Runs the work on a new instance from create, not on this one, so this object only serves
        // as a factory; create drops the BreachReport argument.
        BreachReportJob nc = (BreachReportJob) create((BreachReport) value, (h5.e_2) cont);
        d5.l_2 d2 = d5.l_2.a;
        nc.invokeSuspend(d2);
        return d2;
    }

    @Override
    public final Object invokeSuspend(Object cont) {
        com.bumptech.glide.c_2.J(cont);
        this.fragment.updateBreachBadge();
        return d5.l_2.a;
    }

    public BreachReportJob(MenuBlocksFragment menuBlocksFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = menuBlocksFragment;
    }
}
