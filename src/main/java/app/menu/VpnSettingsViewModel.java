/*
 * Holds the menu's VPN settings and IP check results as two state flows. Each flow is exposed
 * read-only through asStateFlow beside its mutable source. refresh rebuilds the settings snapshot
 * from the server repository and stored preferences, and the menu handlers call it after saving a
 * port, crypto id or protocol. checkIp cancels any running IP lookup, marks the state as loading
 * while keeping the previous reply, and launches a new lookup in the view model scope. When
 * useGeneratedIds is set, computeSettings returns a generated stealth snapshot instead of the
 * stored ids.
 */
package app.menu;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import app.analytics2.PortConfig;
import app.auth.remote.AuthState;
import app.auth.remote.RestApiHolder;
import app.auth.remote.ServerRepository;

import android.content.SharedPreferences;

import com.fenlano.app.data.model.ProtocolChoice;
import com.fenlano.app.data.model.VpnProtocol;
import com.fenlano.app.data.model.WGStealthLevel;
import com.fenlano.app.data.model.response.CryptoIdModel;
import com.fenlano.app.data.model.response.TestIPResponseModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class VpnSettingsViewModel extends androidx.lifecycle.ViewModel {
    public final AnalyticsTracker analytics;
    public final RestApiHolder ipInfo;
    public final StateFlow ipInfoFlow;
    public final MutableStateFlow ipInfoState;
    /**
     * The running IP lookup. It is null before the first checkIp and replaced on each call.
     */
    public Job job;
    public final AppPreferences userRepository;
    /**
     * Carries out the protocol moves that ProtocolChangeHandler requests.
     */
    public final AuthState protocolMove;
    public final StateFlow settings;
    public final MutableStateFlow settingsState;
    public final ServerRepository vpnRepository;
    /**
     * computeSettings reads this flag on every call, so a change takes effect at the next refresh.
     */
    public boolean useGeneratedIds = false;

    public VpnSettingsViewModel(AppPreferences userRepository, ServerRepository repository, RestApiHolder ipInfo, AnalyticsTracker analyticsTracker, AuthState protocolMove) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repository, "repository");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ipInfo, "ipInfo");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(analyticsTracker, "analytics");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(protocolMove, "protocolMove");
        this.userRepository = userRepository;
        this.vpnRepository = repository;
        this.ipInfo = ipInfo;
        this.analytics = analyticsTracker;
        this.protocolMove = protocolMove;
        // This must come after the repository fields are assigned, because computeSettings reads
        // vpnRepository.
        MutableStateFlow mutableStateFlowA = StateFlowKt.MutableStateFlow(computeSettings());
        this.settingsState = mutableStateFlowA;
        this.settings = FlowKt.asStateFlow(mutableStateFlowA);
        // The state starts as loading with no reply until a lookup fills it in.
        MutableStateFlow mutableStateFlowA2 = StateFlowKt.MutableStateFlow(new IpInfoState(true, null));
        this.ipInfoState = mutableStateFlowA2;
        this.ipInfoFlow = FlowKt.asStateFlow(mutableStateFlowA2);
    }

    public final void checkIp(long delay) {
        Job job = this.job;
        // The previous lookup is cancelled before the new state is set and the new job is
        // launched.
        if (job != null) {
            ((JobSupport) job).cancel((java.util.concurrent.CancellationException) null);
        }
        TestIPResponseModel reply = ((IpInfoState) this.ipInfoState.getValue()).reply;
        MutableStateFlow mutableStateFlow = this.ipInfoState;
        // The old reply stays in the state while loading, so the last result remains available
        // during the new lookup.
        mutableStateFlow.setValue(new IpInfoState(true, reply));
        // The job is stored so that the next checkIp can cancel it. The delay is handed to fetchIp
        // unchanged, together with this view model.
        this.job = BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> FetchIpCoroutineKt.fetchIp(delay, this, continuation));
    }

    public final VpnSettingsState currentSettings() {
        List list;
        Boolean bool;
        CryptoIdModel cryptoId;
        Boolean bool2;
        ProtocolChoice.Companion companion = ProtocolChoice.Companion;
        ServerRepository serverRepository = this.vpnRepository;
        AppPreferences appPreferences = serverRepository.prefs;
        // The choice is derived from the chosen server's protocol and the stealth level held in
        // the repository.
        ProtocolChoice choiceOf = companion.of((VpnProtocol) serverRepository.chosenServer.getValue(), (WGStealthLevel) serverRepository.stealthLevel.getValue());
        WGStealthLevel level = choiceOf.getLevel();
        if (level != null) {
            bool = level.getUsesObfsIds();
        } else {
            bool = null;
        }
        if (bool == null) {
            list = kotlin.collections.CollectionsKt.emptyList();
        } else if (bool.equals(Boolean.TRUE)) {
            list = appPreferences.getObfsIds();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "getObfsIds(...)");
        } else if (bool.equals(Boolean.FALSE)) {
            list = appPreferences.getCryptoIds();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "getCryptoIds(...)");
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        // The same three-way choice is made again, this time for the selected id. A null level
        // gives no selection.
        if (level != null) {
            bool2 = level.getUsesObfsIds();
        } else {
            bool2 = null;
        }
        if (bool2 == null) {
            cryptoId = null;
        } else if (bool2.equals(Boolean.TRUE)) {
            cryptoId = (CryptoIdModel) serverRepository.obfsId.getValue();
        } else if (bool2.equals(Boolean.FALSE)) {
            cryptoId = (CryptoIdModel) serverRepository.cryptoId.getValue();
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        PortConfig portConfig = (PortConfig) serverRepository.openVpnPort.getValue();
        // With no stored port, the default UDP port is used, so the snapshot's port is never null.
        if (portConfig == null) {
            portConfig = PortConfig.defaultUdpPort();
        }
        // Threat protection is read from the OpenVPN key or the WireGuard key depending on the
        // choice. The ad blocker and local-connection flags always use the WireGuard keys, and
        // every missing key reads as false.
        boolean isOpenVpn = choiceOf == ProtocolChoice.OPENVPN;
        SharedPreferences preferences = (SharedPreferences) appPreferences.preferences;
        return new VpnSettingsState(choiceOf, list, cryptoId, portConfig,
                isOpenVpn ? preferences.getBoolean("PREF_KEY_OPENVPN_BLOCK_THREATS", false)
                        : preferences.getBoolean("PREF_KEY_WIREGUARD_BLOCK_THREATS", false),
                preferences.getBoolean("PREF_KEY_WIREGUARD_BLOCK_ADS", false),
                preferences.getBoolean("PREF_KEY_WIREGUARD_ALLOW_LOCAL_CONNECTIONS", false));
    }

    public final void refresh() {
        // A state flow notifies collectors only when the new snapshot is not equal to the current
        // one.
        this.settingsState.setValue(computeSettings());
    }

    public final VpnSettingsState computeSettings() {
        if (this.useGeneratedIds) {
            VpnSettingsState current = currentSettings();
            // Stand-in stealth settings with ids 1..5, the last one selected
            kotlin.ranges.IntProgression range = new kotlin.ranges.IntRange(1, 5);
            ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(range, 10));
            Iterator it = range.iterator();
            while (((kotlin.ranges.IntProgressionIterator) it).hasNext()) {
                int nextInt = ((kotlin.collections.IntIterator) it).nextInt();
                CryptoIdModel generated = new CryptoIdModel();
                generated.id = nextInt;
                arrayList.add(generated);
            }
            // The id-5 model becomes the selected id and the choice is forced to
            // WIREGUARD_STEALTH. The port and the three toggles still come from currentSettings().
            CryptoIdModel last = (CryptoIdModel) kotlin.collections.CollectionsKt.last(arrayList);
            return new VpnSettingsState(ProtocolChoice.WIREGUARD_STEALTH, arrayList, last, current.port, current.threatProtection, current.adBlocker, current.bypassLocal);
        }
        return currentSettings();
    }
}
