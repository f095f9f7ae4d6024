package app.update

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import app.analytics2.VpnConnectionState
import app.analytics2.VpnStateHub
import app.core.AccountService
import app.login.DialogResultHandler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import timber.log.Timber
import widget.WidgetActions
import java.io.File
import java.io.IOException
import java.security.MessageDigest

/**
 * The update download [viewModel] starts from its prompt: empties the update cache, downloads
 * [release] into it while [dialog] shows the percentage (DialogResultHandler's progress case),
 * checks the size, the SHA-256 and the package (UpdateManager.verifyApk), takes a connected tunnel
 * down (noting it for the reconnect after the update), then hands the APK to the system installer, whose answer goes to UpdateInstallReceiver; the APK is deleted afterwards. Any
 * failure deletes the file and ends through cancelInstall, which shows the error. The completion
 * argument is the one the launch passes itself and is not kept.
 */
class DownloadUpdateCoroutine(
    private val viewModel: UpdateViewModel,
    private val release: Release,
    private val dialog: AccountService,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val manager = viewModel.managerLazy.value as UpdateManager
        val progress = DialogResultHandler(release, kotlin.jvm.internal.Ref.IntRef(), viewModel, dialog, 6)
        try {
            val apk = withContext(Dispatchers.IO) { download(manager, progress) }
            // The tunnel goes down before the package is replaced; UpdatedReceiver brings it back when this is set.
            val reconnect = VpnStateHub.stateFlow.value == VpnConnectionState.CONNECTED
            if (reconnect) WidgetActions.disconnect(manager.context)
            // Set before the commit so the receiver can tell this install from another one.
            viewModel.getPrefs().prefs.edit().putBoolean("reconnect_after_update", reconnect)
                .putLong("installing_version_code", release.versionCode).commit()
            withContext(Dispatchers.IO) { install(manager, apk) }
            dialog.close()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            viewModel.cancelInstall(true)
        }
    }

    private fun download(manager: UpdateManager, progress: DialogResultHandler): File {
        val dir = manager.cacheDir
        dir.mkdirs()
        dir.listFiles()?.forEach { it.delete() }
        val file = File(dir, "Exampleapp-" + release.versionCode + ".apk")
        try {
            manager.client.newCall(Request.Builder().url(release.url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP " + response.code + " for " + release.url)
                val body = response.body ?: throw IOException("No body for " + release.url)
                val digest = MessageDigest.getInstance("SHA-256")
                var total = 0L
                body.byteStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            digest.update(buffer, 0, read)
                            total += read
                            progress.invoke(total)
                        }
                    }
                }
                if (total != release.size) throw IOException(file.name + " has " + total + " bytes, the feed says " + release.size)
                val sha256 = digest.digest().joinToString("") { "%02x".format(it) }
                if (!sha256.equals(release.sha256, ignoreCase = true)) throw IOException(file.name + " does not match its SHA-256")
            }
            UpdateManager.verifyApk(manager, file, release)
            return file
        } catch (e: Throwable) {
            file.delete()
            throw e
        }
    }

    private fun install(manager: UpdateManager, file: File) {
        val context = manager.context
        val installer = context.packageManager.packageInstaller
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        params.setAppPackageName(context.packageName)
        params.setSize(file.length())
        val id = installer.createSession(params)
        try {
            installer.openSession(id).use { session ->
                session.openWrite("base.apk", 0L, file.length()).use { output ->
                    file.inputStream().use { it.copyTo(output) }
                    session.fsync(output)
                }
                val mutable = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
                val intent = Intent().setClassName(context, "com.fenlano.app.update.UpdateInstallReceiver")
                session.commit(PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or mutable).intentSender)
            }
        } catch (e: Exception) {
            installer.abandonSession(id)
            throw e
        } finally {
            file.delete()
        }
    }
}
