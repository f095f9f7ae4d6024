package app.auth

import android.view.View

/**
 * Click on a switch row of the settings blocks: the row's action gets the flipped value, then the
 * blocks are rebuilt, as their rows show only the stored values.
 */
internal class OptionClickAction(
    val action: (Boolean) -> Unit,
    val checked: Boolean,
    val settingsView: VpnSettingsView,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        action(!checked)
        settingsView.render(false)
    }
}
