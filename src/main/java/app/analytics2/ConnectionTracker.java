/*
 * Turns VPN connection lifecycle callbacks into analytics events. Pressing connect stores
 * connectStartTime; onConnectionStart then opens a session and, if a press is pending, sends
 * connection_success with the time since the press, while a repeated start inside a session only
 * counts a reconnect. A failure, or a stop while a press is pending, before any session sends
 * connection_fail and reports the failure to AuthState; once a session exists, either one ends it
 * with a disconnected event. Times come from SystemClock.elapsedRealtime, so wall-clock changes do
 * not affect durations.
 */
package app.analytics2;

import android.os.SystemClock;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

import com.bumptech.glide.d_2;
import com.fenlano.app.data.model.VpnProtocol;
import com.fenlano.app.data.model.WGStealthLevel;

import kotlin.Pair;

import dagger.Lazy;

import java.util.LinkedHashMap;
import java.util.Map;

import vpn.wireguard.KeyExchangeState;

import kotlin.jvm.internal.Intrinsics;

import app.auth.remote.AuthState;

import kotlin.text.StringsKt;

public final class ConnectionTracker {
    public final AnalyticsTracker analytics;
    public final AppPreferences settings;
    /**
     * A Dagger Lazy; the AuthState instance is obtained with get only when a result is reported.
     */
    public final Lazy protocolMove;
    /**
     * elapsedRealtime of the last connect press; non-null means that attempt has not yet succeeded
     * or failed.
     */
    public Long connectStartTime;
    /**
     * elapsedRealtime when the current session started; null means there is no session.
     */
    public Long sessionStartTime;
    public int reconnectCount;
    /**
     * Properties captured at session start and merged into the disconnected event.
     */
    public Object sessionExtras;

    public ConnectionTracker(AnalyticsTracker analytics, AppPreferences appPreferences, Lazy protocolMove) {
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(protocolMove, "protocolMove");
        this.analytics = analytics;
        this.settings = appPreferences;
        this.protocolMove = protocolMove;
        this.sessionExtras = MapsKt.emptyMap();
    }

    /**
     * Protocol and stealth come from the protocol and the settings' stealth level; server is added
     * only when a value is derived from the default server config, and filterNotNull drops the
     * missing server pair.
     */
    public final Map commonProperties(VpnProtocol vpnProtocol) {
        AppPreferences appPreferences = this.settings;
        WGStealthLevel stealth = appPreferences.getWgStealthLevel();
        Pair protocol = new Pair("protocol", d_2.J(vpnProtocol, stealth));
        Pair stealth2 = new Pair("stealth", d_2.P(vpnProtocol, stealth));
        String vpnProtocol2 = d_2.N(appPreferences.getDefaultServerConfig());
        return MapsKt.toMap((java.util.List) ArraysKt.filterNotNull(new Pair[]{protocol, stealth2, vpnProtocol2 != null ? new Pair("server", vpnProtocol2) : null}));
    }

    public final synchronized void onConnectPressed(String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.connectStartTime = SystemClock.elapsedRealtime();
        this.analytics.track("connect_button_pressed", MapsKt.mapOf(new Pair("source", source)));
    }

    public final synchronized void onConnectError(VpnProtocol vpnProtocol, String str) {
        Intrinsics.checkNotNullParameter(vpnProtocol, "protocol");
        trackConnectionFailure(vpnProtocol, str, d_2.k(str), null);
    }

    /**
     * Does nothing without a session. Example: a start at 100000 ms and an end at 165500 ms give
     * session_seconds 65, since integer division drops the remainder; reconnects and extras are
     * then reset for the next session.
     */
    public final void endSession(String reason) {
        Long l = this.sessionStartTime;
        if (l != null) {
            long sessionDuration = l.longValue();
            this.sessionStartTime = null;
            long now = SystemClock.elapsedRealtime();
            AnalyticsTracker analyticsTracker = this.analytics;
            Map mapM = MapsKt.mapOf(new Pair("reason", reason),
                    new Pair("session_seconds", Long.valueOf((now - sessionDuration) / 1000)),
                    new Pair("reconnects", Integer.valueOf(this.reconnectCount)));
            // On a name clash, sessionExtras entries override the fixed keys.
            mapM = MapsKt.plus(mapM, (Map) this.sessionExtras);
            analyticsTracker.track("disconnected", mapM);
            this.reconnectCount = 0;
            this.sessionExtras = MapsKt.emptyMap();
        }
    }

