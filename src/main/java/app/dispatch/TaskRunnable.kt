/*
 * A single Runnable that holds an integer selector and two untyped slots. When run, it casts the
 * slots to the types that selector expects and performs one small action: delivering a font,
 * finishing a job, completing a future, recording crash data, adjusting views, loading globe
 * border data, flushing a transport, refreshing a key or updating a tile. Case 10 reads and parses
 * an asset, then posts a new instance with kind 11 to GlobeRuntime.mainHandler, so the result
 * reaches the listener on that handler. A slot of the wrong type fails with ClassCastException
 * only when run executes.
 */
package app.dispatch

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Typeface
import android.os.Build
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.fenlano.app.ui.launcher.LauncherActivity
import com.fenlano.app.ui.main.MainFragment
import com.fenlano.app.ui.main.breach.BreachScannerFragment
import com.fenlano.app.widget.VpnTileService
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore as CrashEvent
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator as CrashReporter
import databinding.RootBinding
import app.dialog.DialogLayoutBuilder
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.map.ActionDispatcher
import app.map.GlobeRuntime
import timber.log.Timber
import app.vpn.ui.VpnUtils
import account.AccountService
import com.google.android.datatransport.Transport as ReportSender
import app.layout.RowViews
import com.google.android.datatransport.runtime.ForcedSender
import app.analytics2.VpnStateHub
import widget.TileAction as DisplayType
import com.google.android.datatransport.Priority as TransportPriority
import app.ui.util.StreamUtils
import vpn.wireguard.KeyExchangeState
import vpn.wireguard.WireguardBackend
import app.ui.adapter.ClickTarget
import app.ui.adapter.FocusListener
import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/** Runs one of several small tasks, chosen by [kind], on [target] with [payload]. */
class TaskRunnable : Runnable {
    /**
     * Selects the branch in run. Kinds 0, 1, 5–12, 14, 15 and 18–22 have their own branch, and
     * every other value, including 2–4, 13, 16, 17 and negatives, falls through to the tile
     * branch.
     */
    val kind: Int
    /**
     * First operand, whose required type depends on kind, for example a Callable for 5 or an
     * AssetManager for 10; nothing is checked until run casts it.
     */
    val target: Any?
    val payload: Any?

    constructor(kind: Int, a: Any?, b: Any?) {
        this.kind = kind
        target = a
        payload = b
    }

    /**
     * Builds kind 7, with the CrashEvent as target and the Throwable as payload.
     */
    constructor(v: CrashEvent, e: Throwable) : this(7, v, e)

