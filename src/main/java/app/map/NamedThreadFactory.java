package app.map;

import java.util.concurrent.ThreadFactory;

/**
 * ThreadFactory naming its threads by kind: "globe-assets" at minimum priority, or the daemon
 * threads "pq-rekey" and "pq-exchange".
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    /**
     * Kind 0 gives the asset thread, 1 the rekey thread; any other value falls through to the
     * exchange thread.
     */
    public NamedThreadFactory(int i) {
        kind = i;
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (kind) {
            case 0:
                Thread thread = new Thread(r, "globe-assets");
                // Priority 1 is Thread.MIN_PRIORITY, so asset work yields to the UI thread.
                thread.setPriority(1);
                return thread;
            case 1:
                Thread thread2 = new Thread(r, "pq-rekey");
                // Daemon, so a running rekey never keeps the process alive on exit.
                thread2.setDaemon(true);
                return thread2;
            default:
                Thread thread3 = new Thread(r, "pq-exchange");
                thread3.setDaemon(true);
                return thread3;
        }
    }
}
