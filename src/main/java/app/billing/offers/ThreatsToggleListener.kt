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
	 * Selects kind 0, so invoke's argument must be an Insets.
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
				val insets = o as androidx.core.graphics.Insets
				fragment.topInset = insets.top
				fragment.bottomInset = insets.bottom
				fragment.applyInsets()
				if (!flag) {
					// The bottom views are moved only when this check on fragment.U() is false.
					if (!android.support.v4.media.session.a_2.m(fragment.requireContext())) {
						// Gap is 14 dp with a ticker, else 26 dp; e.g. density 2 and insets.d 48
						// with a ticker give 48 + 28 = 76 px.
						val tickerH = (if (((fragment.activity as? MainActivity)?.tickerHeight ?: 0) > 0) 14 else 26) *
							fragment.resources.displayMetrics.density
						val bottomPx = insets.bottom + tickerH.toInt()
						val pa = fragment.binding
						for (v in arrayOf(pa.primaryBottomView, pa.secondaryBottomView)) {
							val lp = v.layoutParams as ViewGroup.MarginLayoutParams
							lp.bottomMargin = bottomPx
							v.layoutParams = lp
						}
					}
					StreamUtils.applyEdgeMarginWithOffset(fragment.binding.startCornerView, EdgeSide.START, insets.top, insets.left)
					val endView = fragment.binding.endCornerView
					StreamUtils.applyEdgeMarginWithOffset(endView, EdgeSide.END, insets.top, insets.right)
					val insetsEnd = (fragment.activity as? MainActivity)?.tickerHeight ?: 0
					if (insetsEnd > 0) {
						val lp = endView.layoutParams as ViewGroup.MarginLayoutParams
						// Lifts the end view by the ticker height plus one dp; e.g. b 60, ticker
						// 40, density 3 gives 17.
						lp.topMargin = insets.top - insetsEnd + (-1f * fragment.resources.displayMetrics.density).toInt()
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
					StringBuilders.putBoolean(settingsView.repository.prefs.preferences as SharedPreferences, "PREF_KEY_OPENVPN_BLOCK_THREATS", isChecked)
				} else {
					StringBuilders.putBoolean(settingsView.repository.prefs.preferences as SharedPreferences, "PREF_KEY_WIREGUARD_BLOCK_THREATS", isChecked)
				}
				settingsView.serverList.setProperty("threat_protection", isChecked)
			}
		}
	}
}
