/*
 * Downloads a Release's APK into UpdateManager's cache folder and returns the file once it passes
 * checks. The folder is emptied first, and the request built from release.url runs against the
 * manager's client. The body is streamed through IconKind.copyTo against the expected size and
 * hash, and UpdateManager.verifyApk then inspects the saved package. Any failure deletes the
 * partial file and rethrows the original throwable unchecked.
 */
package app.update;

import A5.C_2;
import A5.D_2;
import A5.I_2;
import A5.L_2;

import X2.u0_2;

import app.auth.remote.SwitchLambda;
import app.login.DialogResultHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlinx.coroutines.CoroutineScope;

public final class DownloadApk extends j5.i_2 implements q5.p_2 {
    /**
     * Set in create so the body can pass its coroutine context to the SwitchLambda given to
     * copyTo.
     */
    public Object scope;
    public final UpdateManager mgr;
    public final Release rel;
    public final DialogResultHandler listener;

    public DownloadApk(
            UpdateManager updateManager, Release release, DialogResultHandler update, h5.e_2 c) {
        super(2, c);
        this.mgr = updateManager;
        this.rel = release;
        this.listener = update;
    }

    @Override
    public final h5.e_2 create(Object obj, h5.e_2 continuation) {
        DownloadApk downloadApk = new DownloadApk(this.mgr, this.rel, this.listener, continuation);
        downloadApk.scope = obj;
        return downloadApk;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        return ((DownloadApk) create((CoroutineScope) obj, (h5.e_2) obj2)).invokeSuspend(d5.l_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        i5.a_2 coroutineSingletons = i5.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.J(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        UpdateManager updateManager = this.mgr;
        File file = updateManager.cacheDir;
        // Deletes each entry directly inside the folder so only one downloaded APK stays on disk;
        // a subfolder with contents survives because File.delete fails on it.
        file.mkdirs();
        File[] fileArrListFiles = file.listFiles();
        if (fileArrListFiles != null) {
            for (File file2 : fileArrListFiles) {
                file2.delete();
            }
        }
        Release release = this.rel;
        // For a versionCode of 42 the file is named Exampleapp-42.apk.
        String str = "Exampleapp-" + release.versionCode + ".apk";
        File file3 = new File(file, str);
        C_2 requestBuilder = new C_2(0);
        requestBuilder.O(release.url);
        D_2 httpRequestBuild = requestBuilder.b();
        try {
            I_2 httpResponseExecute = new E5.j(updateManager.client, httpRequestBuild).g();
            try {
                // A response failing d() becomes an IOException carrying its p value and the URL.
                if (!httpResponseExecute.d()) {
                    throw new IOException("HTTP " + httpResponseExecute.p + " for " + release.url);
                }
                L_2 responseBody = httpResponseExecute.s;
                if (responseBody == null) {
                    throw new IOException("No body for " + release.url);
                }
                h5.j coroutineContext = coroutineScope.j();
                FileOutputStream fileOutputStream = new FileOutputStream(file3);
                try {
                    y5.g_2 defaults = IconKind.defaults;
                    // Streams the body into the file, checking it against the expected size and SHA-256
                    IconKind.copyTo(responseBody.e().V(), fileOutputStream, release.size, release.sha256,
                            new SwitchLambda(6, coroutineContext, this.listener));
                } catch (Throwable th) {
                    u0_2.b(fileOutputStream, th);
                    throw th;
                }
                fileOutputStream.close();
            } catch (Throwable th) {
                u0_2.b(httpResponseExecute, th);
                throw th;
            }
            httpResponseExecute.close();
            // Runs only after both the file stream and the response are closed, so it reads the
            // complete file.
            UpdateManager.verifyApk(updateManager, file3, release);
            return file3;
        } catch (Throwable th) {
            // Covers any failure, including a rejected package or cancellation.
            file3.delete();
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
