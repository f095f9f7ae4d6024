/*
 * Widget provider that moves the work of both the update callback and the options-changed callback
 * onto WidgetUpdater.scheduler as a CleanupTask. Each callback first calls goAsync so the
 * broadcast stays open after the method returns. It then gives the task a PendingFinish that can
 * end that broadcast. The two callbacks differ only in the finish kind (0 or 1) and the last flag
 * passed to the task, which is false for option changes and true for updates.
 */
package widget;

import app.window.CleanupTask;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseWidgetProvider extends android.appwidget.AppWidgetProvider {
    @Override
    public final void onAppWidgetOptionsChanged(android.content.Context context, android.appwidget.AppWidgetManager appWidgetManager, int i, android.os.Bundle bundle) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "manager");
        Intrinsics.checkNotNullParameter(bundle, "options");
        // goAsync has to be called before the callback returns. The PendingResult it returns must
        // then be finished, or the system holds the broadcast until it times out.
        android.content.BroadcastReceiver.PendingResult pendingResultGoAsync = goAsync();
        final PendingFinish pendingFinish = new PendingFinish(pendingResultGoAsync, 0);
        final android.content.Context applicationContext = context.getApplicationContext();
        WidgetUpdater.scheduler.execute(new CleanupTask(1, applicationContext, pendingFinish, false));
    }

    @Override
    public final void onUpdate(android.content.Context context, android.appwidget.AppWidgetManager appWidgetManager, int[] iArr) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "manager");
        Intrinsics.checkNotNullParameter(iArr, "ids");
        android.content.BroadcastReceiver.PendingResult pendingResultGoAsync = goAsync();
        final PendingFinish pendingFinish = new PendingFinish(pendingResultGoAsync, 1);
        final android.content.Context applicationContext = context.getApplicationContext();
        WidgetUpdater.scheduler.execute(new CleanupTask(1, applicationContext, pendingFinish, true));
    }
}
