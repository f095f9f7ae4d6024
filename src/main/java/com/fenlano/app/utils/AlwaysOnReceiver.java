package com.fenlano.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.analytics2.AlwaysOnVpn;

import kotlin.jvm.internal.Intrinsics;

import update.TunnelTask;

/** Connects the tunnel when it is started by the system (such as via always-on VPN). */
public final class AlwaysOnReceiver extends BroadcastReceiver {
    /**
     * goAsync keeps the broadcast pending while the tunnel starts; the task gets the result.
     */
    @Override public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        PendingResult result = goAsync();
        AlwaysOnVpn.ensureConnected(context, true, new TunnelTask(result, 1));
    }
}
