/*
 * One function object serves two callers: kind, fixed by the public constructor used, picks the
 * branch in invoke, which casts target and the argument to what that branch needs. The
 * MainFragment branch takes an insets object, stores b and d as top and bottom insets and, when
 * flag is false, repositions bottom and corner views; the VpnSettingsView branch takes a Boolean,
 * stores it and mirrors it to the server list.
 */
package app.billing.offers

import android.content.SharedPreferences
import android.view.ViewGroup
import app.auth.VpnSettingsView
import com.fenlano.app.ui.main.MainActivity
import com.fenlano.app.ui.main.MainFragment
import app.prefs.PreferenceUtils as StringBuilders
import app.ui.EdgeSide
import app.ui.util.StreamUtils

// kind 0: applies window insets to a MainFragment; any other kind: stores the threat blocking toggle.
class ThreatsToggleListener private constructor(
    val kind: Int,
    val flag: Boolean,
    val target: Any,
) : (Any?) -> Unit {

	/**
	 * Selects kind 0, so invoke's argument must be a G.c_2.
	 */
	constructor(fragment: MainFragment, flag: Boolean) : this(0, flag, fragment)
	/**
	 * Selects kind 1, so invoke's argument must be a Boolean.
	 */
	constructor(flag: Boolean, view: VpnSettingsView) : this(1, flag, view)

	override fun invoke(o: Any?) {
		when (kind) {
			0 -> {
				val fragment = target as MainFragment
				val insets = o as G.c_2
				fragment.topInset = insets.b
				fragment.bottomInset = insets.d
				fragment.applyInsets()
				if (!flag) {
					// The bottom views are moved only when this check on fragment.U() is false.
					if (!android.support.v4.media.session.a_2.m(fragment.U())) {
						// Gap is 14 dp with a ticker, else 26 dp; e.g. density 2 and insets.d 48
						// with a ticker give 48 + 28 = 76 px.
						val tickerH = (if (((fragment.j() as? MainActivity)?.tickerHeight ?: 0) > 0) 14 else 26) *
							fragment.p().displayMetrics.density
						val bottomPx = insets.d + tickerH.toInt()
						val pa = fragment.binding
						for (v in arrayOf(pa.primaryBottomView, pa.secondaryBottomView)) {
							val lp = v.layoutParams as ViewGroup.MarginLayoutParams
							lp.bottomMargin = bottomPx
							v.layoutParams = lp
						}
					}
					StreamUtils.applyEdgeMarginWithOffset(fragment.binding.startCornerView, EdgeSide.START, insets.b, insets.a)
					val endView = fragment.binding.endCornerView
					StreamUtils.applyEdgeMarginWithOffset(endView, EdgeSide.END, insets.b, insets.c)
					val insetsEnd = (fragment.j() as? MainActivity)?.tickerHeight ?: 0
					if (insetsEnd > 0) {
						val lp = endView.layoutParams as ViewGroup.MarginLayoutParams
						// Lifts the end view by the ticker height plus one dp; e.g. b 60, ticker
						// 40, density 3 gives 17.
						lp.topMargin = insets.b - insetsEnd + (-1f * fragment.p().displayMetrics.density).toInt()
						endView.layoutParams = lp
					}
				}
			}
			else -> {
				val settingsView = target as VpnSettingsView
				val isChecked = o as Boolean
				if (flag) {
					// flag picks the OPENVPN or WIREGUARD key; the server list property below is
					// set either way.
					StringBuilders.putBoolean(settingsView.repository.store.prefs as SharedPreferences, "PREF_KEY_OPENVPN_BLOCK_THREATS", isChecked)
				} else {
					StringBuilders.putBoolean(settingsView.repository.store.prefs as SharedPreferences, "PREF_KEY_WIREGUARD_BLOCK_THREATS", isChecked)
				}
				settingsView.serverList.setProperty("threat_protection", isChecked)
			}
		}
	}
}
