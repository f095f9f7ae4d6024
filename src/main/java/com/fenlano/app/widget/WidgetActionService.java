package com.fenlano.app.widget;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenlano.app.R;

import kotlin.jvm.internal.Intrinsics;

import widget.BackgroundRunner;
import widget.StopServiceAction;

/**
 * Foreground service that runs actions requested by the home-screen widgets while showing an
 * ongoing notification.
 */
public final class WidgetActionService extends Service {
    /** No flags: read by StopServiceAction before it stops the service. */
    public static final int NO_FLAGS = 0;

    @Override public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override public final int onStartCommand(Intent intent, int i, int i2) {
        Notification build = new Notification.Builder(this, "le_vpn_connections")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .setOngoing(true)
                .build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        // startForeground runs before any early return, which the system requires for a service
        // started in the foreground.
        startForeground(487, build);
        if (intent == null) {
            // Started without an intent: nothing to run.
            stopSelf(i2);
            // 2 is START_NOT_STICKY, so the system does not restart the service after it is
            // killed.
            return 2;
        }
        BackgroundRunner.runAsync(this, intent, new StopServiceAction(this, i2));
        return 2;
    }
}
