package com.fenlano.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import runtime.Checks;

import update.TunnelTask;

import vpn.TunnelManager;

/** Connects the tunnel when it is started by the system (such as via always-on VPN). */
public final class AlwaysOnReceiver extends BroadcastReceiver {
    /**
     * goAsync keeps the broadcast pending while the tunnel starts; the task gets the result.
     */
    @Override public final void onReceive(Context context, Intent intent) {
        Checks.checkParameter("context", context);
        Checks.checkParameter("intent", intent);
        PendingResult result = goAsync();
        TunnelManager.start(context, true, new TunnelTask(result, 1));
    }
}