    override fun run() {
        when (kind) {
            0 -> (target as androidx.core.content.res.ResourcesCompat.FontCallback).onFontRetrieved(payload as Typeface)

            1 -> {
                val service: JobService = target as JobInfoSchedulerService
                val params = payload as JobParameters
                // Passing false as the reschedule flag reports the job as done, so the scheduler
                // does not retry it.
                service.jobFinished(params, false)
            }

            5 -> {
                val callable = target as Callable<*>
                val completer = payload as CallbackToFutureAdapter.Completer<Any?>
                // An Exception from the callable completes the future exceptionally instead of
                // escaping run; an Error is not caught here.
                try {
                    val result = callable.call()
                    completer.set(result)
                } catch (e: Exception) {
                    completer.setException(e)
                }
            }

            // Whole seconds are passed, truncated by integer division, so 12345678 ms becomes
            // 12345.
            6 -> (target as CrashReporter).onBeginSession(payload as String, System.currentTimeMillis() / 1000L)

            7 -> {
                val crash = target as CrashEvent
                val throwable = payload as Throwable
                crash.logException(throwable)
            }

            8 -> {
                val view = target as ClickTarget
                val candidate = payload as View?
                view.longPressed = true
                candidate?.performLongClick()
            }

            9 -> (target as FocusListener).applyFocusState((payload as View).isFocused)
            10 -> {
                val assets = target as AssetManager
                val listener = payload as ActionDispatcher
                var signal: GeometryResult? = null
                var failure: Exception? = null
                try {
                    // use closes the asset stream even if copying throws; the buffer starts at the
                    // reported available size but never below 8192, so an available() of 0 still
                    // gets 8192 bytes.
                    val bytes = assets.open("globe/borders.bin").use { stream ->
                        val out = ByteArrayOutputStream(
                            Math.max(
                                8192, stream.available()
                            )
                        )
                        StreamUtils.copyStream(stream, out)
                        out.toByteArray()
                    }
                    signal = VpnUtils.parseGeometry(bytes)
                } catch (t: Exception) {
                    // The failure is kept, not rethrown, so the handoff below still runs and kind
                    // 11 receives a null result.
                    failure = t
                }
                if (failure != null) Timber.w(failure, "No globe borders")
                // The result, null after any failure, is posted as kind 11, so the listener field
                // is written on the main handler rather than on the loading thread.
                GlobeRuntime.mainHandler.post(TaskRunnable(11, signal, listener))
            }

            11 -> {
                val borders = target as GeometryResult?
                val tagId = payload as ActionDispatcher
                // The stored value is replaced even with null, but the dispatcher is invoked only
                // when borders were parsed.
                GlobeRuntime.listener = borders
                if (borders != null) tagId.invoke()
            }

            12 -> {
                val participant = target as ReportSender<*>
                val latch = payload as CountDownLatch
                try {
                    val priority = TransportPriority.HIGHEST
                    ForcedSender.sendBlocking(participant, priority)
                } catch (ignored: Exception) {
                }
                // Counting down after the empty catch releases a thread waiting on the latch
                // whether the send succeeded or threw.
                latch.countDown()
            }

            14 -> {
                val fragment = target as MainFragment
                val view = payload as View
                // A post that runs after the fragment has lost its view binding clicks nothing.
                if (fragment.viewBinding != null) {
                    view.performClick()
                }
            }

            15 -> {
                val fragment = target as BreachScannerFragment
                val monogram = payload as TextView
                // Every early return leaves padding and margins as they were.
                val layoutBinding = fragment.binding as? RootBinding ?: return
                val ring = layoutBinding.ringView
                if (ring == null || ring.visibility != View.VISIBLE || !monogram.isAttachedToWindow) return
                val ringPoint = IntArray(2)
                ring.getLocationOnScreen(ringPoint)
                val monogramPoint = IntArray(2)
                monogram.getLocationOnScreen(monogramPoint)
                // Horizontal target in screen pixels: the ring's right edge minus parts.size(9)
                // plus parts.size(8).
                val desiredCenter = ringPoint[0] + ring.width - fragment.parts.size(9) + fragment.parts.size(8)
                // Both side paddings become the distance from the monogram's left edge to that
                // target, but never less than dp(40); a target of 500 with the monogram at 420
                // gives 80 unless dp(40) is larger.
                val side = Math.max(
                    fragment.parts.dp(40),
                    desiredCenter - monogramPoint[0]
                )
                monogram.setPadding(
                    side,
                    monogram.paddingTop,
                    side,
                    monogram.paddingBottom
                )
                // translationY is subtracted from both centres so laid-out positions are compared,
                // not animated offsets; the monogram's centre is measured inside its vertical
                // padding.
                val ringCenterY = ringPoint[1] - ring.translationY.toInt() + ring.height / 2
                val currentCenterY = monogramPoint[1] - monogram.translationY.toInt() +
                        monogram.paddingTop +
                        (monogram.height - monogram.paddingTop - monogram.paddingBottom) / 2
                val parentView = monogram.parent
                // With clipping to padding off, content shifted into the parent's padding area is
                // still drawn.
                if (parentView is ViewGroup) parentView.clipToPadding = false
                val params = monogram.layoutParams as ViewGroup.MarginLayoutParams
                // Adding the difference moves the monogram's centre onto the ring's; a ring centre
                // of 600 and a monogram centre of 560 add 40 to the top margin. Setting
                // layoutParams again requests a new layout.
                params.topMargin += ringCenterY - currentCenterY
                monogram.layoutParams = params
            }

            18 -> (target as ViewGroup).removeView(payload as FrameLayout?)
            19 -> {
                val window = target as Window
                val builder = payload as DialogLayoutBuilder
                // The colour is applied only when the window contains a view with this id;
                // otherwise nothing changes.
                val topArea = window.findViewById<View>(2131362475)
                if (topArea != null) {
                    topArea.setBackgroundColor(
                        builder.context.getColor(2131099844)
                    )
                }
            }

            20 -> {
                val rows = target as RowViews
                val label = payload as TextView
                val title = rows.titleView as TextView
                val subtitle = rows.subtitleView as TextView
                // A null layout, before the title has been laid out, counts as one line, so
                // nothing moves; after a move the label has no parent, so a later run does
                // nothing.
                val layout = title.layout
                // Move the label into the subtitle row once the title wraps.
                if ((if (layout != null) layout.lineCount else 1) > 1 && label.parent != null) {
                    (label.parent as ViewGroup).removeView(label)
                    subtitle.text = label.text
                    subtitle.visibility = View.VISIBLE
                }
            }

            21 -> {
                val url = target as WireguardBackend
                val imsi = payload as AccountService
                // The key is refreshed only if this tunnel is still the current one. A handshake of
                // -2 or less, or a query that throws, refreshes nothing; seconds become
                // milliseconds, so 30 becomes 30000.
                if (url.tunnel == imsi) {
                    var retry: Long = -2
                    try {
                        retry = url.tunnelManager.lastHandshake(imsi)
                    } catch (ignored: Exception) {
                    }
                    if (retry > 0) {
                        KeyExchangeState.refreshCachedKey(
                            retry * 1000
                        )
                    }
                }
            }

            22 -> {
                // The subtitle is stored in the static field first, then the tile is refreshed
                // from the current VpnStateHub state value.
                VpnTileService.subtitle = target as String?
                (payload as VpnTileService).updateTileState(
                    VpnStateHub.state.value
                )
            }

            else -> {
                // Reached for every kind without its own branch, so such a kind needs a
                // DisplayType target and a VpnTileService payload.
                val action = target as DisplayType
                val host = payload as VpnTileService
                if (action == DisplayType.OPEN_APP) {
                    try {
                        // From API 34 the intent comes from StreamUtils.createLauncherIntent.
                        // Older versions start LauncherActivity directly, with
                        // FLAG_ACTIVITY_NEW_TASK because the caller is a service, not an activity.
                        if (Build.VERSION.SDK_INT >= 34) {
                            host.startActivityAndCollapse(
                                StreamUtils.createLauncherIntent(host)
                            )
                        } else {
                            host.startActivityAndCollapse(
                                Intent(
                                    host, LauncherActivity::class.java
                                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        }
                    } catch (t: Exception) {
                        // A failure to start is logged and not rethrown, so the tile action cannot
                        // throw out of run.
                        Timber.w(t, "Tile: could not open the app")
                    }
                } else {
                    // Any action other than OPEN_APP only refreshes the tile from the current
                    // state.
                    host.updateTileState(VpnStateHub.state.value)
                }
            }
        }
    }
}
