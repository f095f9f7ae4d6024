/*
 * Holds the state that MenuBlocksFragment.syncAccount keeps between suspensions: label, sku, state
 * and result carry values across a resume. On resume, invokeSuspend stores the incoming result,
 * sets the sign bit of flags and calls syncAccount again, passing this object back in.
 */
package app.menu;

import app.auth.remote.UserListState;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

public final class FetchContinuation extends j5.c_2 {
    public String label;
    public final MenuBlocksFragment fragment;
    public int flags;
    public Object result;
    public UserListState state;
    public String sku;

    public FetchContinuation(MenuBlocksFragment menuBlocksFragment, j5.c_2 continuation) {
        super(continuation);
        this.fragment = menuBlocksFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark this continuation as resumed before re-entering the suspend function.
        this.flags |= Integer.MIN_VALUE;
        MenuBlocksFragment menuBlocksFragment = this.fragment;
        return MenuBlocksFragment.syncAccount(menuBlocksFragment, this);
    }
}
