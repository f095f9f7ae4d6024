/*
 * Builds a settings screen inside six LinearLayouts of a view binding, reading protocol, crypto
 * id, port and toggle values from the server repository and the app preferences. render is the
 * entry point: it records the focused view's tag, clears every section, and rebuilds all rows
 * through addTextOption, addOptionRow and addSwitchOption. When readOnly is set it then greys out
 * the locked sections. Rows are found only by string tags such as "protocol:NAME", which is how
 * focus survives the rebuild, and the companion's pendingFocusTag lets other code pick the row
 * focused next.
 */
package app.auth

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.analytics2.AppPreferences
import app.analytics2.PortConfig
import app.analytics2.AnalyticsTracker
import app.auth.remote.AuthState
import app.auth.remote.ServerRepository
import androidx.appcompat.content.res.AppCompatResources
import app.focus.FocusChangeListener
import app.login.DispatchingClickListener
import app.ui.adapter.OptionClickListener
import com.fenlano.app.databinding.FragmentMainMenuBinding
import app.billing.offers.ThreatsToggleListener
import app.auth.SettingsToggleHandler as SettingToggleAction
import com.fenlano.app.R
import com.fenlano.app.data.model.ProtocolChoice
import com.fenlano.app.data.model.response.CryptoIdModel
import com.fenlano.app.data.model.response.ServerConfig
import app.openvpn.OpenVpnConnector

