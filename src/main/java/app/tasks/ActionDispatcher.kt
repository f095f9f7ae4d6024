package app.tasks

import J0.e_2 as IllegalStateError
import M.b_2 as BidiFormatter
import M0.f_2 as StreamUtils
import N3.u1_2 as ActivationCodes
import P3.h_2 as Protocol
import T3.C_2 as TvAskState
import T3.D_2 as TvListedState
import T3.E_2 as TvNoticeState
import T3.F_2 as TvHiddenState
import T3.G_2 as TvUiState
import T3.c_2 as DialogClickListener
import T3.x_2 as YourTvsCancelListener
import T3.y_2 as YourTvsClickListener
import T3.z_2 as YourTvsDismissListener
import Y3.w_2 as ServerMapView
import Y3.e_2 as GlobeLayerSet
import W3.a_2 as OptionClickListener
import V3.e_2 as DisplayType
import c1.t_2
import com.fenlano.app.R
import com.fenlano.app.ui.account.YourTvsActivity
import com.fenlano.app.ui.intro.stories.IntroStoriesActivity
import com.fenlano.app.ui.introTv.MainIntroTvFragment
import com.fenlano.app.ui.main.MainActivity
import com.fenlano.app.ui.main.menu.MenuMainFragment
import com.fenlano.app.ui.signup.SignupFragment
import i.b_2
import l4.f_2 as SignUpError
import m0.D_2
import q4.m_2 as UpdateViewModel
import q4.p_2 as UpdatePrompt
import q4.r_2 as ReleaseParser
import r4.r_2 as AppPreferences
import v4.d_2 as WireguardBackend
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
import r5.i_2 as Intrinsics
import r5.q_2 as ObjectRef

/**
 * One Function1 shared by many callers; kind picks the branch and fixes what target and arg must
 * be, so a cast in the wrong branch throws ClassCastException.
 */
