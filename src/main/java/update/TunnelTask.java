package update;

import android.content.BroadcastReceiver;

/**
 * Finishes a goAsync PendingResult once the tunnel start it waited for is done, so the broadcast
 * is released.
 */
public final class TunnelTask implements Runnable {
    public final BroadcastReceiver.PendingResult result;
    public final int kind;

    public TunnelTask(BroadcastReceiver.PendingResult result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.result.finish();
    }
}
