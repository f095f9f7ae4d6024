package app.login

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlin.jvm.internal.Ref
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.PopupMenu
import viewmodel.LazyViewModel
import com.fenlano.app.R
import com.fenlano.app.data.model.WGStealthLevel
import com.fenlano.app.data.model.response.CryptoIdModel
import com.fenlano.app.ui.main.GlassTabBar
import com.fenlano.app.ui.main.MainActivity
import app.billing.ui.MenuActionListener
import app.billing.ui.MenuValueListener
import app.billing.ui.SubmitFieldRequest
import androidx.navigation.NavController
import app.auth.VpnSettingsView
import app.ultra.ServerPort
import servers.ServerItem
import app.billing.offers.NavigationLaunchHandler
import app.billing.offers.ServerConnectionSheet

/**
 * Routes view clicks to one of several handlers chosen by [mode].
 *
 * @param target Primary object of the handler (varies by mode)
 * @param extra Secondary object of the handler
 * @param payload Third object of the handler
 * @param mode Selects which handler runs
 */
class DispatchingClickListener(
    val target: Any,
    val extra: Any?,
    val payload: Any?,
    val mode: Int
) : View.OnClickListener {

    /**
     * Constructor for the theme selection handler (mode = 2).
     */
    constructor(themeName: String?, settingsView: VpnSettingsView, themeView: TextView) :
        this(settingsView, themeName, themeView, 2)

    /**
     * Every branch casts its fields to fixed types; building the listener with the wrong objects
     * for a mode throws ClassCastException on click.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // LOGIN BUTTON
                // target = AuthViewModel, extra = username string, payload = password string
                (target as AuthViewModel).startLogin(
                    extra as String,
                    payload as String
                )
            }

            1 -> {
                // target = MainActivity, extra = TabRouter, payload = tab bar
                val activity = target as MainActivity
                val router = extra as NavController
                val tabBar = payload as GlassTabBar

                // Create the sheet once and keep it on the activity
                var warningMenu = activity.connectionSheet
                // Reuses the sheet stored on the activity, so repeated taps show the same dialog
                // instead of stacking new ones.
                if (warningMenu == null) {
                    warningMenu = ServerConnectionSheet(
                        activity,
                        NavigationLaunchHandler(tabBar, activity, router)
                    )
                    activity.connectionSheet = warningMenu
                }

                // Binds the current server state before every show, since a reused sheet would
                // otherwise keep stale data.
                warningMenu.bind(activity.serverState())
                warningMenu.sheet.show()
            }

            2 -> {
                // THEME SELECTION
                // target = VpnSettingsView, extra = theme name string, payload = tapped TextView
                val themeName = extra as String?
                val settingsView = target as VpnSettingsView
                val clickedView: View = payload as TextView

                // Only proceed if theme actually changed
                if (themeName != settingsView.preferences.currentThemeOverride()) {
                    // Saved before the theme changes, because a night-mode change may recreate the
                    // screen and the tag is needed to restore focus afterwards.
                    VpnSettingsView.pendingFocusTag =
                        clickedView.tag as String

                    val analytics = settingsView.analytics
                    // Repeats the outer check, so the preference write, the analytics call and the
                    // mode change happen only when the theme differs.
                    if (themeName != settingsView.preferences.currentThemeOverride()) {
                        (settingsView.preferences.preferences as android.content.SharedPreferences)
                            .edit()
                            .putString("PREF_KEY_THEME_OVERRIDE", themeName)
                            .apply()
                        analytics.sendThemeProperties()
                        // Map theme name to AppCompatDelegate night mode
                        val mode = when {
                            // 2 and 1 are AppCompatDelegate.MODE_NIGHT_YES and MODE_NIGHT_NO; any
                            // other name gives -1, MODE_NIGHT_FOLLOW_SYSTEM.
                            themeName == "dark" -> 2
                            themeName == "light" -> 1
                            else -> -1
                        }
                        AppCompatDelegate.setDefaultNightMode(mode)
                    }
                }
            }

            3 -> {
                // STEALTH LEVEL SELECTION
                // target = CryptoIdModel, extra = VpnSettingsView, payload = WGStealthLevel
                val newConfig = target as CryptoIdModel
                val settingsView = extra as VpnSettingsView
                // The level may be null, and it is passed to updateStealth as it is.
                val level = payload as WGStealthLevel?

                // Only update if value actually changed
                if (newConfig != settingsView.getCryptoId()) {
                    settingsView.repository
                        .updateStealth(level, newConfig)
                }
                settingsView.render(false)
            }

            4 -> {
                // NUMBER SELECTION POPUP (1 to 5)
                // target = LazyViewModel, extra = r5.o_2, payload = TextView
                val viewModel = target as LazyViewModel

                // The popup anchors to the tapped view but takes its context from the view model.
                val popup = PopupMenu(viewModel.context as Context, view)
                // Adds one item per device count from 1 to 5; all items share id 0, so each
                // listener carries its own count.
                for (deviceCount in 1..5) {
                    popup.menu.add(
                        0, 0, 0,
                        viewModel.countLabel(
                            R.string.select_number_devices,
                            deviceCount
                        )
                    ).setOnMenuItemClickListener(
                        MenuValueListener(
                            extra as Ref.IntRef,
                            deviceCount,
                            payload as TextView,
                            viewModel
                        )
                    )
                }
                popup.show()
            }

            5 -> {
                // target = LazyViewModel, extra = ServerPort, payload = r5.q_2
                val viewModel = target as LazyViewModel
                val port = extra as ServerPort
                val holder = payload as Ref.ObjectRef<*>

                viewModel.launchFor(
                    port,
                    SubmitFieldRequest(
                        viewModel,
                        holder,
                        null
                    )
                )
            }

            else -> {
                // ITEM MENU
                // target = ImageView (menu icon), extra = LazyViewModel, payload = ServerItem
                val viewModel = extra as LazyViewModel
                val item = payload as ServerItem

                // The popup uses the menu icon's context and the tapped view as its anchor, and
                // holds a single item.
                val popup = PopupMenu((target as ImageView).context, view)
                popup.menu.add(
                    0, 0, 0,
                    viewModel.label(R.string.dialog_title_nopreference_name)
                ).setOnMenuItemClickListener(
                    MenuActionListener(viewModel, item)
                )
                popup.show()
            }
        }
    }
}