class ActionDispatcher(@JvmField val kind: Int, @JvmField val target: Any) : Function1<Any?, Any?> {
    constructor(activity: MainActivity, n: D_2) : this(5, n)

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> return target === (arg as Map.Entry<*, *>).value
            1 -> {
                val activity = target as YourTvsActivity
                val state = arg as TvUiState?
                val previous = activity.R
                if (previous != null) {
                    previous.setOnCancelListener(null)
                }
                val prev = activity.R
                prev?.dismiss()
                activity.R = null
                if (!activity.isFinishing) {
                    // A null state means the list is finished and closes the activity; nothing is
                    // shown while it is already finishing.
                    if (state == null) {
                        activity.finish()
                    } else {
                        activity.R =
                            if (state == TvHiddenState.a) null else if (state is TvListedState) {
                                val tvs = state.a
                                val builder = t_2(activity)
                                builder.h(R.string.tv_your_tvs)
                                builder.f(R.string.ok, YourTvsClickListener(activity, 0))
                                val params = builder.n as b_2
                                params.n = YourTvsDismissListener(activity, 0)
                                // An empty list shows a message instead of items, and no item
                                // click listener is set.
                                if (tvs.isEmpty()) {
                                    builder.e(R.string.tv_your_tvs_empty)
                                } else {
                                    val items = ArrayList<String>(tvs.size)
                                    for (tv in tvs) {
                                        val bidi = BidiFormatter.c()
                                        val typeLabel = ActivationCodes.b(tv.b)
                                        val zone = ZoneId.systemDefault()
                                        // First of the two timestamps that reads as epoch seconds or an ISO date
                                        var expiresAt: LocalDate? = null
                                        // tv.f is tried before tv.e, and nulls are dropped; the
                                        // loop stops at the first text that yields a date, so a
                                        // bad tv.f falls back to tv.e.
                                        for (text in listOfNotNull(tv.f, tv.e)) {
                                            val trimmed = text.trim()
                                            // An all-digit value is taken as epoch seconds, not
                                            // millis; "1700000000" becomes a date in the device's
                                            // zone.
                                            val seconds = trimmed.toLongOrNull()
                                            expiresAt = if (seconds != null) {
                                                Instant.ofEpochSecond(seconds).atZone(zone).toLocalDate()
                                            } else {
                                                // Non-numeric text is tried as an instant with
                                                // offset Z, then as an offset date-time, then as the
                                                // first ten characters of a plain date, so
                                                // "2024-05-01T10:00" still gives a date through the
                                                // last step.
                                                runCatching { Instant.parse(trimmed).atZone(zone).toLocalDate() }.getOrNull()
                                                    ?: runCatching {
                                                        OffsetDateTime.parse(trimmed).toInstant().atZone(zone).toLocalDate()
                                                    }.getOrNull()
                                                    ?: runCatching { LocalDate.parse(trimmed.take(10)) }.getOrNull()
                                            }
                                            if (expiresAt != null) break
                                        }
                                        // The type label and expiry row are each dropped when
                                        // null; with neither present the item is only the
                                        // bidi-wrapped name, otherwise the name, a newline, and
                                        // the parts joined by " · ".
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
                                        items.add(
                                            if (line.isEmpty()) bidi.e(tv.c) else
                                                "${bidi.e(tv.c)}\n${
                                                    line.joinToString(
                                                        " \u00B7 "
                                                    )
                                                }"
                                        )
                                    }
                                    // Items keep the order of tvs, so the click listener built
                                    // from the same list can map a tapped position back to its
                                    // entry.
                                    params.p = items.toTypedArray<CharSequence>()
                                    params.r = DialogClickListener(2, activity, tvs)
                                }
                                builder.i()
                            } else if (state is TvAskState) {
                                val a2 = state.a
                                val builder = t_2(activity)
                                val params = builder.n as b_2
                                params.d = activity.getString(
                                    R.string.tv_name_prompt,
                                    BidiFormatter.c().e(a2.c)
                                )
                                builder.e(R.string.tv_permission_hint)
                                builder.g(
                                    R.string.tv_request_permission,
                                    DialogClickListener(3, activity, a2)
                                )
                                builder.f(android.R.string.cancel, YourTvsClickListener(activity, 1))
                                params.n = YourTvsDismissListener(activity, 1)
                                builder.i()
                            } else if (state is TvNoticeState) {
                                val builder = t_2(activity)
                                builder.e(state.a)
                                builder.g(R.string.ok, DialogClickListener(1, activity, state))
                                (builder.n as b_2).n = YourTvsCancelListener(activity, state)
                                builder.i()
                            } else {
                                // Any state outside the four handled kinds is rejected.
                                throw IllegalStateError(6)
                            }
                    }
                }
                return Unit
            }
            2 -> {
                val view = target as ServerMapView
                val layers = arg as GlobeLayerSet
                Intrinsics.e("it", layers)
                // The new layers are stored before the three refresh calls, which read view.w.
                view.w = layers
                view.q()
                view.x()
                view.n()
                return Unit
            }
            3 -> {
                val activity = target as IntroStoriesActivity
                val i = arg as Int
                val timer = activity.W
                val time = IntroStoriesActivity.B()
                val step = timer.b
                // Steps before the current one show full, later ones empty; the current step's
                // fraction is its elapsed time over 8, so 4 time units in gives 0.5.
                return if (i < step) 1.0f else if (i > step) 0.0f else (timer.a(time) / 8.0).toFloat()
            }
            4 -> {
                val fragment = target as MainIntroTvFragment
                val i = arg as Int
                val timer = fragment.r0
                // Uptime in seconds, so 2500 ms gives 2.5; same fill rule as the stories branch.
                val time = SystemClock.uptimeMillis() / 1000.0
                val step = timer.b
                return if (i < step) 1.0f else if (i > step) 0.0f else (timer.a(time) / 8.0).toFloat()
            }
            5 -> {
                MainActivity.D(target as D_2, arg as Int)
                return Unit
            }
            6 -> {
                val v = target as View
                val insets = arg as G.c_2
                Intrinsics.e("it", insets)
                // Only the top inset becomes padding; left, right and bottom are set to zero.
                v.setPadding(0, insets.b, 0, 0)
                return Unit
            }
            // A collection that contains itself prints a placeholder instead of recursing forever.
            7 -> return if (arg === target) "(this Collection)" else arg.toString()
            8 -> {
                val fragment = target as MenuMainFragment
                val updater = arg as UpdatePrompt
                Intrinsics.e("updater", updater)
                val binding = fragment.f0()
                // 0 is View.VISIBLE; the update row appears only once an update prompt is
                // delivered.
                binding.p.setVisibility(0)
                binding.p.setOnClickListener(OptionClickListener(9, fragment, updater))
                return Unit
            }
            9 -> {
                val text = target as TextView
                // 8 is View.GONE; the error text shows only for the email-taken error.
                text.setVisibility(if (arg != SignUpError.EMAIL_TAKEN) 8 else 0)
                return Unit
            }
            10 -> {
                val fragment = target as SignupFragment
                val insets = arg as G.c_2
                Intrinsics.e("it", insets)
                val binding = fragment.e0()
                StreamUtils.H(binding.n, DisplayType.START, insets.b, 0)
                val layoutBinding = fragment.e0()
                val linearLayout = layoutBinding.r
                val marginLayoutParams = linearLayout.getLayoutParams() as ViewGroup.MarginLayoutParams
                // The top inset is applied as a margin here, alongside the start-side inset
                // applied above.
                marginLayoutParams.topMargin = insets.b
                linearLayout.setLayoutParams(marginLayoutParams)
                return Unit
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val ref = target as ObjectRef<Any?>
                val selected = arg as Int
                // selected must be 0, 1 or 2 in TCP, UDP, BOTH order; anything else throws
                // IndexOutOfBoundsException.
                ref.m = listOf(Protocol.TCP, Protocol.UDP, Protocol.BOTH)[selected]
                return Unit
            }
            12 -> {
                val viewModel = target as UpdateViewModel
                val url = arg as String
                val request = A5.C_2(0)
                request.O(url)
                // no-cache asks for a fresh release list rather than a cached copy.
                request.r("Cache-Control", "no-cache")
                val release = E5.j(viewModel.e.value as A5.A_2, request.b()).g()
                // use closes the response on every path, including the thrown IOExceptions.
                release.use { response ->
                    if (!response.d())
                        throw IOException("HTTP ${response.p} for $url")
                    val body = response.s ?: throw IOException("No body for $url")
                    // The parsed releases are filtered by the running SDK level.
                    return ReleaseParser.d(
                        ReleaseParser.c(body.e()),
                        Build.VERSION.SDK_INT
                    )
                }
            }
            13 -> {
                val p = target as AppPreferences
                val map = arg as Map<*, *>
                val sp = p.a as SharedPreferences
                // An empty map removes the key instead of storing "{}".
                if (map.isEmpty()) sp.edit().remove("personal_server_names")
                    .apply() else sp.edit()
                    .putString("personal_server_names", JSONObject(map).toString()).apply()
                return Unit
            }
            else -> {
                val wg = target as WireguardBackend
                val ip = arg as String
                try {
                    val cm = wg.b.getSystemService(ConnectivityManager::class.java)
                    for (netw in cm.allNetworks) {
                        val caps = cm.getNetworkCapabilities(netw)
                        // Transport 4 is NetworkCapabilities.TRANSPORT_VPN; other networks are
                        // skipped.
                        if (caps == null || !caps.hasTransport(4)) continue
                        val lp = cm.getLinkProperties(netw) ?: continue
                        // Matches the VPN network whose link addresses include ip as text,
                        // returning its handle.
                        if (lp.linkAddresses.any { it.address.hostAddress == ip })
                            return netw.networkHandle
                    }
                } catch (e: Exception) {
                    e6.b_2.a.j(e, "pq: no VPN network", *emptyArray<Any>())
                }
                // 0 means no VPN network carries this address.
                return 0L
            }
        }
    }
}
