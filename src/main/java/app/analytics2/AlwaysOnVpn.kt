/*
 * Restores the last used VPN tunnel in the background. ensureConnected launches one coroutine on
 * an IO supervisor scope and skips the launch while a run is still active. That coroutine runs
 * connectIfNeeded and always invokes the progress action when it ends. connectIfNeeded reads the
 * saved user name, server and protocol settings. It hands OpenVPN profiles to the OpenVPN
 * connector and retries WireGuard starts, and it stops the VPN service whenever it has nothing it
 * can connect.
 */
package app.analytics2

import android.content.Context
import android.content.Intent
import app.auth.remote.ServerHostResolver
import app.dialog.DialogAction
import app.di2.AppComponent
import app.util.ComponentProvider
import timber.log.Timber
import app.util.AppUtils
import com.fenlano.app.FenlaNoApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref.ObjectRef
import org.amnezia.awg.backend.GoBackend
import app.openvpn.OpenVpnConnector
import app.openvpn.OpenVpnData
import org.amnezia.awg.config.BadConfigException
import vpn.wireguard.ConfigRequest
import vpn.wireguard.WireguardBackend

object AlwaysOnVpn {
    /**
     * The IO dispatcher keeps preference reads and tunnel starts off the main thread.
     * SupervisorJob keeps one failed run from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Written only inside the synchronized ensureConnected, which reads it to decide whether a run
     * is still in progress.
     */
    private var connectJob: Job? = null
    /**
     * Reconnects the last used tunnel unless one is up already.
     *
     * OpenVPN profiles are handed to the OpenVPN connector; WireGuard
     * configs are started with up to six attempts. When nothing usable
     * is saved or WireGuard can't be started, the VPN service is stopped.
     */
    private suspend fun connectIfNeeded(context: Context, force: Boolean, stopper: DialogAction) {
        val alwaysOnVpn = FenlaNoApplication.get().backendProvider().get() as WireguardBackend
        if (alwaysOnVpn.isVpnRunning2()) {
            Timber.d("Always-on VPN: a tunnel is up already")
            return
        }

        // Unless force is set, a true value from the OpenVPN connector's settings also ends the
        // call without connecting.
        if (!force && OpenVpnConnector(context).settings().get() as Boolean) {
            Timber.d("Always-on VPN: a tunnel is up already")
            return
        }

        val appPrefs = AppPreferences(context)
        val repo = (AppUtils.getFromApplication(
            context.applicationContext,
            ComponentProvider::class.java
        ) as AppComponent).repository
        val server = AppUtils.resolveServerConfig(appPrefs, repo.getServers())
        val dataPrefs = AppUtils.loadProtocolSettings(appPrefs)
        val username = appPrefs.getUserName()
        // An empty user name counts the same as a missing one.
        if (username == null || username.isEmpty() || server == null || dataPrefs == null) {
            Timber.w("Always-on VPN: nothing saved to connect with")
            stopVpnService(context)
            return
        }

        val hostname = server.getHostname()
        // Only host names ending in .server go through ServerHostResolver.resolveAlias, and a null
        // result ends the attempt.
        if (hostname != null && hostname.endsWith(".server") && ServerHostResolver.resolveAlias(hostname) == null) {
            Timber.w("Always-on VPN: %s has no address now", server.getHostname())
            stopVpnService(context)
            return
        }

        Timber.i("Always-on VPN: connecting to %s", server.getHostname())
        if (dataPrefs is OpenVpnData) {
            // The WireGuard service is stopped first, and then the OpenVPN connector takes over.
            stopVpnService(context)
            OpenVpnConnector(context).connect(dataPrefs, server)
            return
        }
        // Settings of any other type return without stopping the service.
        if (dataPrefs !is ConfigRequest) {
            return
        }
        val configRequest = dataPrefs
        val attempts = 6
        var i = 0
        while (i < attempts) {
            // Another start may have brought the tunnel up during the wait, so each round checks
            // before trying again.
            if (alwaysOnVpn.isVpnRunning2()) {
                return
            }
            try {
                alwaysOnVpn.startTunnel(configRequest, server)
                return
            } catch (e: BadConfigException) {
                Timber.e(e, "Always-on VPN: bad WireGuard config")
                stopVpnService(context)
                return
            } catch (e2: Exception) {
                Timber.e(e2, "Always-on VPN: WireGuard attempt %d failed", (1.plus(i)))
                // After each failure, the caller's action runs and the loop waits ten seconds. The
                // log numbers attempts 1 to 6, and six failures add up to about a minute of
                // waiting.
                stopper.invoke()
                delay(10000L)
            }
            i++
        }
        // Reached only after six failed starts. The service is stopped unless the tunnel came up
        // in the meantime.
        if (!alwaysOnVpn.isVpnRunning2()) {
            stopVpnService(context)
        }
    }

    /**
     * Starts the reconnect in the background. If one is already running,
     * [onReady] is run right away instead.
     */
    @JvmStatic
    @Synchronized
    fun ensureConnected(context: Context, force: Boolean, onReady: Runnable?) {
        // @Synchronized makes the check and the launch atomic, so two callers cannot start two
        // runs.
        val running = connectJob
        if (running != null && running.isActive) {
            // The existing run is not joined, and onReady runs at once on the calling thread.
            onReady?.run()
            return
        }

        // Only the application context is kept, so the coroutine holds no activity.
        val app = context.applicationContext
        connectJob = scope.launch {
            // The ObjectRef wraps onReady for DialogAction. The same action goes to
            // connectIfNeeded, which invokes it after each failed WireGuard attempt.
            val progressOff = DialogAction(ObjectRef<Runnable?>().also { it.element = onReady }, 1)
            try {
                connectIfNeeded(app, force, progressOff)
            } catch (e: Exception) {
                Timber.e(e, "Always-on VPN: start failed")
            } finally {
                // Runs whether connectIfNeeded returned, threw or was cancelled.
                progressOff.invoke()
            }
        }
    }

    /** Stops the WireGuard VPN service. */
    private fun stopVpnService(context: Context) {
        context.stopService(Intent(context, GoBackend.VpnService::class.java))
    }
}