    public final void trackConnectionFailure(VpnProtocol protocol, String s, String failureType, String disconnectCode) {
        // Inside a session a failure ends it with reason "error" instead of sending
        // connection_fail.
        if (this.sessionStartTime != null) {
            this.endSession("error");
            return;
        }
        Long connectStart = this.connectStartTime;
        String failureCode = null;
        // Cleared so that a later start is not reported as connection_success for this attempt.
        this.connectStartTime = null;
        LinkedHashMap map = (LinkedHashMap) MapsKt.toMutableMap(this.commonProperties(protocol));
        map.put("reason", failureType);
        if (disconnectCode != null) {
            map.put("spare_lookup", disconnectCode);
        }
        if (connectStart != null) {
            // Time since the press, e.g. pressed at 5000 ms and failed at 7300 ms gives 2300;
            // absent when there was no press.
            map.put("duration_ms", SystemClock.elapsedRealtime() - connectStart);
        }
        if (s != null && !StringsKt.isBlank(s)) {
            map.put("error_message", s);
        }
        boolean pqEnabled = KeyExchangeState.exchangeEnabled;
        // pq on/off is only added for WireGuard.
        Map quantumSafeProps = VpnProtocol.WIREGUARD == protocol
                ? MapsKt.mapOf(new Pair("pq", pqEnabled ? "on" : "off"))
                : MapsKt.emptyMap();
        map.putAll(quantumSafeProps);

        AnalyticsTracker analyticsTracker = this.analytics;
        analyticsTracker.track("connection_fail", map);

        AuthState authState = (AuthState) this.protocolMove.get();
        WGStealthLevel wgStealthLevel = this.settings.getWgStealthLevel();
        // The reason read back is failureType, passed to AuthState when it is a String, otherwise
        // null; false here contrasts with the true passed from onConnectionStart.
        Object reasonValue = map.get("reason");
        if (reasonValue instanceof String) {
            failureCode = (String) reasonValue;
        }
        authState.report(protocol, wgStealthLevel, false, failureCode);
    }

    /**
     * With a session it ends with the given reason; with only a pending press it counts as a
     * "cancelled" connect error on the settings' current protocol; otherwise nothing is sent.
     */
    public final synchronized void onConnectionStopped(String reason) {
        Object protocol;
        if (this.sessionStartTime != null) {
            this.endSession(reason);
        } else if (this.connectStartTime != null) {
            protocol = this.settings.getProtocol();
            Intrinsics.checkNotNullExpressionValue(protocol, "getCurrentProtocol(...)");
            this.onConnectError((VpnProtocol) protocol, "cancelled");
        }
    }

    public final synchronized void onConnectionStart(VpnProtocol vpnProtocol) {
        Intrinsics.checkNotNullParameter(vpnProtocol, "protocol");

        // A start during a session is a reconnect: only the counter grows, and nothing is sent.
        if (sessionStartTime != null) {
            reconnectCount = reconnectCount + 1;
            return;
        }

        sessionStartTime = SystemClock.elapsedRealtime();
        reconnectCount = 0;
        sessionExtras = d_2.G(vpnProtocol, KeyExchangeState.exchangeStatus);

        var stealth = this.settings.getWgStealthLevel();

        // Non-WireGuard starts are reported to AuthState here with true; this method does not
        // report WireGuard starts.
        if (vpnProtocol != VpnProtocol.WIREGUARD) {
            ((AuthState) this.protocolMove.get()).report(vpnProtocol, stealth, true, null);
        }

        var protocol1 = d_2.J(vpnProtocol, stealth);
        var stealth1 = d_2.P(vpnProtocol, stealth);

        this.analytics.setUserProperties(
                new Pair("protocol", protocol1),
                new Pair("stealth", stealth1));

        // Only a connect started from the button reports a success with its duration
        if (this.connectStartTime != null) {

            long sessionDuration = (this.connectStartTime).longValue();
            this.connectStartTime = null;

            long connectDurationMS = SystemClock.elapsedRealtime() - sessionDuration;
            // Later maps override earlier keys: entries from d_2.H win over duration_ms, which
            // wins over the common properties.
            this.analytics.track("connection_success",
                    MapsKt.plus(MapsKt.plus(this.commonProperties(vpnProtocol),
                    MapsKt.mapOf(new Pair("duration_ms", connectDurationMS))),
                    d_2.H(vpnProtocol, KeyExchangeState.exchangeStatus)));

        }

    }

}
