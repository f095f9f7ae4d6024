/*
 * Bundles many unrelated one-argument callbacks into one callable: `kind` picks a branch in
 * `invoke`, `target` is the object the branch acts on, and `arg` is the value passed in by the
 * caller. Most branches cast `target` and `arg` to the types their branch expects, so the creator
 * must pair each `kind` with a matching target. A mismatched pair fails with a ClassCastException
 * at call time. Branches that only cause side effects return Unit; the others return a value: a
 * Boolean, a progress Float, a String, a parsed release list, or a network handle.
 */
package app.tasks

import androidx.core.text.BidiFormatter
import app.ui.util.StreamUtils
import app.auth.remote.ActivationCodes
import app.ultra.PortProtocol
import app.device.TvAskState
import app.device.TvListedState
import app.device.TvNoticeState
import app.device.TvHiddenState
import app.device.TvUiState
import app.device.DialogClickListener
import app.device.YourTvsCancelListener
import app.device.YourTvsClickListener
import app.device.YourTvsDismissListener
import app.map.ServerMapView
import app.map.GlobeLayerSet
import app.ui.adapter.OptionClickListener
import app.ui.EdgeSide
import androidx.appcompat.app.AlertDialog
import com.fenlano.app.R
import com.fenlano.app.ui.account.YourTvsActivity
import com.fenlano.app.ui.intro.stories.IntroStoriesActivity
import com.fenlano.app.ui.introTv.MainIntroTvFragment
import com.fenlano.app.ui.main.MainActivity
import com.fenlano.app.ui.main.menu.MenuMainFragment
import com.fenlano.app.ui.signup.SignupFragment
import com.fenlano.app.databinding.FragmentSignupBinding
import app.auth2.SignUpError
import androidx.navigation.NavController
import app.update.UpdateViewModel
import app.update.UpdateChecker
import app.update.ReleaseParser
import app.analytics2.AppPreferences
import vpn.wireguard.WireguardBackend
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Build
import android.os.SystemClock
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.json.JSONObject
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Kinds 0 to 13 each have their own branch, and every other value falls through to the WireGuard
 * network lookup in the else branch.
 */
