/*
 * Reacts to each ConnectionState emission by refreshing the fragment's connection card, possibly
 * scheduling a blocker refresh, recording the state, and then starting or cancelling the retry
 * runnable on the fragment's main handler. lastConnectionState carries the previous state from one
 * emission to the next.
 */
package app.menu;

import android.os.Handler;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

import app.connection2.ConnectionState;
import refresh.RetryRunnable;

public final class ConnectionStateJob extends j5.i_2 implements q5.p_2 {
    public Object value;
    public final MenuBlocksFragment fragment;

    @Override
    public final h5.e_2 create(Object coroutineSuspended, h5.e_2 continuation) {
        ConnectionStateJob nc = new ConnectionStateJob(this.fragment, continuation);
        nc.value = coroutineSuspended;
        return nc;
    }

    @Override
    public final Object f(Object value2, Object cont) {
        ConnectionStateJob nc = (ConnectionStateJob) create((ConnectionState) value2, (h5.e_2) cont);
        d5.l_2 d2 = d5.l_2.a;
        nc.invokeSuspend(d2);
        return d2;
    }

    @Override
    public final Object invokeSuspend(Object cont) {
        ConnectionState state = (ConnectionState) this.value;
        com.bumptech.glide.c_2.J(cont);
        final RetryRunnable retryRunnable = this.fragment.refreshRunnable;
        Handler handler = this.fragment.mainHandler;
        MenuBlocksFragment.updateConnectionCard(this.fragment);
        ConnectionState connectionState = this.fragment.lastConnectionState;
        // A refresh is scheduled only when a previous state exists, differs from the new one, and
        // the new one is not CONNECTING; e.g. CONNECTING then CONNECTED schedules it, while the
        // first emission or a move into CONNECTING does not.
        if (connectionState != null && connectionState != state && state != ConnectionState.CONNECTING) {
            this.fragment.getBlockerViewModel().scheduleRefresh(1500L);
        }
        // Must come after the comparison above, which needs the previous value.
        this.fragment.lastConnectionState = state;
        if (state == ConnectionState.CONNECTED) {
            // Pending callbacks are removed before the immediate run so the runnable is not also
            // left queued; any other state only cancels it.
            handler.removeCallbacks(retryRunnable);
            retryRunnable.run();
        } else {
            handler.removeCallbacks(retryRunnable);
        }
        return d5.l_2.a;
    }

    public ConnectionStateJob(MenuBlocksFragment menuBlocksFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = menuBlocksFragment;
    }
}