class VpnSettingsView(
    val binding: FragmentMainMenuBinding,
    @JvmField val repository: ServerRepository,
    @JvmField val preferences: AppPreferences,
    @JvmField val serverList: AnalyticsTracker,
    val readOnly: Boolean,
    val serverConfig: ServerConfig?,
    val protocolMove: AuthState,
) {
    /**
     * Each section lives in a numbered block of the binding, and the numbers do not follow section
     * order: protocols go in block4, crypto ids or ports in block1.
     */
    val protocolContainer: LinearLayout = binding.block4
    val cryptoContainer: LinearLayout = binding.block1
    val optionsContainer: LinearLayout = binding.block2
    val threatsContainer: LinearLayout = binding.block3
    val themeContainer: LinearLayout = binding.block6
    val soundContainer: LinearLayout = binding.block5
    /** The analytics tracker (the constructor names it serverList); the theme rows report to it. */
    val analytics: AnalyticsTracker get() = serverList
    val inflater: LayoutInflater = LayoutInflater.from(binding.root.context)

    /**
     * Inflates without attaching, so the text, tag and selection are set before the view joins the
     * parent, and returns it for a click listener. The layout's root must be a TextView or the
     * cast throws.
     */
    fun addTextOption(parent: ViewGroup, text: String, tag: String, selected: Boolean): TextView {
        val item = inflater.inflate(
            R.layout.item_text_option,
            parent, false,
        ) as TextView
        item.text = text
        item.tag = tag
        item.isSelected = selected
        parent.addView(item)
        return item
    }

    /**
     * Reads the repository's current protocol and stealth level on every call and combines them
     * through ProtocolChoice.of.
     */
    fun getProtocolChoice(): ProtocolChoice =
        ProtocolChoice.of(repository.selectedProtocol.value, repository.wgStealthLevel.value)

    /**
     * A level using obfs ids selects obfsId, any other level selects cryptoId, and a choice
     * without a level has no crypto id.
     */
    fun getCryptoId(): CryptoIdModel? {
        return when (getProtocolChoice().level?.usesObfsIds) {
            true -> repository.obfsId.value
            false -> repository.cryptoId.value
            null -> null
        }
    }

    /**
     * Same branching over the stored lists; a choice without a level yields an empty list, so
     * render sees no alternatives.
     */
    fun getAvailableCryptoIds(): List<CryptoIdModel> {
        return when (getProtocolChoice().level?.usesObfsIds) {
            true -> repository.prefs.getObfsIds() as List<CryptoIdModel>
            false -> repository.prefs.getCryptoIds() as List<CryptoIdModel>
            null -> emptyList()
        }
    }

    fun render(focusProtocolRow: Boolean) {
        val b = binding
        val t = b.text1
        val host = b.root
        // Taken before clearing, because the focused view is about to be removed and its tag is
        // the only way to find its rebuilt counterpart.
        val previousFocusTag = host.findFocus()?.tag

        // Each render rebuilds from scratch; without this, the previous rows would stay beside the
        // new ones.
        protocolContainer.removeAllViews()
        cryptoContainer.removeAllViews()
        optionsContainer.removeAllViews()
        threatsContainer.removeAllViews()
        themeContainer.removeAllViews()
        soundContainer.removeAllViews()

        // Theme options
        val themeOverride = preferences.getThemeOverride()
        for (theme in THEME_OPTIONS) {
            val themeName = if (theme.first != null) theme.first else "system"
            val stringRes = theme.second
            val label = themeContainer.context.getString(stringRes)
            // The row is selected when its key equals the stored override, and the system row also
            // wins for any unknown override: "dark" selects the dark row, while null or "blue"
            // selects the system row.
            val isSelected = theme.first == themeOverride || (theme.first == null && !THEME_KEYS.contains(themeOverride))
            val option = addTextOption(themeContainer, label, "theme:$themeName", isSelected)
            option.setOnClickListener(DispatchingClickListener(theme.first, this, option))
        }

        // Sound toggle, on unless it was stored as off
        val storedPrefs = preferences.preferences as SharedPreferences
        // contains tells a missing key from a stored false, since getBoolean alone would turn a
        // missing value into off.
        val storedConnectSound = if (storedPrefs.contains(KEY_CONNECT_SOUND)) storedPrefs.getBoolean(KEY_CONNECT_SOUND, false) else null
        val connectSoundEnabled = storedConnectSound ?: true
        val soundAction = SettingToggleAction(this, 3)
        addSwitchOption(soundContainer, "option:sound", R.string.connect_sound, null, connectSoundEnabled, soundAction)
        val focusScroller = FocusChangeListener(4, b.scrollView)
        for (group in listOf(themeContainer, soundContainer)) {
            for (i in 0 until group.childCount) {
                group.getChildAt(i).setOnFocusChangeListener(focusScroller)
            }
        }

        // Protocol options
        val selectedChoice = getProtocolChoice()
        // Locked text wins when readOnly; otherwise more than one available crypto id gives the
        // available-servers text, and zero or one gives the current-server text.
        b.text2.setText(when {
            readOnly -> R.string.current_server_locked
            getAvailableCryptoIds().size > 1 -> R.string.available_servers
            else -> R.string.current_server
        })

        for (choice in ProtocolChoice.entries) {
            // A protocol is disabled only when a server config is present, that server is
            // dedicated, and the choice has no level.
            val isDisabled = serverConfig != null && serverConfig.isDedicated() && choice.level == null
            val title = protocolContainer.context.getString(choice.tvTitle)
            val desc = if (isDisabled) R.string.protocol_not_supported else null
            val item = addOptionRow(protocolContainer, title, desc)
            item.tag = "protocol:${choice.name}"

            // The selected protocol gets a check icon tinted green; the others get a plain circle
            // with no tint.
            val iconRes = if (choice == selectedChoice) R.drawable.ic_check_circle_24 else R.drawable.ic_circle
            val tintRes = if (choice == selectedChoice) R.color.green_accent else null
            item.findViewById<ImageView>(R.id.nextIcon).apply {
                setImageResource(iconRes)
                imageTintList = if (tintRes != null) AppCompatResources.getColorStateList(item.context, R.color.green_accent) else null
            }

            if (isDisabled) {
                item.isEnabled = false; item.isFocusable = false; item.alpha = 0.5f
            } else {
                item.setOnClickListener(OptionClickListener(11, this, choice))
            }
        }

        // Server config list
        if (selectedChoice == ProtocolChoice.OPENVPN) {
            t.setText(R.string.server_configs)
            t.visibility = View.VISIBLE
            cryptoContainer.visibility = View.VISIBLE

            // With no stored port, the default UDP port counts as current, so its row is marked
            // selected.
            val current = repository.openVpnPort.value ?: PortConfig.defaultUdpPort()
            for ((index, port) in OpenVpnConnector.supportedPorts().withIndex()) {
                val item = addTextOption(cryptoContainer, port.toString(), "choice:$index", port == current)
                item.setOnClickListener(OptionClickListener(12, port, this))
            }
        } else {
            val cryptoIds = getAvailableCryptoIds()
            // With one id or none there is nothing to choose, so both the heading and the
            // container are hidden.
            val hasMultiple = cryptoIds.size > 1

            t.setText(R.string.stealth_configs)
            t.visibility = if (hasMultiple) View.VISIBLE else View.GONE
            cryptoContainer.visibility = if (hasMultiple) View.VISIBLE else View.GONE

            if (hasMultiple) {
                val chosenCrypto = getCryptoId()
                val level = getProtocolChoice().level
                // A null level would already have produced an empty list above; this check gives
                // the row listeners a non-null level.
                if (level != null) {
                    for (i in cryptoIds.indices) {
                        val crypto = cryptoIds[i]
                        // Labels count from one, so the id at index 0 shows as "1"; the row equal
                        // to the current id is marked selected.
                        val item = addTextOption(cryptoContainer, (i + 1).toString(), "choice:$i", crypto == chosenCrypto)
                        item.setOnClickListener(DispatchingClickListener(crypto, this, level, 3))
                    }
                }
            }
        }

        // Protocol-specific options and threats toggle
        val isOpenVpn = selectedChoice == ProtocolChoice.OPENVPN
        // OpenVPN and the other protocols keep separate threat-blocking flags, each off when never
        // stored.
        val threatsBlocked = if (isOpenVpn) {
            (repository.prefs.preferences as SharedPreferences).getBoolean(KEY_OPENVPN_BLOCK_THREATS, false)
        } else {
            (repository.prefs.preferences as SharedPreferences).getBoolean(KEY_WIREGUARD_BLOCK_THREATS, false)
        }

        optionsContainer.visibility = if (isOpenVpn) View.GONE else View.VISIBLE
        if (!isOpenVpn) {
            // Post-quantum
            val pqLabel = optionsContainer.context.getString(R.string.post_quantum)
            val uppercaseLabel = pqLabel.uppercase(optionsContainer.context.resources.configuration.locales.get(0))
            val pqEnabled = preferences.isPostQuantum()
            val pqAction = SettingToggleAction(this, 0)
            addOptionRow(optionsContainer, uppercaseLabel, R.string.post_quantum_summary).let { row ->
                row.tag = "option:quantum"
                row.findViewById<ImageView>(R.id.nextIcon).apply {
                    setImageResource(if (pqEnabled) R.drawable.dot else R.drawable.circle)
                    imageTintList = null
                }
                row.setOnClickListener(OptionClickAction(pqAction, pqEnabled, this))
                // The row just added is the container's last child, so this finds its description
                // view.
                val desc = optionsContainer.getChildAt(optionsContainer.childCount - 1).findViewById<TextView>(R.id.nextDescription)
                // Auto-sizing goes off first because TextView ignores setTextSize while it is on;
                // the text is then fixed at 11sp (unit 2), two lines at most, with a wrap-content
                // (-2) height.
                TextViewCompat.setAutoSizeTextTypeWithDefaults(desc, 0)
                desc.setTextSize(2, 11f)
                desc.maxLines = 2
                val lp = desc.layoutParams; lp.height = -2; desc.layoutParams = lp
            }

            // Local connections
            val allowLocal = (repository.prefs.preferences as SharedPreferences).getBoolean(KEY_WIREGUARD_ALLOW_LOCAL, false)
            val localAction = SettingToggleAction(this, 1)
            addSwitchOption(optionsContainer, "option:local", R.string.not_blocking_local, R.string.not_blocking_local_summary, allowLocal, localAction)
        }

        // Block threats
        val threatsAction = ThreatsToggleListener(isOpenVpn, this)
        addSwitchOption(threatsContainer, "option:threats", R.string.protect_threats, null, threatsBlocked, threatsAction)

        if (!isOpenVpn) {
            val adsBlocked = (repository.prefs.preferences as SharedPreferences).getBoolean(KEY_WIREGUARD_BLOCK_ADS, false)
            val adsAction = SettingToggleAction(this, 2)
            addSwitchOption(threatsContainer, "option:ads", R.string.block_ads, null, adsBlocked, adsAction)
        }

        if (readOnly) {
            // Read-only mode dims and disables every row in these four sections, while theme and
            // sound rows stay usable.
            for (container in arrayOf(protocolContainer, cryptoContainer, optionsContainer, threatsContainer)) {
                for (i in 0 until container.childCount) {
                    val view = container.getChildAt(i); view.isEnabled = false; view.isFocusable = false; view.alpha = 0.5f
                }
            }
        }

        // Restore focus: a pending tag wins, then the protocol row or the previously focused view
        val focusTag = pendingFocusTag; pendingFocusTag = null
        val tagToFocus = focusTag ?: if (focusProtocolRow) "protocol:${selectedChoice.name}" else previousFocusTag
        // In read-only mode without a pending tag, only a previously focused view that can still
        // take focus gets it, and the stealth-protocol fallback below is skipped.
        if (focusTag == null && readOnly) {
            if (previousFocusTag != null) host.findViewWithTag<View>(previousFocusTag)?.takeIf { it.isFocusable }?.requestFocus()
            return
        }
        (host.findViewWithTag<View>(tagToFocus)?.takeIf { it.isFocusable }
            ?: host.findViewWithTag<View>("protocol:WIREGUARD_STEALTH")).requestFocus()
    }

    /**
     * Shows the description only when a resource id is given and hides it otherwise; the row is
     * appended and returned for tagging and listeners.
     */
    fun addOptionRow(parent: ViewGroup, text: String, descriptionResId: Int?): View {
        val item = inflater.inflate(R.layout.item_protocol_option, parent, false)
        item.findViewById<TextView>(R.id.titleText).text = text
        val desc = item.findViewById<TextView>(R.id.nextDescription)
        if (descriptionResId != null) desc.setText(descriptionResId) else desc.visibility = View.GONE
        parent.addView(item)
        return item
    }

    /**
     * A dot marks checked and a circle unchecked; the action and the current state go to
     * OptionClickAction as the click listener.
     */
    fun addSwitchOption(parent: ViewGroup, tag: String, titleResId: Int, summaryResId: Int?, checked: Boolean, action: (Boolean) -> Unit) {
        val item = addOptionRow(parent, parent.context.getString(titleResId), summaryResId)
        item.tag = tag
        val iconRes = if (checked) R.drawable.dot else R.drawable.circle
        item.findViewById<ImageView>(R.id.nextIcon).apply {
            setImageResource(iconRes)
            imageTintList = null
        }
        item.setOnClickListener(OptionClickAction(action, checked, this))
    }

    companion object {
        private const val KEY_CONNECT_SOUND = "connect_sound"
        private const val KEY_OPENVPN_BLOCK_THREATS = "PREF_KEY_OPENVPN_BLOCK_THREATS"
        private const val KEY_WIREGUARD_BLOCK_THREATS = "PREF_KEY_WIREGUARD_BLOCK_THREATS"
        private const val KEY_WIREGUARD_BLOCK_ADS = "PREF_KEY_WIREGUARD_BLOCK_ADS"
        private const val KEY_WIREGUARD_ALLOW_LOCAL = "PREF_KEY_WIREGUARD_ALLOW_LOCAL_CONNECTIONS"

        var pendingFocusTag: String? = null

        val THEME_OPTIONS = listOf<Pair<String?, Int>>(
            null to R.string.theme_system,
            "light" to R.string.theme_light,
            "dark" to R.string.theme_dark,
        )
        /**
         * Holds each option's key, null included, typed Any? so contains can test a nullable or
         * unknown override.
         */
        val THEME_KEYS = arrayListOf<Any?>().apply {
            THEME_OPTIONS.forEach { add(it.first) }
        }
    }
}
