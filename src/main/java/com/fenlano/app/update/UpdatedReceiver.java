/*
 * Reacts to this app's package being replaced by reading and clearing two markers in the
 * direct_updates preferences. When the recorded installing version code is 106, it posts a
 * tappable notification that opens LauncherActivity. If the reconnect marker was also set and VPN
 * consent is still held, it keeps the broadcast alive with goAsync and asks AlwaysOnVpn to bring
 * the tunnel back.
 */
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

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import androidx.core.text.BidiFormatter;

import update.TunnelTask;

import app.analytics2.AlwaysOnVpn;

/** Handles the package-replaced broadcast after an update. */
public final class UpdatedReceiver extends BroadcastReceiver {
    /** The id the "updated" notification is posted under. */
    public static final int UPDATED_NOTIFICATION_ID = 488;

    @Override public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (!Intrinsics.areEqual(intent.getAction(), "android.intent.action.MY_PACKAGE_REPLACED")) return;
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("direct_updates", 0);
        // Both markers are read before anything is cleared. reconnecting can only be true when the
        // version code matched, so a leftover reconnect flag on its own never reconnects.
        boolean updatedToThis = prefs.getLong("installing_version_code", 0L) == 106L;
        boolean reconnecting = updatedToThis && prefs.getBoolean("reconnect_after_update", false);
        // commit writes synchronously. Both markers are reset even when the version did not match,
        // so a later package replace cannot act on old values.
        SharedPreferences.Editor edit = prefs.edit(); edit.putLong("installing_version_code", 0L); edit.commit();
        SharedPreferences.Editor edit2 = prefs.edit(); edit2.putBoolean("reconnect_after_update", false); edit2.commit();
        if (!updatedToThis) return;
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (notificationManager.areNotificationsEnabled()) {
            // 67108864 is PendingIntent.FLAG_IMMUTABLE.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, LauncherActivity.class), 67108864);
            Object[] objArr = new Object[1];
            // substringBefore returns the text before the first underscore, or the whole string
            // when there is none, so "3.11.1" stays "3.11.1". BidiFormatter wraps it so it
            // displays correctly inside right-to-left titles.
            objArr[0] = BidiFormatter.getInstance().unicodeWrap(StringsKt.substringBefore("3.11.1", '_', "3.11.1"));
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "le_vpn_connections");
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            notificationBuilder.setContentTitle(context.getString(R.string.direct_update_done_title, objArr));
            notificationBuilder.setContentText(context.getString(R.string.direct_update_done_text));
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setAutoCancel(true);
            Notification notification = notificationBuilder.build();
            Intrinsics.checkNotNullExpressionValue(notification, "build(...)");
            try {
                notificationManager.notify(UPDATED_NOTIFICATION_ID, notification);
            } catch (SecurityException e) {
                Timber.Forest.e(e, "No permission to post the update notification");
            }
        }
        // restore the tunnel if it was connected before the update.
        if (reconnecting && VpnService.prepare(context) == null) {
            Timber.Forest.i("Update installed, bringing the tunnel back");
            PendingResult result = goAsync();
            AlwaysOnVpn.ensureConnected(context, false, new TunnelTask(result, 0));
        }
    }
}
