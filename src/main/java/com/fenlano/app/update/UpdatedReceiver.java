package com.fenlano.app.update;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;

import com.fenlano.app.R;
import com.fenlano.app.ui.launcher.LauncherActivity;

import core.NotificationBuilder;
import core.NotificationPoster;

import logging.AppLogger;

import runtime.Checks;

import strings.StringUtils;

import text.HtmlFormatter;

import update.TunnelTask;

import vpn.TunnelManager;

/** Handles the package-replaced broadcast after an update. */
public final class UpdatedReceiver extends BroadcastReceiver {
    /**
     * Shows the update-done notification and reconnects the tunnel, but only for an install this
     * app recorded.
     */
    @Override public final void onReceive(Context context, Intent intent) {
        Checks.checkParameter("context", context);
        Checks.checkParameter("intent", intent);
        if (!Checks.areEqual(intent.getAction(), "android.intent.action.MY_PACKAGE_REPLACED")) return;
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("direct_updates", 0);
        // Acts only when the recorded installing version code equals 106. Reconnecting also needs
        // the flag saved before installing.
        boolean updatedToThis = prefs.getLong("installing_version_code", 0L) == 106L;
        boolean reconnecting = updatedToThis && prefs.getBoolean("reconnect_after_update", false);
        // Both markers are cleared with commit() before any early return, so a later package
        // replace never acts on old values.
        SharedPreferences.Editor edit = prefs.edit(); edit.putLong("installing_version_code", 0L); edit.commit();
        SharedPreferences.Editor edit2 = prefs.edit(); edit2.putBoolean("reconnect_after_update", false); edit2.commit();
        if (!updatedToThis) return;
        NotificationPoster notificationManager = new NotificationPoster(context);
        if (notificationManager.manager.areNotificationsEnabled()) {
            // 67108864 is PendingIntent.FLAG_IMMUTABLE, which is required for PendingIntents on
            // newer Android releases.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, LauncherActivity.class), 67108864);
            Object[] objArr = new Object[1];
            objArr[0] = HtmlFormatter.getInstance().wrap(StringUtils.split("3.11.1", '_'));
            NotificationBuilder notificationBuilder = new NotificationBuilder(context, "le_vpn_connections");
            notificationBuilder.info.icon = R.drawable.ic_notification;
            notificationBuilder.title = NotificationBuilder.textOf(context.getString(R.string.direct_update_done_title, objArr));
            notificationBuilder.text = NotificationBuilder.textOf(context.getString(R.string.direct_update_done_text));
            notificationBuilder.contentIntent = pendingIntent;
            // 16 is Notification.FLAG_AUTO_CANCEL, so tapping the notification dismisses it.
            notificationBuilder.info.flags |= 16;
            Notification notification = notificationBuilder.build();
            Checks.checkValue("build(...)", notification);
            try {
                notificationManager.post(notification);
            } catch (SecurityException e) {
                AppLogger.tree.error(e, "No permission to post the update notification");
            }
        }
        // restore the tunnel if it was connected before the update.
        if (reconnecting && VpnService.prepare(context) == null) {
            AppLogger.tree.info("Update installed, bringing the tunnel back");
            PendingResult result = goAsync();
            TunnelManager.start(context, false, new TunnelTask(result, 0));
        }
    }
}
