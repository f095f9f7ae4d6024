/*
 * Runs one check of whether a logged-in user should be moved from OpenVPN to WireGuard at maximum
 * stealth. It upper-cases the device and server country codes and keeps only valid two-letter
 * ones. It builds Rules from the remote network prefs, made of an enable flag, a share and skip
 * keys, then tests the current stage, protocol and skip keys. When the install's bucket is below
 * the share, it saves the previous stealth level, switches protocol through AuthState, commits the
 * move stage, failure count and moved flag, and logs analytics. Otherwise it only tags the user as
 * kept.
 */
package app.auth.remote;

import android.content.SharedPreferences;

import com.fenlano.app.data.model.VpnProtocol;
import com.fenlano.app.data.model.WGStealthLevel;
import com.fenlano.app.data.model.response.NetworkPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import app.version.MultiTypeHolder;

/**
 * The inputs live in final fields, and create copies them into a new instance for each start, so
 * the same job can be launched more than once.
 */
public final class ProtocolMoveJob extends SuspendLambda implements Function2 {
    public final AuthState authState;
    public final NetworkPrefs networkPrefs;
    public final boolean moveAllowed;
    public final String countryCode;
    public final String serverCountry;
    public final boolean personal;

    public ProtocolMoveJob(AuthState authState, NetworkPrefs networkPrefs, boolean moveAllowed, String countryCode,
            String serverCountry, boolean personal, Continuation completion) {
        super(2, completion);
        this.authState = authState;
        this.networkPrefs = networkPrefs;
        this.moveAllowed = moveAllowed;
        this.countryCode = countryCode;
        this.serverCountry = serverCountry;
        this.personal = personal;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ProtocolMoveJob(this.authState, this.networkPrefs, this.moveAllowed, this.countryCode,
                this.serverCountry, this.personal, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The body has no suspension points, so invoke runs it straight through on a fresh copy
        // and always returns Unit.
        ProtocolMoveJob job = (ProtocolMoveJob) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.c_2.J(result);
        ArrayList codes = e5.i_2.O(new String[]{this.countryCode, this.serverCountry});
        ArrayList normalized = new ArrayList<>(e5.l_2.d0(codes));
        for (String code : (ArrayList<String>) codes) {
            String trimmed = y5.i_2.j0(code).toString();
            // Locale.ROOT keeps the upper-casing independent of the device locale, so "us" always
            // becomes "US".
            Locale locale = Locale.ROOT;
            String upper = trimmed.toUpperCase(locale);
            normalized.add(upper);
        }

        // Keep only two-letter A-Z country codes
        ArrayList countries = new ArrayList<>();
        Iterator iterator = normalized.iterator();
        outer: while (true) {
            boolean hasNext = iterator.hasNext();
            int index = 0;
            if (!hasNext) {
                break;
            }
            Object candidate = iterator.next();
            String code = (String) candidate;
            // Only two characters from 'A' to 'Z' pass, since '[' is the character right after
            // 'Z'. For example "GB" is kept, while "G1" and "USA" are dropped.
            if (code.length() == 2) {
                for (; index < code.length(); index++) {
                    char letter = code.charAt(index);
                    if ('A' > letter || letter >= '[') {
                        continue outer;
                    }
                }
                countries.add(candidate);
            }
        }

        Set countrySet = e5.j.D0(countries);
        AuthState state = this.authState;
        MultiTypeHolder analytics = state.analytics;
        AppPreferences appPrefs = state.appPrefs;
        SharedPreferences preferences = (SharedPreferences) appPrefs.preferences;
        // The move goes ahead only when the stage is NONE, moves are allowed and the user is
        // logged in; otherwise the job ends at once.
        state.updateState();
        if (state.stage() == MoveStage.NONE && this.moveAllowed && appPrefs.isLoggedIn()) {
            NetworkPrefs networkPrefs = this.networkPrefs;
            Rules rules = null;
            // Rules exist only when the prefs, the enable flag and the share are all non-null. If
            // any of them is missing, rules stays null and nothing changes.
            if (networkPrefs != null) {
                Boolean protocolMove = networkPrefs.getProtocol_move_android();
                if (protocolMove != null) {
                    boolean enabled = protocolMove;
                    Integer shareValue = networkPrefs.getProtocol_move_android_share();
                    if (shareValue != null) {
                        int share = com.bumptech.glide.d_2.i(shareValue, 0, 100);
                        Iterable skipList = networkPrefs.getProtocol_move_android_skip();
                        Iterable skipItems = skipList == null ? e5.s_2.m_3 : skipList;
                        ArrayList trimmedSkips = new ArrayList<>();
                        for (String skip : (Iterable<String>) skipItems) {
                            String trimmed;
                            // Null entries, and entries that come out empty, are dropped before
                            // normalizing.
                            if (skip == null || (trimmed = y5.i_2.j0(skip).toString()) == null || trimmed.length() <= 0) {
                                trimmed = null;
                            }
                            if (trimmed != null) {
                                trimmedSkips.add(trimmed);
                            }
                        }
                        // Country codes are compared upper case, other skip keys lower case
                        ArrayList normalizedSkips = new ArrayList<>(e5.l_2.d0(trimmedSkips));
                        for (String skip : (ArrayList<String>) trimmedSkips) {
                            String normalizedSkip;
                            // For example "gb" becomes "GB", while "Chosen" becomes "chosen" and
                            // so matches the literal key checked below.
                            if (skip.length() == 2) {
                                Locale locale = Locale.ROOT;
                                normalizedSkip = skip.toUpperCase(locale);
                            } else {
                                Locale locale = Locale.ROOT;
                                normalizedSkip = skip.toLowerCase(locale);
                            }
                            normalizedSkips.add(normalizedSkip);
                        }
                        Set skipSet = e5.j.D0(normalizedSkips);
                        rules = new Rules(enabled, share, skipSet);
                    }
                }
            }

            if (rules != null) {
                int share = rules.share;
                boolean hasChosenProtocol = preferences.contains("PREF_KEY_CURRENT_PROTOCOL");
                VpnProtocol protocol = appPrefs.getCurrentProtocol();
                MoveStage stage = state.stage();
                Set skip = rules.skip;
                // A user who has saved a protocol is left alone when "chosen" is listed. A
                // personal user is left alone when "personal" is listed. The stage is checked
                // again here because rules were read after the first check.
                if (rules.on && stage == MoveStage.NONE && protocol == VpnProtocol.OPENVPN
                        && (!hasChosenProtocol || !skip.contains("chosen")) && (!this.personal || !skip.contains("personal"))) {
                    skipCheck: {
                        // If any normalized country is a skip key, the job returns without moving
                        // or tagging. An empty country set never blocks the move.
                        if (!countrySet.isEmpty()) {
                            Iterator countryIterator = countrySet.iterator();
                            do {
                                if (!countryIterator.hasNext()) {
                                    break skipCheck;
                                }
                            } while (!skip.contains((String) countryIterator.next()));
                            return Unit.INSTANCE;
                        }
                    }

                    String installId = appPrefs.getInstallId();
                    int bucket = ProtocolMoveHelper.bucketOf(installId);
                    // For example bucket 37 moves with share 40 and is kept with share 30; a share
                    // of 0 moves no one.
                    if (bucket < share) {
                        // The level is saved before the switch, so it records the stealth level
                        // that was in effect before this move.
                        String previousLevel = appPrefs.getStealthLevel().name();
                        // Each write uses commit, which writes synchronously, so every value is
                        // stored before the next step runs.
                        preferences.edit().putString("protocol_move_previous_level", previousLevel).commit();
                        state.switchProtocol.invoke(VpnProtocol.WIREGUARD, WGStealthLevel.MAX);
                        preferences.edit().putString("protocol_move_stage", "PENDING").commit();
                        preferences.edit().putInt("protocol_move_failures", 0).commit();
                        preferences.edit().putBoolean("protocol_moved", true).commit();
                        e6.b_2.a.f("T-226: moved from OpenVPN to WireGuard Stealth (bucket %d, share %d)", bucket, share);
                        Map params = ProtocolMoveHelper.migrationParams("openvpn", "amneziawg", hasChosenProtocol, "move", bucket, share);
                        ((AnalyticsTracker) analytics.tracker).logEvent("protocol_migrated", params);
                        Pair[] properties = new Pair[2];
                        properties[0] = new Pair("protocol", "amneziawg");
                        Boolean stealth = Boolean.TRUE;
                        properties[1] = new Pair("stealth", stealth);
                        analytics.setUserProperties(properties);
                        state.updateState();
                    } else {
                        // A user outside the share only gets the "kept" property. No preference
                        // changes, so a later run makes the same check again.
                        analytics.setUserProperties(new Pair("protocol_arm", "kept"));
                    }
                }
            }
        }

        return Unit.INSTANCE;
    }
}
