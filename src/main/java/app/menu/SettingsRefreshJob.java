/*
 * Refreshes the fragment's ultra card whenever a ProfileUpdate is emitted. It is built on the
 * j5.i_2 base, while SettingsUpdateJob does the same work for the same type on Kotlin's
 * SuspendLambda.
 */
package app.menu;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

import app.ultra.ProfileUpdate;

public final class SettingsRefreshJob extends j5.i_2 implements q5.p_2 {
    public final MenuBlocksFragment fragment;

    @Override
    public final h5.e_2 create(Object coroutineSuspended, h5.e_2 continuation) {
        return new SettingsRefreshJob(this.fragment, continuation);
    }

    @Override
    public final Object f(Object value, Object cont) {
        // The ProfileUpdate is only type-checked; each call runs a fresh job to completion.
        SettingsRefreshJob nc = (SettingsRefreshJob) create((ProfileUpdate) value, (h5.e_2) cont);
        d5.l_2 d2 = d5.l_2.a;
        nc.invokeSuspend(d2);
        return d2;
    }

    @Override
    public final Object invokeSuspend(Object cont) {
        com.bumptech.glide.c_2.J(cont);
        this.fragment.updateUltraCard();
        return d5.l_2.a;
    }

    public SettingsRefreshJob(MenuBlocksFragment menuBlocksFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = menuBlocksFragment;
    }
}
