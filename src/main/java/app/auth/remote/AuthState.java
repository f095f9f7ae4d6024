/*
 * Keeps a stored WireGuard Stealth move in SharedPreferences and reacts to connect results and
 * manual protocol switches. The keys protocol_move_stage, protocol_move_failures, protocol_moved
 * and protocol_move_previous_level are the shared state: handleConnectFailure advances or rolls
 * back the move, switchProtocol ends it, and currentMoveStage reads it back. Both
 * handleConnectFailure and switchProtocol change protocol through the connector and then call
 * reportProtocolSource to report where the current protocol came from.
 */
package app.auth.remote;

import android.content.SharedPreferences;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import app.version.MultiTypeHolder;

import com.fenlano.app.data.model.VpnProtocol;
import com.fenlano.app.data.model.WGStealthLevel;
import com.fenlano.app.data.model.response.NetworkPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AuthState {
    public final MultiTypeHolder analytics;
    public final SwitchFunction2 connector;
    public volatile boolean migrating;
    public final AppPreferences prefs;
    public final ContextScope scope;
    public final Transport transport;

    /** What the stored session can send to the API. */
    public static final class Transport {
        public final AppPreferences prefs;

        public Transport(AppPreferences prefs) {
            this.prefs = prefs;
        }

        /** The session's credentials (user name and password) are its auth token; see isLoggedIn. */
        public final boolean getHasAuthToken() {
            return this.prefs.isLoggedIn();
        }
    }

    public AuthState(AppPreferences prefs, AnalyticsTracker analytics, ServerRepository repository) {
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(repository, "repository");
        MultiTypeHolder multiTypeHolder = new MultiTypeHolder(13, analytics);
        SwitchFunction2 switchFunction2 = new SwitchFunction2(0, repository);
        this.prefs = prefs;
        this.transport = new Transport(prefs);
        this.analytics = multiTypeHolder;
        this.connector = switchFunction2;
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher defaultIoScheduler = Dispatchers.getIO();
        // The scope runs on a supervisor job with the IO dispatcher, so one failing child does not
        // cancel the others.
        this.scope = (ContextScope) CoroutineScopeKt.CoroutineScope(job.plus(defaultIoScheduler));
    }

    /** Same as {@link #handleConnectFailure(VpnProtocol, WGStealthLevel, boolean, String)}. */
    public final void report(VpnProtocol protocol, WGStealthLevel stealthLevel, boolean connected, String reason) {
        handleConnectFailure(protocol, stealthLevel, connected, reason);
    }

    // After a move to WireGuard Stealth, two real connect failures fall back to OpenVPN.
    public final void handleConnectFailure(VpnProtocol protocol, WGStealthLevel stealthLevel, boolean connected, String reason) {
        kotlin.Pair membershipPair;
        Intrinsics.checkNotNullParameter(protocol, "protocol");
        AppPreferences appPreferences = this.prefs;
        Object obj = appPreferences.preferences;
        SharedPreferences sharedPreferences = (SharedPreferences) obj;
        // Only a move still in PENDING, tried on WireGuard at MAX stealth, is counted; once
        // SETTLED or FELL_BACK, later results change nothing.
        if (currentMoveStage() == ProtocolMoveStage.PENDING && protocol == VpnProtocol.WIREGUARD && stealthLevel == WGStealthLevel.MAX) {
            // A successful connect always counts; a failure counts only when e5.j.h0 on the four
            // listed reasons and the reason gives false.
            if (connected || !CollectionsKt.contains(SetsKt.setOf(new String[]{"cancelled", "no_network", "permission", "server_unavailable"}), reason)) {
                int i = sharedPreferences.getInt("protocol_move_failures", 0);
                if (connected) {
                    ProtocolMoveStage protocolMoveStage = ProtocolMoveStage.SETTLED;
                    // Success settles the move and writes the failure count back as 0.
                    membershipPair = new kotlin.Pair(protocolMoveStage, 0);
                } else {
                    int i2 = i + 1;
                    // For example, a stored count of 0 becomes 1 and stays PENDING, while a stored
                    // count of 1 becomes 2 and moves to FELL_BACK.
                    membershipPair = new kotlin.Pair(i2 >= 2 ? ProtocolMoveStage.FELL_BACK : ProtocolMoveStage.PENDING, Integer.valueOf(i2));
                }
                ProtocolMoveStage protocolMoveStage2 = (ProtocolMoveStage) membershipPair.getFirst();
                String name = protocolMoveStage2.name();
                AppPreferences appPreferences2 = this.prefs;
                ((SharedPreferences) appPreferences2.preferences).edit().putString("protocol_move_stage", name).commit();
                int intValue = ((Number) membershipPair.getSecond()).intValue();
                ((SharedPreferences) appPreferences2.preferences).edit().putInt("protocol_move_failures", intValue).commit();
                if (protocolMoveStage2 == ProtocolMoveStage.FELL_BACK) {
                    Object wGStealthLevel2 = null;
                    // A missing stored level leaves null, which is then passed to the connector.
                    String string = sharedPreferences.getString("protocol_move_previous_level", null);
                    if (string != null) {
                        Object wGStealthLevel;
                        try {
                            wGStealthLevel = WGStealthLevel.valueOf(string);
                        } catch (Throwable th) {
                            wGStealthLevel = ResultKt.createFailure(th);
                        }
                        // When valueOf on the stored name throws, the catch result is tested
                        // against d5.g_2, and a match is replaced by null.
                        wGStealthLevel2 = wGStealthLevel instanceof kotlin.Result.Failure ? null : wGStealthLevel;
                    }
                    VpnProtocol vpnProtocol = VpnProtocol.OPENVPN;
                    this.connector.invoke(vpnProtocol, wGStealthLevel2);
                    ((SharedPreferences) appPreferences2.preferences).edit().putBoolean("protocol_moved", false).commit();
                    timber.log.Timber.i("T-226: WireGuard Stealth failed twice after the move, back on OpenVPN");
                    String installId = appPreferences.getInstallId();
                    Intrinsics.checkNotNullExpressionValue(installId, "getInstallId(...)");
                    // The bucket is taken from the install id, so the same install always lands in
                    // the same bucket.
                    Map buildAnalyticsParams = ConnectUtils.buildAnalyticsParams("amneziawg", "openvpn", true, "fallback", ConnectUtils.bucketOf(installId), null);
                    MultiTypeHolder multiTypeHolder = this.analytics;
                    ((AnalyticsTracker) multiTypeHolder.value).track("protocol_migrated", buildAnalyticsParams);
                    multiTypeHolder.addPairs(new kotlin.Pair("protocol", "openvpn"), new kotlin.Pair("stealth", Boolean.FALSE));
                    reportProtocolSource();
                }
            }
        }
    }

    public final ProtocolMoveStage currentMoveStage() {
        Object valueOf;
        ProtocolMoveStage protocolMoveStage;
        try {
            // A missing key becomes the empty string, which valueOf always rejects, so an unset
            // stage goes down the catch path.
            String string = ((SharedPreferences) this.prefs.preferences).getString("protocol_move_stage", null);
            valueOf = ProtocolMoveStage.valueOf(string != null ? string : "");
        } catch (Throwable th) {
            valueOf = ResultKt.createFailure(th);
        }
        ProtocolMoveStage protocolMoveStage2 = ProtocolMoveStage.NONE;
        // Whenever the parse result is a d5.g_2, NONE is returned.
        if (valueOf instanceof kotlin.Result.Failure) {
            protocolMoveStage = protocolMoveStage2;
        } else {
            protocolMoveStage = (ProtocolMoveStage) valueOf;
        }
        return protocolMoveStage;
    }

    public final void reportProtocolSource() {
        Object obj = this.prefs.preferences;
        SharedPreferences sharedPreferences = (SharedPreferences) obj;
        // With no PREF_KEY_CURRENT_PROTOCOL stored the source is default; otherwise it is migrated
        // when protocol_moved is true and user when it is false.
        kotlin.Pair membershipPair = new kotlin.Pair("protocol_source", sharedPreferences.contains("PREF_KEY_CURRENT_PROTOCOL") ? sharedPreferences.getBoolean("protocol_moved", false) ? "migrated" : "user" : "default");
        MultiTypeHolder multiTypeHolder = this.analytics;
        multiTypeHolder.addPairs(membershipPair);
        // Any stage but NONE, including SETTLED and FELL_BACK, also sends protocol_arm as moved.
        if (currentMoveStage() != ProtocolMoveStage.NONE) {
            multiTypeHolder.addPairs(new kotlin.Pair("protocol_arm", "moved"));
        }
    }

    /** The menu's protocol rows switch this way: the same as switchProtocol. */
    public final void move(VpnProtocol vpnProtocol, WGStealthLevel stealthLevel, String reason) {
        switchProtocol(vpnProtocol, stealthLevel, reason);
    }

    public final void switchProtocol(VpnProtocol vpnProtocol, WGStealthLevel stealthLevel, String reason) {
        Intrinsics.checkNotNullParameter(vpnProtocol, "to");
        AppPreferences appPreferences = this.prefs;
        VpnProtocol currentProtocol = appPreferences.getProtocol();
        Intrinsics.checkNotNullExpressionValue(currentProtocol, "getCurrentProtocol(...)");
        // The from key is built before connector.invoke, so it holds the protocol and stealth
        // level as they stood on entry.
        String protocolKey = com.bumptech.glide.d_2.J(currentProtocol, appPreferences.getWgStealthLevel());
        this.connector.invoke(vpnProtocol, stealthLevel);
        Object obj = appPreferences.preferences;
        ((SharedPreferences) obj).edit().putBoolean("protocol_moved", false).commit();
        // A manual switch while PENDING marks the move SETTLED, which stops handleConnectFailure
        // from counting any further failures.
        if (currentMoveStage() == ProtocolMoveStage.PENDING) {
            ((SharedPreferences) obj).edit().putString("protocol_move_stage", "SETTLED").commit();
        }
        AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.analytics.value;
        analyticsTracker.getClass();
        String newProtocolKey = com.bumptech.glide.d_2.J(vpnProtocol, stealthLevel);
        boolean isStealth = com.bumptech.glide.d_2.P(vpnProtocol, stealthLevel);
        kotlin.Pair[] membershipPairArr = {new kotlin.Pair("protocol", newProtocolKey), new kotlin.Pair("stealth", Boolean.valueOf(isStealth))};
        analyticsTracker.setUserProperties(membershipPairArr);
        // When reason is null the fourth slot is null and no source pair is built.
        kotlin.Pair[] membershipPairArr2 = {new kotlin.Pair("protocol", newProtocolKey), new kotlin.Pair("stealth", Boolean.valueOf(isStealth)), new kotlin.Pair("from", protocolKey), reason != null ? new kotlin.Pair("source", reason) : null};
        analyticsTracker.track("protocol_changed", MapsKt.toMap((Iterable) ArraysKt.filterNotNull(membershipPairArr2)));
        reportProtocolSource();
    }

    // At launch, moves this install to WireGuard at MAX stealth when no move was ever started, the
    // network prefs switch the move on, the tunnel is down, the account has no dedicated or spare
    // IP, neither region is listed in protocol_move_android_skip and the install's bucket falls
    // inside protocol_move_android_share. handleConnectFailure then watches the PENDING move.
    public final void evaluateProtocolMove(ProtocolMoveEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        ProtocolMoveEvent.LaunchCheck launchCheck = (ProtocolMoveEvent.LaunchCheck) event;
        NetworkPrefs networkPrefs = launchCheck.getNetworkPrefs();
        if (currentMoveStage() != ProtocolMoveStage.NONE || networkPrefs == null
                || !Boolean.TRUE.equals(networkPrefs.getProtocol_move_android())
                || !launchCheck.getTunnelDown() || launchCheck.getDedicatedIp()) {
            return;
        }
        // Skip entries and regions are compared trimmed and upper case.
        List<String> skipList = networkPrefs.getProtocol_move_android_skip();
        ArrayList<String> skip = new ArrayList<>();
        if (skipList != null) {
            for (String entry : skipList) {
                if (entry != null) {
                    skip.add(entry.trim().toUpperCase(Locale.ROOT));
                }
            }
        }
        for (String region : new String[]{launchCheck.getCountryRegion(), launchCheck.getTimezoneRegion()}) {
            if (region != null && skip.contains(region.trim().toUpperCase(Locale.ROOT))) {
                return;
            }
        }
        AppPreferences appPreferences = this.prefs;
        String installId = appPreferences.getInstallId();
        Intrinsics.checkNotNullExpressionValue(installId, "getInstallId(...)");
        // The bucket (0..99) comes from the install id, so the same install always lands in the
        // same arm; a missing share or a share of 0 moves nobody.
        int bucket = ConnectUtils.bucketOf(installId);
        Integer share = networkPrefs.getProtocol_move_android_share();
        if (share == null || bucket >= share.intValue()) {
            return;
        }
        SharedPreferences sharedPreferences = (SharedPreferences) appPreferences.preferences;
        boolean hadStoredChoice = sharedPreferences.contains("PREF_KEY_CURRENT_PROTOCOL");
        String from = com.bumptech.glide.d_2.J(appPreferences.getProtocol(), appPreferences.getWgStealthLevel());
        // The previous level is stored before the switch, so a fall back can restore it.
        sharedPreferences.edit().putString("protocol_move_previous_level", appPreferences.getWgStealthLevel().name()).commit();
        this.connector.invoke(VpnProtocol.WIREGUARD, WGStealthLevel.MAX);
        sharedPreferences.edit().putBoolean("protocol_moved", true).commit();
        sharedPreferences.edit().putInt("protocol_move_failures", 0).commit();
        sharedPreferences.edit().putString("protocol_move_stage", ProtocolMoveStage.PENDING.name()).commit();
        timber.log.Timber.i("T-226: moved to WireGuard Stealth at launch (bucket %d, share %d)", bucket, share);
        Map buildAnalyticsParams = ConnectUtils.buildAnalyticsParams(from, "amneziawg", hadStoredChoice, "launch", Integer.valueOf(bucket), null);
        MultiTypeHolder multiTypeHolder = this.analytics;
        ((AnalyticsTracker) multiTypeHolder.value).track("protocol_migrated", buildAnalyticsParams);
        multiTypeHolder.addPairs(new kotlin.Pair("protocol", "amneziawg"), new kotlin.Pair("stealth", Boolean.TRUE));
        reportProtocolSource();
    }
}
