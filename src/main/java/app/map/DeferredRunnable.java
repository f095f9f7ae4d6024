package app.map;

/**
 * Runnable that either recentres its map view or clears the view's highlight and redraws it.
 */
public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final ServerMapView owner;

    public DeferredRunnable(ServerMapView serverMapView, int i) {
        // Kind 0 recentres with animation; any other value clears the highlight.
        this.kind = i;
        this.owner = serverMapView;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.owner.recenter(true);
                return;
            default:
                ServerMapView serverMapView = this.owner;
                serverMapView.highlighted = null;
                // Redraw is needed so the cleared highlight disappears on screen.
                serverMapView.invalidate();
                return;
        }
    }
}
