/*
 * Installs a downloaded APK through the platform PackageInstaller as one coroutine step of
 * UpdateViewModel. It takes UpdateManager from the view model's lazy value and opens an install
 * session for the app's own package. It writes the file into that session as base.apk and commits
 * with a broadcast PendingIntent aimed at UpdateInstallReceiver, so the install result arrives
 * later in that receiver. Once the session exists, the file is deleted whether writing and
 * committing succeed or fail.
 */
package app.update;

import X2.u0_2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;

import com.fenlano.app.update.UpdateInstallReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

import kotlinx.coroutines.CoroutineScope;

public final class ApkInstaller extends j5.i_2 implements q5.p_2 {
    public final File apk;
    public final UpdateViewModel owner;

    public ApkInstaller(UpdateViewModel updateViewModel, File file, h5.e_2 continuation) {
        super(2, continuation);
        this.owner = updateViewModel;
        this.apk = file;
    }

    @Override
    public final h5.e_2 create(Object obj, h5.e_2 continuation) {
        return new ApkInstaller(this.owner, this.apk, continuation);
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        // Builds a fresh instance for this scope and runs it at once; whatever invokeSuspend
        // returns is dropped and unit is returned instead.
        ApkInstaller apkInstaller = (ApkInstaller) create((CoroutineScope) obj, (h5.e_2) obj2);
        d5.l_2 unit = d5.l_2.a;
        apkInstaller.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            i5.a_2 coroutineSingletons = i5.a_2.COROUTINE_SUSPENDED;
            com.bumptech.glide.c_2.J(obj);
            UpdateManager updateManager = (UpdateManager) this.owner.managerLazy.getValue();
            File file = this.apk;
            PackageInstaller.Session sessionOpenSession;
            Context context = updateManager.context;
            PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
            // Mode 1 requests a full install, and the session is bound to this app's own package
            // name.
            PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(1);
            sessionParams.setAppPackageName(context.getPackageName());
            sessionParams.setSize(file.length());
            if (Build.VERSION.SDK_INT >= 31) {
                B2.e_2.l(sessionParams);
            }
            // createSession sits outside the inner try, so if it throws, no session is abandoned
            // and the APK file is not deleted.
            int iCreateSession = packageInstaller.createSession(sessionParams);
            try {
                sessionOpenSession = packageInstaller.openSession(iCreateSession);
                try {
                    // On failure each resource goes to u0_2.b with the error before the error is
                    // rethrown, so the plain close() calls below run only on the success path;
                    // fsync runs before the stream closes.
                    OutputStream outputStreamOpenWrite = sessionOpenSession.openWrite("base.apk", 0L, file.length());
                    try {
                        FileInputStream fileInputStream = new FileInputStream(file);
                        try {
                            M0.f_2.f(fileInputStream, outputStreamOpenWrite);
                        } catch (Throwable th) {
                            u0_2.b(fileInputStream, th);
                            throw th;
                        }
                        fileInputStream.close();
                        sessionOpenSession.fsync(outputStreamOpenWrite);
                    } catch (Throwable th) {
                        u0_2.b(outputStreamOpenWrite, th);
                        throw th;
                    }
                    outputStreamOpenWrite.close();
                    // FLAG_UPDATE_CURRENT, plus FLAG_MUTABLE on Android 12+
                    int i = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
                    Intent intent = new Intent(context, UpdateInstallReceiver.class);
                    // The session id doubles as the request code, so each session gets its own
                    // PendingIntent.
                    sessionOpenSession.commit(PendingIntent.getBroadcast(context, iCreateSession, intent, 0 | 134217728 | i).getIntentSender());
                } catch (Throwable th) {
                    u0_2.b(sessionOpenSession, th);
                    throw th;
                }
                sessionOpenSession.close();
                return d5.l_2.a;
            } catch (Exception e5) {
                // Only Exception subclasses abandon the session, and the exception is rethrown
                // unchanged.
                packageInstaller.abandonSession(iCreateSession);
                throw e5;
            } finally {
                file.delete();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
