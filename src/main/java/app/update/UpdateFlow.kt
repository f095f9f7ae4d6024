/*
 * Downloads a release while reporting progress, disconnects the VPN, saves the reconnect flag and
 * the installing version code, then installs the APK on the IO dispatcher.
 */
package app.update

import androidx.core.content.edit
import app.util.AppLogger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateFlow(private val manager: UpdateViewModel, private val release: Release, private val installer: AccountService) {
  /**
   * Progress is forwarded only when its value changes. edit(true) commits synchronously, so both
   * prefs are written before installApk runs. Cancellation closes and clears manager.installer,
   * then rethrows. Other exceptions are logged and call reset(true).
   */
  suspend fun invoke() { try { var lastProgress = -1; val file = manager.downloader.download(release) { progress -> if (progress != lastProgress) { lastProgress = progress; manager.showDownloadProgress(installer, release, progress) } }; installer.onDownloaded(); val updatePrefs = manager.prefs(); val reconnect = withContext(Dispatchers.IO) { manager.disconnectVpn() }; updatePrefs.preferences.edit(true) { putBoolean("reconnect_after_update", reconnect) }; manager.prefs().preferences.edit(true) { putLong("installing_version_code", release.versionCode.toLong()) }; withContext(Dispatchers.IO) { manager.installApk(file) } } catch (e: CancellationException) { manager.installer?.let { runCatching { it.close() } }; manager.installer = null; throw e } catch (e: Exception) { AppLogger.error(e, "Update to %s failed", release.version); manager.reset(true) } }
}
