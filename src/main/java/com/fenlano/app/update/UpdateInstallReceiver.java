/*
 * Handles the status broadcast from a package installer session and reports it to the
 * UpdateViewModel. A pending-user-action status closes the model's progress dialog and then either
 * launches the system confirmation intent from the model's current activity or stores it on the
 * model. Success is only logged. Every other status ends the install through finishInstall, with a
 * flag that separates a user-aborted install from other failures.
 */
package com.fenlano.app.update;

import app.core.AccountService;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bumptech.glide.c_2;


import app.di2.AppComponent;

import java.lang.ref.Reference;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import app.util.ComponentProvider;
import app.update.UpdateViewModel;

import app.util.AppUtils;

/** Receives the result of the update install session. */
public final class UpdateInstallReceiver extends BroadcastReceiver {
    @Override public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        Context applicationContext = context.getApplicationContext();
        // The view model comes from the lifecycleTracker provider of the application's
        // AppComponent.
        UpdateViewModel updateViewModel = (UpdateViewModel) ((AppComponent) AppUtils.getFromApplication(applicationContext, ComponentProvider.class)).lifecycleTracker.get();
        // A missing status defaults to 1, PackageInstaller.STATUS_FAILURE, which lands in the
        // failure branch and calls finishInstall(true).
        int intExtra = intent.getIntExtra("android.content.pm.extra.STATUS", 1);
        Object extra;
        // API 34 and later use the typed lookup. Older releases fall back to the untyped call, and
        // the instanceof check turns any non-Intent parcelable into null.
        if (Build.VERSION.SDK_INT >= 34) {
            extra = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        } else {
            extra = intent.getParcelableExtra("android.intent.extra.INTENT");
            if (!(extra instanceof Intent)) {
                extra = null;
            }
        }
        Intent intent2 = (Intent) extra;
        String stringExtra = intent.getStringExtra("android.content.pm.extra.STATUS_MESSAGE");
        if (intExtra != -1) {
            updateViewModel.getClass();
            if (intExtra != 0) {
                Timber.w("Update not installed, status %d: %s", Integer.valueOf(intExtra), (Object) stringExtra);
                boolean z = false;
                // Status 3 is STATUS_FAILURE_ABORTED. With a null message or one containing
                // INSTALL_FAILED_ABORTED (matched case-sensitively), finishInstall gets false; any
                // other failure gets true.
                if (intExtra == 3 && (stringExtra == null || StringsKt.contains(stringExtra, "INSTALL_FAILED_ABORTED", false))) {
                    z = true;
                }
                updateViewModel.finishInstall(!z);
            } else {
                Timber.i("Update installed");
            }
        } else {
            AccountService accountService = updateViewModel.progressDialog;
            if (accountService != null) {
                // Any exception from close is caught and dropped, so the dialog reference is still
                // cleared below.
                try { accountService.close(); } catch (Throwable e) { kotlin.ResultKt.createFailure(e); }
            }
            updateViewModel.progressDialog = null;
            Reference activityRef = updateViewModel.getActivityRef();
            Activity activity = activityRef != null ? (Activity) activityRef.get() : null;
            if (intent2 != null) {
                if (activity != null) {
                    try {
                        activity.startActivity(intent2);
                    } catch (ActivityNotFoundException e2) {
                        Timber.e(e2, "No installer to confirm the update");
                        updateViewModel.finishInstall(true);
                    }
                } else {
                    updateViewModel.pendingConfirmIntent = intent2;
                }
            } else {
                updateViewModel.finishInstall(true);
            }
        }
    }
}
