/*
 * Keeps the account's own membership and seat, the sales flag, crypto picks, a welcome notice and
 * recovery events, each exposed as a read-only flow over a mutable one. The constructor seeds
 * these from AppPreferences. handleStatus then takes each account status reply, merges it with the
 * last stored reply and persists the result. It also remaps picks and server keys for servers that
 * moved, decides recovery and welcome events, and emits the new memberships. publishServers
 * mirrors server labels into StringLookup, and updateEnabled recomputes the static ultraEnabled
 * flag after membership changes.
 */
package app.ultra;

import common.Helpers;
import com.squareup.moshi.JsonAdapter;
import app.analytics2.AppPreferences;
import app.network.api.GsonHolder;
import app.auth.remote.StringLookup;

import android.content.SharedPreferences;

import com.fenlano.app.data.model.response.AccountStatusResponseModel;
import com.fenlano.app.data.model.response.UltraMembership;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class UltraManager {
    /**
     * A static mirror of salesState, written by handleStatus together with the stored
     * "ultra_sales" value.
     */
    public static volatile boolean ultraSales = false;
    /**
     * Written by updateEnabled from the current memberships and pendingRecovery.
     */
    public static volatile boolean ultraEnabled = false;
    /**
     * One Moshi adapter shared by every instance. It decodes the stored "ultra_keys" reply and
     * encodes the merged one, so both directions go through the same model type.
     */
    public static final JsonAdapter<AccountStatusResponseModel> statusCodec = GsonHolder.moshi.adapter(AccountStatusResponseModel.class);
    public final AppPreferences storage;
    public final MutableStateFlow<Memberships> membershipsState;
    public final StateFlow<Memberships> memberships;
    public final MutableStateFlow salesState;
    public final StateFlow sales;
    /**
     * Holds at most one undelivered own membership. With DROP_OLDEST, a newer offer replaces an
     * unread one instead of failing.
     */
    public final BufferedChannel recoveryChannel;
    public final Flow recoveryEvents;
    public final MutableStateFlow welcomeState;
    public final StateFlow welcome;
    public final MutableStateFlow cryptoPicksState;
    public final StateFlow cryptoPicks;
    /**
     * Read by updateEnabled, where it keeps ultraEnabled on. handleStatus clears it as soon as an
     * update carries a seat.
     */
    public boolean pendingRecovery;
    /**
     * Maps an old "ultra-" server key to its replacement each time handleStatus sees a server
     * move. Insertion order is kept, and a repeated old key is overwritten with the newest target.
     */
    public final LinkedHashMap serverKeys;

    public UltraManager(AppPreferences appPreferences) {
        this.storage = appPreferences;
        // The initial memberships come from c_2.C on the preferences. They are published to
        // StringLookup before the flow is built, so the labels match the first emitted value.
        Memberships initial = com.bumptech.glide.c_2.C(appPreferences);
        UltraManager.publishServers(initial);
        MutableStateFlow membershipsFlow = StateFlowKt.MutableStateFlow(initial);
        this.membershipsState = membershipsFlow;
        this.memberships = FlowKt.asStateFlow(membershipsFlow);
        MutableStateFlow salesFlow = StateFlowKt.MutableStateFlow(com.bumptech.glide.c_2.w(appPreferences));
        this.salesState = salesFlow;
        this.sales = FlowKt.asStateFlow(salesFlow);
        // Capacity is one with DROP_OLDEST. receiveAsFlow hands each element to only one
        // collector, unlike the state flows, which give every collector their latest value.
        this.recoveryChannel = (BufferedChannel) ChannelKt.Channel(1, BufferOverflow.DROP_OLDEST, null);
        this.recoveryEvents = FlowKt.receiveAsFlow(this.recoveryChannel);
        MutableStateFlow welcomeFlow = StateFlowKt.MutableStateFlow(null);
        this.welcomeState = welcomeFlow;
        this.welcome = FlowKt.asStateFlow(welcomeFlow);
        // Picks start from the stored string, parsed the same way handleStatus re-reads them after
        // a change.
        MutableStateFlow picksFlow = StateFlowKt.MutableStateFlow(UltraPlanResolver.cryptoPicksFrom(appPreferences.getUltraCryptoPicks()));
        this.cryptoPicksState = picksFlow;
        this.cryptoPicks = FlowKt.asStateFlow(picksFlow);
        this.serverKeys = new LinkedHashMap();
        // Must run last, because it reads membershipsState, assigned above, and pendingRecovery,
        // which is still false here.
        updateEnabled();
    }

    /**
     * Rebuilds the label table, mapping "ultra-" plus the server id to the server label. It takes
     * the own server first, then the seat server, and leaves out servers without a label. For
     * example, an own server with id 7 and label Home gives {ultra-7=Home}. If both servers share
     * an id, the seat label wins, because toMap keeps the last pair.
     */
    public static void publishServers(Memberships memberships) {
        ArrayList servers = kotlin.collections.ArraysKt.filterNotNullTo(new MembershipData[]{memberships.own != null ? memberships.own.server : null,
                memberships.seat != null ? memberships.seat.server : null}, new ArrayList());

        ArrayList arrayList = new ArrayList();

        for (MembershipData server : (ArrayList<MembershipData>) servers) {


            kotlin.Pair entry = null;

            String label = server.label;
            if (label != null) {

                entry = new kotlin.Pair("ultra-".concat(server.id), label);

            }

            if (entry != null) {
                arrayList.add(entry);
            }
        }
        Map labels = kotlin.collections.MapsKt.toMap(arrayList);
        Map current = StringLookup.defaultStrings;
        // Returning early on an unchanged table leaves revision alone, so watchers of revision
        // react only to real label changes.
        if (labels.equals(current)) {
            return;
        }
        StringLookup.defaultStrings = labels;
        // The revision goes up by one after the new table is in place, for example from 4 to 5.
        StringLookup.revision.setValue(Integer.valueOf(((Number) StringLookup.revision.getValue()).intValue() + 1));
    }

    /**
     * ultraEnabled becomes true only when ServerMapper is enabled and either the memberships are
     * seat-only or a recovery is pending. Every other case stores false.
     */
    public final void updateEnabled() {
        boolean enabled;
        if (ServerMapper.isEnabled()) {
            if (((Memberships) this.membershipsState.getValue()).isSeatOnly() || this.pendingRecovery) {
                enabled = true;
                ultraEnabled = enabled;
                return;
            }
        }
        enabled = false;
        ultraEnabled = enabled;
    }

    /**
     * Applies one account status reply and returns false at once when ServerMapper is disabled.
     * For "success" or "trial" it runs the full merge. It returns true only when a moved server's
     * new id belongs to a current membership whose server has no entries. Other statuses only
     * touch the stored recovery key and return false.
     */
    public final boolean handleStatus(String status, UltraMembership ultra, UltraMembership ultraShared, Boolean sales) {
        String keysJson;
        boolean result = false;
        boolean enabled = ServerMapper.isEnabled();
        if (!enabled) {
            return false;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(status, "success") || kotlin.jvm.internal.Intrinsics.areEqual(status, "trial")) {

            AppPreferences appPreferences = this.storage;
            // A null sales value counts as false. The same result goes to preferences, salesState
            // and the static ultraSales, in that order.
            boolean salesOn = kotlin.jvm.internal.Intrinsics.areEqual(sales, Boolean.TRUE);
            Helpers.putBoolean((SharedPreferences) appPreferences.preferences, "ultra_sales", salesOn);
            this.salesState.setValue(Boolean.valueOf(kotlin.jvm.internal.Intrinsics.areEqual(sales, Boolean.TRUE)));
            ultraSales = kotlin.jvm.internal.Intrinsics.areEqual(sales, Boolean.TRUE);


            AccountStatusResponseModel savedStatus = null;
            // The last stored reply gives pickMembership a previous value for each of ultra and
            // ultraShared. When nothing is stored, both previous values are null.
            String savedKeys = ((SharedPreferences) this.storage.preferences).getString("ultra_keys", null);
            if (savedKeys != null) {
                Object decoded;
                // Decoding catches every Throwable and wraps it as a failure result, which is
                // checked just below.
                try {
                    decoded = (AccountStatusResponseModel) statusCodec.fromJson(savedKeys);
                } catch (Throwable e) {
                    decoded = kotlin.ResultKt.createFailure(e);
                }
                // an unreadable stored value counts as no stored value
                if ((decoded instanceof kotlin.Result.Failure)) {
                    decoded = null;
                }
                savedStatus = (AccountStatusResponseModel) decoded;


            }

            UltraMembership ownMembership = UltraPlanResolver.pickMembership(savedStatus != null ? savedStatus.ultra : null, ultra);
            UltraMembership sharedMembership = UltraPlanResolver.pickMembership(savedStatus != null ? savedStatus.ultraShared : null, ultraShared);

            // A snapshot of the state before this reply. The diffs, the welcome checks and the
            // seat-only test below all compare against it, so it must be read before
            // membershipsState is set.
            Memberships memberships = (Memberships) this.membershipsState.getValue();
            Memberships updated = ServerMapper.parseMembershipPair(status, ownMembership, sharedMembership);

            AppPreferences keysStorage = this.storage;
            // When neither membership survives, null is written for "ultra_keys"; otherwise the
            // merged pair is saved.
            if (ownMembership == null && sharedMembership == null) {
                keysJson = null;
            } else {
                JsonAdapter<AccountStatusResponseModel> codec = statusCodec;
                AccountStatusResponseModel savedModel = new AccountStatusResponseModel();
                // The saved model is marked "success" even for a "trial" reply. On read-back, only
                // its ultra and ultraShared fields are used above.
                savedModel.status = "success";
                savedModel.ultra = ownMembership;
                savedModel.ultraShared = sharedMembership;
                keysJson = codec.toJson(savedModel);
            }
            Helpers.putString((SharedPreferences) keysStorage.preferences, "ultra_keys", keysJson);

            // Each diff result is used below as a pair of an old and a new server id.
            // filterNotNullTo drops null results, so an empty list means no pairs.
            kotlin.Pair ownChange = UltraPlanResolver.diff(memberships.own, updated.own);
            kotlin.Pair seatChange = UltraPlanResolver.diff(memberships.seat, updated.seat);
            // A seat pair counts only when the limited flag is the same before and after. A change
            // of flag, or a seat appearing or vanishing, drops the seat pair.
            if (seatChange != null && !kotlin.jvm.internal.Intrinsics.areEqual(memberships.seat == null ? null : Boolean.valueOf(memberships.seat.limited), updated.seat == null ? null : Boolean.valueOf(updated.seat.limited))) {

                seatChange = null;
            }
            ArrayList changes = kotlin.collections.ArraysKt.filterNotNullTo(new kotlin.Pair[]{ownChange, seatChange}, new ArrayList());
            for (kotlin.Pair change : (ArrayList<kotlin.Pair>) changes) {
                String fromId = (String) change.getFirst();
                String toId = (String) change.getSecond();
                // Picks are re-read from storage for every pair, so a second pair sees the result
                // of the first. A pick stored under the old id moves to the new id with its
                // number: {A=3, B=1} with the pair A to C becomes {B=1, C=3}.
                Map picks = UltraPlanResolver.cryptoPicksFrom(this.storage.getUltraCryptoPicks());
                Integer num = (Integer) picks.get(fromId);
                if (num != null) {

                    AppPreferences picksStorage = this.storage;
                    Map remaining = kotlin.collections.MapsKt.toMutableMap(picks);
                    remaining.remove(fromId);
                    int size = remaining.size();
                    Map trimmed;
                    // The three branches only choose a map form for 0, 1 or more remaining
                    // entries. The contents passed to plus are the same in each case.
                    if (size == 0) {
                        trimmed = kotlin.collections.MapsKt.emptyMap();
                    } else if (size != 1) {
                        trimmed = remaining;
                    } else {
                        trimmed = kotlin.collections.MapsKt.toSingletonMap(remaining);
                    }
                    Map updatedPicks = kotlin.collections.MapsKt.plus(trimmed, new kotlin.Pair(toId, num));
                    // The state flow is then set from a fresh read of storage, not from
                    // updatedPicks, so it shows the stored form.
                    Helpers.putString((SharedPreferences) picksStorage.preferences, "ultra_crypto_picks", UltraPlanResolver.cryptoPicksToString(updatedPicks));
                    MutableStateFlow mutableStateFlow = this.cryptoPicksState;
                    Map refreshed = UltraPlanResolver.cryptoPicksFrom(this.storage.getUltraCryptoPicks());
                    mutableStateFlow.setValue(refreshed);
                }
                // Recorded for every pair, whether or not a pick moved.
                LinkedHashMap linkedHashMap = this.serverKeys;
                String key = "ultra-".concat(fromId);
                linkedHashMap.put(key, "ultra-".concat(toId));
            }
            String recoveryFrom = ((SharedPreferences) this.storage.preferences).getString("ultra_recovery_from", null);
            Membership membership = updated.own;
            OptionClickAction action = null;

            MembershipData ownServer = membership == null ? null : membership.server;
            // Only an own server that is ACTIVE and has a recovery key can be matched against the
            // stored "ultra_recovery_from" key. Otherwise membership is set to null here.
            if (ownServer != null && ownServer.state == ServerStatus.ACTIVE && ownServer.recoveryKey != null) {

            } else {
                membership = null;
            }
            // The stored key is kept when there is no stored key, no eligible own server, or the
            // two keys match. A stored key that differs from an eligible server's key is cleared
            // and marks a change, which sends the new own membership to recoveryChannel.
            if (recoveryFrom == null || membership == null || kotlin.jvm.internal.Intrinsics.areEqual(membership.server.recoveryKey, recoveryFrom)) {
                action = new OptionClickAction(recoveryFrom, false);

            } else {
                action = new OptionClickAction(null, true);
            }

            AppPreferences recoveryStorage = this.storage;
            String fromState = action.recoveryFrom;
            Helpers.putString((SharedPreferences) recoveryStorage.preferences, "ultra_recovery_from", fromState);
            if (action.changed && updated.own != null) {
                this.recoveryChannel.offer(updated.own);

            }
            // A pending recovery ends as soon as any seat arrives. The welcome notice is removed
            // only if it is flagged dismissOnSeat.
            if (this.pendingRecovery && updated.seat != null) {
                this.pendingRecovery = false;
                WelcomeInfo textSource = (WelcomeInfo) this.welcomeState.getValue();
                if (textSource != null && textSource.dismissOnSeat) {
                    this.welcomeState.setValue(null);
                }
            }
            // Labels are published before the new memberships are emitted, so collectors of
            // memberships see matching strings.
            publishServers(updated);
            this.membershipsState.setValue(updated);
            Membership previousSeat = memberships.seat;

            String welcomeOwed = null;

            // The previous seat counts as lost only when the new seat id differs, or there is no
            // new seat, and no pair starts at that seat's id, because a moved seat is not a loss.
            if (previousSeat != null && !kotlin.jvm.internal.Intrinsics.areEqual(updated.seat != null ? updated.seat.server.id : null, previousSeat.server.id)) {
                if (!changes.isEmpty()) {
                    Iterator iterator = changes.iterator();

                    while (iterator.hasNext()) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(((kotlin.Pair) iterator.next()).getFirst(), previousSeat.server.id)) {
                            previousSeat = null;
                            break;
                        }
                    }
                }
            } else {
                previousSeat = null;
            }

            // The lost-seat notice is skipped when the previous state was seat-only.
            if (previousSeat != null && !memberships.isSeatOnly()) {
                this.welcomeState.setValue(new WelcomeInfo(previousSeat.server.name, false));
            }
            Membership newSeat = updated.seat;
            if (newSeat != null) {
                String seatId = newSeat.server.id;
                // A new seat id owes a welcome, stored under "ultra_welcome_owed", unless some
                // pair ends at that id, which marks a move rather than a fresh seat. An unchanged
                // seat id owes nothing and leaves the stored value alone.
                if (!seatId.equals(memberships.seat != null ? memberships.seat.server.id : null)) {
                    welcomeOwed = seatId;
                    if (!changes.isEmpty()) {
                        Iterator seatIterator = changes.iterator();

                        while (seatIterator.hasNext()) {
                            if (kotlin.jvm.internal.Intrinsics.areEqual(((kotlin.Pair) seatIterator.next()).getSecond(), seatId)) {
                                welcomeOwed = null;
                                break;
                            }
                        }
                    }

                }

                if (welcomeOwed != null) {
                    Helpers.putString((SharedPreferences) this.storage.preferences, "ultra_welcome_owed", welcomeOwed);
                }
            }


            // Runs after membershipsState and pendingRecovery are final for this reply, because it
            // reads both.
            updateEnabled();
            // Checks each pair's new id against the server id of the own and the seat membership,
            // looking for a server whose entries list is empty. The first match returns true, and
            // going through every pair without a match returns false.
            if (!changes.isEmpty()) {

                Iterator changeIterator = changes.iterator();
                while (true) {
                    if (!changeIterator.hasNext()) {
                        return false;
                    }
                    String movedTo = (String) ((kotlin.Pair) changeIterator.next()).getSecond();

                    ArrayList owned = kotlin.collections.ArraysKt.filterNotNullTo(new Membership[]{updated.own, updated.seat}, new ArrayList());
                    if (owned.isEmpty()) {
                        continue;
                    } else {
                        Iterator ownedIterator = owned.iterator();

                        while (true) {
                            if (!ownedIterator.hasNext()) {
                                break;
                            }
                            Membership candidate = (Membership) ownedIterator.next();
                            if (candidate.server.id.equals(movedTo) && candidate.server.entries.isEmpty()) {
                                return true;
                            }
                        }
                    }
                }
            }
        } else {
            // Covers any other non-null status except "error" and "socket_error". A stored
            // recovery key is rewritten unchanged. If none is stored, the value comes from the
            // current own server: null without an own membership, and an empty string when that
            // server has no recovery key.
            if (status != null && !status.equals("error") && !status.equals("socket_error")) {

                AppPreferences statusStorage = this.storage;
                String storedFrom = ((SharedPreferences) statusStorage.preferences).getString("ultra_recovery_from", null);

                Memberships currentMemberships = (Memberships) this.membershipsState.getValue();

                String newRecoveryFrom = storedFrom == null
                        ? (currentMemberships.own == null ? null
                                : (currentMemberships.own.server.recoveryKey == null ? "" : currentMemberships.own.server.recoveryKey))
                        : storedFrom;

                Helpers.putString((SharedPreferences) statusStorage.preferences, "ultra_recovery_from", newRecoveryFrom);

            }
        }


        // result is never reassigned, so every path that reaches this line returns false.
        return result;
    }

}