class ActionDispatcher(@JvmField val kind: Int, @JvmField val target: Any) : Function1<Any?, Any?> {
    /**
     * Fixes kind 5, so `invoke` forwards its Int argument to `MainActivity.navigate` with this
     * NavController.
     */
    constructor(activity: MainActivity, n: NavController) : this(5, n)

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // Uses reference identity, not equals, so it only matches entries whose value is this
            // exact target object.
            0 -> return target === (arg as Map.Entry<*, *>).value
            1 -> {
                val activity = target as YourTvsActivity
                // A null state means there is nothing left to show, and the activity is finished
                // further down.
                val state = arg as TvUiState?
                val previous = activity.dialog
                if (previous != null) {
                    previous.setOnCancelListener(null)
                }
                val prev = activity.dialog
                prev?.dismiss()
                activity.dialog = null
                // A finishing activity gets no new dialog, and `dialog` stays null.
                if (!activity.isFinishing) {
                    if (state == null) {
                        activity.finish()
                    } else {
                        activity.dialog =
                            if (state == TvHiddenState.INSTANCE) null else if (state is TvListedState) {
                                val tvs = state.tvs
                                val builder = AlertDialog.Builder(activity)
                                builder.setTitle(R.string.tv_your_tvs)
                                builder.setNegativeButton(R.string.ok, YourTvsClickListener(activity, 0))
                                val params = builder
                                params.setOnCancelListener(YourTvsDismissListener(activity, 0))
                                // With no TVs, the dialog shows a message instead of a list.
                                if (tvs.isEmpty()) {
                                    builder.setMessage(R.string.tv_your_tvs_empty)
                                } else {
                                    val items = ArrayList<String>(tvs.size)
                                    for (tv in tvs) {
                                        val bidi = BidiFormatter.getInstance()
                                        val typeLabel = ActivationCodes.b(tv.platform)
                                        val zone = ZoneId.systemDefault()
                                        // First of the two timestamps that reads as epoch seconds or an ISO date
                                        var expiresAt: LocalDate? = null
                                        // Checks `lastSeen` before `created` and skips nulls. If
                                        // `lastSeen` parses, `created` is never looked at. If
                                        // neither parses, `expiresAt` stays null and no expiry row
                                        // is shown.
                                        for (text in listOfNotNull(tv.lastSeen, tv.created)) {
                                            val trimmed = text.trim()
                                            val seconds = trimmed.toLongOrNull()
                                            // A string that parses fully as a Long is always read
                                            // as epoch seconds and never as a calendar date.
                                            expiresAt = if (seconds != null) {
                                                Instant.ofEpochSecond(seconds).atZone(zone).toLocalDate()
                                            } else {
                                                // Tries three parsers in order: an ISO instant, then
                                                // an ISO date-time with offset, then the first ten
                                                // characters as a plain ISO date. `runCatching`
                                                // turns each parse failure into null, so the next
                                                // parser gets a turn.
                                                runCatching { Instant.parse(trimmed).atZone(zone).toLocalDate() }.getOrNull()
                                                    ?: runCatching {
                                                        OffsetDateTime.parse(trimmed).toInstant().atZone(zone).toLocalDate()
                                                    }.getOrNull()
                                                    ?: runCatching { LocalDate.parse(trimmed.take(10)) }.getOrNull()
                                            }
                                            if (expiresAt != null) break
                                        }
                                        // The platform label and the expiry row are both optional,
                                        // and `listOfNotNull` drops whichever is missing.
                                        val line = listOfNotNull(
                                            typeLabel,
                                            expiresAt?.let { date ->
                                                activity.getString(
                                                    R.string.tv_expires_row,
                                                    DateUtils.formatDateTime(
                                                        activity,
                                                        date.atStartOfDay(
                                                            ZoneId.systemDefault()
                                                        ).toInstant().toEpochMilli(),
                                                        16 or DateUtils.FORMAT_ABBREV_MONTH
                                                    )
                                                )
                                            }
                                        )
                                        // The name is bidi-wrapped so that right-to-left names do
                                        // not reorder the text around them. The details go on a
                                        // second line, joined with a middle dot. If there are no
                                        // details, only the name is shown.
                                        items.add(
                                            if (line.isEmpty()) bidi.unicodeWrap(tv.name) else
                                                "${bidi.unicodeWrap(tv.name)}\n${
                                                    line.joinToString(
                                                        " \u00B7 "
                                                    )
                                                }"
                                        )
                                    }
                                    // Items are built in the same order as `tvs`, so the clicked
                                    // index given to the listener points at the matching TV.
                                    params.setItems(items.toTypedArray<CharSequence>(),
                                    DialogClickListener(2, activity, tvs))
                                }
                                // `show()` returns the dialog, and that return value is what gets
                                // stored in `activity.dialog`.
                                builder.show()
                            } else if (state is TvAskState) {
                                // Asks the user to request permission for one named TV. Both the
                                // cancel button and back-cancel go to the YourTvs listeners with
                                // code 1.
                                val a2 = state.tv
                                val builder = AlertDialog.Builder(activity)
                                val params = builder
                                params.setTitle(activity.getString(
                                    R.string.tv_name_prompt,
                                    BidiFormatter.getInstance().unicodeWrap(a2.name)
                                ))
                                builder.setMessage(R.string.tv_permission_hint)
                                builder.setPositiveButton(
                                    R.string.tv_request_permission,
                                    DialogClickListener(3, activity, a2)
                                )
                                builder.setNegativeButton(android.R.string.cancel, YourTvsClickListener(activity, 1))
                                params.setOnCancelListener(YourTvsDismissListener(activity, 1))
                                builder.show()
                            } else if (state is TvNoticeState) {
                                val builder = AlertDialog.Builder(activity)
                                builder.setMessage(state.message)
                                // The OK button and a cancel both receive the notice state, so
                                // either way of closing the dialog can act on the same notice.
                                builder.setPositiveButton(R.string.ok, DialogClickListener(1, activity, state))
                                builder.setOnCancelListener(YourTvsCancelListener(activity, state))
                                builder.show()
                            } else {
                                throw NoWhenBranchMatchedException()
                            }
                    }
                }
                return Unit
            }
            2 -> {
                // The new layers are stored before the pins, the selection and the camera are
                // refreshed, so each refresh reads the new data.
                val view = target as ServerMapView
                val layers = arg as GlobeLayerSet
                Intrinsics.checkNotNullParameter(layers, "it")
                view.mapData = layers
                view.refreshPins()
                view.updateSelection()
                view.onCameraChanged()
                return Unit
            }
            3 -> {
                val activity = target as IntroStoriesActivity
                // Gives the fill fraction for story segment `i`: segments before the current index
                // are full, segments after it are empty.
                val i = arg as Int
                val timer = activity.progressTimer
                val time = activity.nowSeconds()
                val step = timer.index
                // The current segment gets `clampedDelta(time) / 8.0`. For example, with index 2
                // and a delta of 4, segment 1 gives 1.0, segment 2 gives 0.5 and segment 3 gives
                // 0.0.
                return if (i < step) 1.0f else if (i > step) 0.0f else (timer.clampedDelta(time) / 8.0).toFloat()
            }
            4 -> {
                val fragment = target as MainIntroTvFragment
                val i = arg as Int
                val timer = fragment.progress
                // Same rule as kind 3, but the time comes from uptime milliseconds converted to
                // seconds, so deep sleep does not advance it.
                val time = SystemClock.uptimeMillis() / 1000.0
                val step = timer.index
                return if (i < step) 1.0f else if (i > step) 0.0f else (timer.clampedDelta(time) / 8.0).toFloat()
            }
            5 -> {
                MainActivity.navigate(target as NavController, arg as Int)
                return Unit
            }
            6 -> {
                val v = target as View
                val insets = arg as androidx.core.graphics.Insets
                Intrinsics.checkNotNullParameter(insets, "it")
                // Uses the top inset as top padding and overwrites any existing padding on the
                // other three sides with 0.
                v.setPadding(0, insets.top, 0, 0)
                return Unit
            }
            // Prints a collection that contains itself as a placeholder instead of recursing into
            // it forever.
            7 -> return if (arg === target) "(this Collection)" else arg.toString()
            8 -> {
                val fragment = target as MenuMainFragment
                val updater = arg as UpdateChecker
                Intrinsics.checkNotNullParameter(updater, "updater")
                val binding = fragment.binding
                // 0 is `View.VISIBLE`. The version label appears only once an update checker is
                // available.
                binding.versionText.setVisibility(0)
                // A tap on the version text runs option kind 9 on this fragment with the checker.
                binding.versionText.setOnClickListener(OptionClickListener(9, fragment, updater))
                return Unit
            }
            9 -> {
                val text = target as TextView
                // 8 is `View.GONE`. The text shows only when the sign-up error is EMAIL_TAKEN and
                // is hidden for every other value, null included.
                text.setVisibility(if (arg != SignUpError.EMAIL_TAKEN) 8 else 0)
                return Unit
            }
            10 -> {
                val fragment = target as SignupFragment
                val insets = arg as androidx.core.graphics.Insets
                Intrinsics.checkNotNullParameter(insets, "it")
                val binding = fragment.binding
                // Moves the help icon on its start edge by the top inset, so it clears the status
                // bar.
                StreamUtils.applyEdgeMarginWithOffset((binding as FragmentSignupBinding).helpIcon, EdgeSide.START, insets.top, 0)
                val layoutBinding = fragment.binding
                val linearLayout = (layoutBinding as FragmentSignupBinding).root
                val marginLayoutParams = linearLayout.getLayoutParams() as ViewGroup.MarginLayoutParams
                // The modified params are set back on the view; calling `setLayoutParams` is what
                // makes the new top margin take effect.
                marginLayoutParams.topMargin = insets.top
                linearLayout.setLayoutParams(marginLayoutParams)
                return Unit
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val ref = target as ObjectRef<Any?>
                val selected = arg as Int
                // The selected index maps to 0 for TCP, 1 for UDP and 2 for BOTH. Any other index
                // throws IndexOutOfBoundsException and leaves `ref` unchanged.
                ref.element = listOf(PortProtocol.TCP, PortProtocol.UDP, PortProtocol.BOTH)[selected]
                return Unit
            }
            12 -> {
                val viewModel = target as UpdateViewModel
                val url = arg as String
                // `no-cache` forces revalidation, so a cached release list is not reused without
                // checking with the server.
                val request = okhttp3.Request.Builder()
                request.url(url)
                request.header("Cache-Control", "no-cache")
                // `execute()` blocks until the response arrives, so this branch must run off
                // Android's main thread.
                val release = (viewModel.clientLazy.value as okhttp3.OkHttpClient).newCall(request.build()).execute()
                // `use` closes the response on every path, including the throws below.
                release.use { response ->
                    if (!response.isSuccessful)
                        // Any non-2xx status becomes an IOException that names the code and the
                        // URL.
                        throw IOException("HTTP ${response.code} for $url")
                    val body = response.body ?: throw IOException("No body for $url")
                    // Parses the whole body text, then keeps only the releases that fit the
                    // device's SDK level.
                    return ReleaseParser.filterBySdk(
                        ReleaseParser.parse(body.string()),
                        Build.VERSION.SDK_INT
                    )
                }
            }
            13 -> {
                val p = target as AppPreferences
                val map = arg as Map<*, *>
                val sp = p.preferences as SharedPreferences
                // An empty map removes the key instead of storing an empty JSON object. `apply()`
                // writes asynchronously.
                if (map.isEmpty()) sp.edit().remove("personal_server_names")
                    .apply() else sp.edit()
                    .putString("personal_server_names", JSONObject(map).toString()).apply()
                return Unit
            }
            else -> {
                // Looks for the VPN network that owns address `ip` and returns its handle.
                val wg = target as WireguardBackend
                val ip = arg as String
                try {
                    val cm = wg.context.getSystemService(ConnectivityManager::class.java)!!
                    for (netw in cm.allNetworks) {
                        val caps = cm.getNetworkCapabilities(netw)
                        // 4 is `NetworkCapabilities.TRANSPORT_VPN`. Networks without capabilities
                        // or without VPN transport are skipped.
                        if (caps == null || !caps.hasTransport(4)) continue
                        val lp = cm.getLinkProperties(netw) ?: continue
                        // Compares exact `hostAddress` strings, so `ip` must use the same textual
                        // form that InetAddress produces.
                        if (lp.linkAddresses.any { it.address.hostAddress == ip })
                            return netw.networkHandle
                    }
                } catch (e: Exception) {
                    // Any failure, including a missing ConnectivityManager, is logged and falls
                    // through to the 0 result.
                    timber.log.Timber.w(e, "pq: no VPN network", *emptyArray<Any>())
                }
                // 0L means no matching VPN network was found.
                return 0L
            }
        }
    }
}
