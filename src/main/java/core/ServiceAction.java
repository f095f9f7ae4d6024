package core;

import com.fenlano.app.widget.VpnTileService;

import widget.TileTask;

/**
 * Work a service runs once the device is unlocked (TileService.unlockAndRun); kind picks it. Kind
 * 28: the Quick Settings tile's toggle, handed to the tile's executor like an unlocked click.
 */
public final class ServiceAction implements Runnable {
    public final int kind;
    public final Object target;

    public ServiceAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 28:
            default:
                VpnTileService service = (VpnTileService) this.target;
                VpnTileService.executor.execute(new TileTask(service.getApplicationContext(), service, 1));
                break;
        }
    }
}
