/*
 * Runs the quick-settings tile. onStartListening draws the tile from the current VpnStateHub value
 * and then queues a TileTask. onClick either asks for an unlock first or queues a TileTask.
 * updateTileState renders a state, which is shown as disconnected unless a user name and password
 * are both stored. All background work goes through one static single-thread executor, so queued
 * tile tasks run in submission order.
 */
package com.fenlano.app.widget;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.fenlano.app.R;

import core.ServiceAction;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

import app.analytics2.AppPreferences;
import app.analytics2.VpnConnectionState;
import app.analytics2.VpnStateHub;

import widget.TileTask;

/** Shows the VPN state in the quick-settings panel and toggles the tunnel. */
public final class VpnTileService extends TileService {
    /**
     * Shared across instances and threads. It is shown under the tile only while logged in and not
     * connecting; null falls back to the status text.
     */
    public static volatile String subtitle;

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // updates the tile UI from the given VPN state.
    public final void updateTileState(VpnConnectionState state) {
        Tile tile = getQsTile();
        // getQsTile is null when the tile is not bound, so nothing is drawn.
        if (tile == null) return;
        AppPreferences prefs = new AppPreferences(this);
        String username = prefs.getUserName();
        boolean isLogin;
        if (username == null || username.length() == 0) {
            isLogin = false;
        } else {
            String password = prefs.getUserPassword();
            isLogin = password != null && password.length() != 0;
        }
        if (!isLogin) state = VpnConnectionState.DISCONNECTED;
        // 2 is Tile.STATE_ACTIVE and 1 is STATE_INACTIVE, so a connecting tunnel already shows the
        // tile as active.
        tile.setState(state != VpnConnectionState.DISCONNECTED ? 2 : 1);
        tile.setLabel(getString(R.string.app_name));
        tile.setIcon(Icon.createWithResource(this, R.drawable.ic_notification));
        String status = getString(state == VpnConnectionState.CONNECTING ? R.string.state_connecting
                : (state == VpnConnectionState.CONNECTED ? R.string.state_connected : R.string.state_disconnected));
        Intrinsics.checkNotNullExpressionValue(status, "getString(...)");
        // Subtitles need API 29 and state descriptions need API 30; older releases show only the
        // label and icon.
        if (Build.VERSION.SDK_INT >= 29) {
            String str = isLogin ? subtitle : null;
            // show the state text while connecting or when there is no subtitle
            if (state == VpnConnectionState.CONNECTING || str == null) str = status;
            tile.setSubtitle(str);
        }
        if (Build.VERSION.SDK_INT >= 30) tile.setStateDescription(status);
        try {
            // updateTile can throw when the tile is not listening; the exception is logged at
            // debug level and ignored.
            tile.updateTile();
        } catch (Exception e) {
            Timber.Forest.d(e, "Tile: not listening");
        }
    }

    @Override public final void onClick() {
        super.onClick();
        boolean locked = isLocked();
        boolean secure = isSecure();
        VpnConnectionState state = (VpnConnectionState) VpnStateHub.stateFlow.getValue();
        Intrinsics.checkNotNullParameter(state, "state");
        // on a secure lock screen, unlock first before changing an active connection
        if (locked && secure && state != VpnConnectionState.DISCONNECTED) {
            unlockAndRun(new ServiceAction(28, this));
        } else {
            Context applicationContext = getApplicationContext();
            executor.execute(new TileTask(applicationContext, this, 1));
        }
    }

    @Override public final void onStartListening() {
        super.onStartListening();
        // The tile is drawn from the cached state first, so it never waits on the background task.
        updateTileState((VpnConnectionState) VpnStateHub.stateFlow.getValue());
        Context applicationContext = getApplicationContext();
        executor.execute(new TileTask(applicationContext, this, 0));
    }
}
