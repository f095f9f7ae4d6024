/*
 * Handles values emitted by VpnViewModel's flows; kind sets how each emitted object is cast and
 * handled. Kinds 0 and 3 adopt a newly emitted server as the selection, and kind 1 stores the port
 * config. Kind 2 reconciles the selected and default servers with freshly fetched dedicated IPs
 * and may reconnect. Kinds 4 and 5 turn reported dedicated IPs into notices and clear them from
 * stored state, and any other kind signs out when a true flag arrives. Every branch works on the
 * owner's selectedServer, repository and connection state, and returns Unit.
 */
package app.connection2;

import app.auth.remote.ConnectUtils;
import app.auth.remote.DedicatedServers;
import app.auth.remote.IdleState;
import app.auth.remote.ServerChoice;
import app.auth.remote.SessionRepository;
import app.auth.remote.StoredChoice;
import app.auth.remote.StringLookup;
import app.analytics2.AppPreferences;
import app.analytics2.PortConfig;
import app.server.rpc.IllegalStateError;
import app.ultra.Membership;
import app.ultra.Memberships;
import app.ultra.UltraManager;
import app.vpn.ui.VpnUtils;

import android.content.Context;

import bidi.HtmlFormatter;

import com.fenlano.app.data.model.response.DedicatedIp;
import com.fenlano.app.data.model.response.ServerConfig;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import logging.AppLogger;

import text.Interpolation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class ServerConfigCollector implements FlowCollector {

    /**
     * Fixed at construction, so every value given to one instance goes through the same branch of
     * emit.
     */
    public final int kind;
    public final VpnViewModel owner;

    public ServerConfigCollector(VpnViewModel viewModel, int i) {
        this.kind = i;
        this.owner = viewModel;
    }

    /**
     * obj is cast without any check, so a value of the wrong type for this kind throws
     * ClassCastException.
     */
    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:

                ServerConfig config = (ServerConfig) obj;
                VpnViewModel vpnViewModel = this.owner;
                // A null config is ignored and the current selection stays.
                if (config != null) {
                    String hostname = config.getHostname();
                    MutableStateFlow mutableStateFlow = vpnViewModel.selectedServer;
                    ServerConfig serverConfig = (ServerConfig) mutableStateFlow.getValue();
                    // The config is emitted into selectedServer only when the r5.i_2.a test on the
                    // two hostnames fails; a null current selection is tested as a null hostname.
                    // Unlike kind 3, nothing is saved to the repository here.
                    if (!r5.i_2.a(hostname, serverConfig != null ? serverConfig.getHostname() : null)) {
                        mutableStateFlow.emit(config, continuation);
                    }
                }
                return Unit.INSTANCE;

            case 1:

                vpnViewModel = this.owner;
                // Replaces connectionInfo with the incoming port config with no comparison.
                vpnViewModel.connectionInfo.setValue((PortConfig) obj);
                return Unit.INSTANCE;

            case 2:

                // The triple carries the fetched dedicated IPs, a second list that is passed on to
                // ListRequestRunner and pickServer, and the port config whose port is used when
                // picking.
                Triple triple = (Triple) obj;
                VpnViewModel vpnViewModel2 = this.owner;
                List fetched = (List) triple.getFirst();
                List list = (List) triple.getSecond();
                PortConfig portConfig = (PortConfig) triple.getThird();
                int i = portConfig.port;
                IdleState idleState = IdleState.INSTANCE;
                MutableStateFlow mutableStateFlow2 = vpnViewModel2.connectionState;
                StateFlow stateFlow2 = vpnViewModel2.ultraServers;
                UltraManager ultraManager = vpnViewModel2.ultraManager;
                MutableStateFlow mutableStateFlow3 = vpnViewModel2.selectedServer;
                ServerConfig serverConfig2 = (ServerConfig) mutableStateFlow3.getValue();
                SessionRepository sessionRepository = vpnViewModel2.repository;
                // Read once up front, so later checks against the default see its value from
                // before any saveDefaultServer call in this emission.
                ServerConfig defaultServerConfig = sessionRepository.prefs.getDefaultServerConfig();
                Iterable iterable = (Iterable) vpnViewModel2.dedicatedServers.getValue();
                // Gathers the ids of the owner's dedicatedServers; dedicatedState below receives
                // them as the known ids.
                ArrayList arrayList = new ArrayList(e5.l_2.d0(iterable));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    arrayList.add(((DedicatedIp) it.next()).id);
                }
                // a recommended ultra server matching the owned membership of the selected server
                Iterator it2 = ((Iterable) vpnViewModel2.recommendedServers.getValue()).iterator();
                Object next;
                while (true) {
                    if (!it2.hasNext()) {
                        next = null;
                        break;
                    }
                    next = it2.next();
                    DedicatedIp dedicatedIp = (DedicatedIp) next;
                    Membership membership = ((Memberships) ultraManager.membershipsState.getValue()).owned;
                    String str = membership != null ? membership.server.dedicatedId : null;
                    // Only the isUltraId part depends on the candidate. Whenever the owned
                    // membership's dedicatedId is non-null and passes the test against the
                    // selection's dedicatedId, the first recommended IP with an ultra id is taken.
                    // A missing membership or id never matches.
                    if (str != null && r5.i_2.a(serverConfig2 != null ? serverConfig2.getDedicatedId() : null, str) && VpnUtils.isUltraId(dedicatedIp.id)) {
                        break;
                    }
                }
                DedicatedIp dedicatedIp2 = (DedicatedIp) next;
                // A recommended match settles the emission: it is converted, saved as the default
                // and made the selection. None of the later paths run, and no reconnect happens.
                if (dedicatedIp2 != null) {
                    ServerConfig serverConfig3 = DedicatedServers.toServerConfig(dedicatedIp2);
                    sessionRepository.saveDefaultServer(serverConfig3);
                    mutableStateFlow3.h(serverConfig3);
                } else {
                    String dedicatedId = serverConfig2 != null ? serverConfig2.getDedicatedId() : null;
                    // Otherwise the selection's dedicatedId is looked up in
                    // ultraManager.serverKeys, and the key found is searched for among the fetched
                    // ids. A null selection, id or key skips the search.
                    String str2 = dedicatedId != null ? (String) ultraManager.serverKeys.get(dedicatedId) : null;
                    DedicatedIp dedicatedIp3 = null;
                    if (str2 != null) {
                        for (Object fetchedItem : fetched) {
                            if (r5.i_2.a(((DedicatedIp) fetchedItem).id, str2)) {
                                dedicatedIp3 = (DedicatedIp) fetchedItem;
                                break;
                            }
                        }
                    }
                    // When the key names a fetched IP, the ultra server with the same dedicatedId
                    // lends its owner name to withUltraSeat. A null result from withUltraSeat
                    // keeps the plain config.
                    if (dedicatedIp3 != null) {
                        ServerConfig serverConfig4 = DedicatedServers.toServerConfig(dedicatedIp3);
                        ServerConfig serverConfig5 = null;
                        Iterator it3 = ((Iterable) stateFlow2.getValue()).iterator();
                        while (it3.hasNext()) {
                            ServerConfig ultraServer = (ServerConfig) it3.next();
                            if (r5.i_2.a(ultraServer.getDedicatedId(), serverConfig4.getDedicatedId())) {
                                serverConfig5 = ultraServer;
                                break;
                            }
                        }
                        if (serverConfig5 != null) {
                            ServerConfig withUltraSeat = serverConfig4.withUltraSeat(serverConfig5.getUltraOwnerName());
                            if (withUltraSeat != null) {
                                serverConfig4 = withUltraSeat;
                            }
                        }
                        sessionRepository.saveDefaultServer(serverConfig4);
                        mutableStateFlow3.h(serverConfig4);
                        // A reconnect happens only when the state is not DISCONNECTED: the old
                        // session is recorded as a user disconnect, then the new selection is
                        // connected.
                        if (((ConnectionState) mutableStateFlow2.getValue()) != ConnectionState.DISCONNECTED) {
                            vpnViewModel2.trackUserDisconnect();
                            vpnViewModel2.connectSelected(true);
                        }
                    } else {
                        // With no key match, dedicatedState classifies the selection against
                        // fetched and the known ids. ServerChoice, StoredChoice and the idle state
                        // are the only results handled; anything else throws IllegalStateError.
                        ConnectUtils dedicatedState = DedicatedServers.dedicatedState(serverConfig2, fetched, arrayList);
                        if (dedicatedState instanceof ServerChoice) {
                            ServerConfig serverConfig6 = null;
                            Iterator it4 = ((Iterable) stateFlow2.getValue()).iterator();
                            while (it4.hasNext()) {
                                ServerConfig ultraServer = (ServerConfig) it4.next();
                                if (r5.i_2.a(ultraServer.getDedicatedId(), ((ServerChoice) dedicatedState).server.getDedicatedId())) {
                                    serverConfig6 = ultraServer;
                                    break;
                                }
                            }
                            ServerConfig chosenServer = ((ServerChoice) dedicatedState).server;
                            if (serverConfig6 != null) {
                                ServerConfig seated = chosenServer.withUltraSeat(serverConfig6.getUltraOwnerName());
                                if (seated != null) {
                                    chosenServer = seated;
                                }
                            }
                            // z is true when the hostname or the WgPublicKey differs from the
                            // current selection. For example, the same hostname with a different
                            // key still counts as moved.
                            boolean z = !r5.i_2.a(serverConfig2 != null ? serverConfig2.getHostname() : null, chosenServer.getHostname()) || !r5.i_2.a(serverConfig2 != null ? serverConfig2.getWgPublicKey() : null, chosenServer.getWgPublicKey());
                            // The choice is saved only when it shares the stored default's
                            // dedicatedId, so a default for another server is left to the check
                            // after this block. The selection is updated either way.
                            if (r5.i_2.a(defaultServerConfig != null ? defaultServerConfig.getDedicatedId() : null, chosenServer.getDedicatedId())) {
                                sessionRepository.saveDefaultServer(chosenServer);
                            }
                            mutableStateFlow3.h(chosenServer);
                            if (z && ((ConnectionState) mutableStateFlow2.getValue()) != ConnectionState.DISCONNECTED) {
                                AppLogger.INSTANCE.info("Personal VPN moved to a new server, reconnecting");
                                vpnViewModel2.trackUserDisconnect();
                                vpnViewModel2.connectSelected(true);
                            }
                        } else if (dedicatedState instanceof StoredChoice) {
                            // A runner is handed to BuildersKt.c only when the list is non-empty
                            // and pendingDedicatedId differs from the selection's dedicatedId. The
                            // id is recorded first, so repeated emissions for the same server
                            // start no second ListRequestRunner.
                            if (!list.isEmpty() && !r5.i_2.a(vpnViewModel2.pendingDedicatedId, serverConfig2 != null ? serverConfig2.getDedicatedId() : null)) {
                                vpnViewModel2.pendingDedicatedId = serverConfig2 != null ? serverConfig2.getDedicatedId() : null;
                                BuildersKt.c(androidx.lifecycle.W.h(vpnViewModel2), null, new ListRequestRunner(vpnViewModel2, dedicatedState, list, i, null), 3);
                            }
                            // Returning here skips the default-server check below for this
                            // emission.
                            return Unit.INSTANCE;
                        } else if (!dedicatedState.equals(idleState)) {
                            throw new IllegalStateError(6);
                        }
                        // This is reached after ServerChoice or the idle state. When the stored
                        // default has a dedicatedId unlike the selection's, the default is
                        // classified on its own against fetched, with e5.s_2.m_3 as the id list.
                        if ((defaultServerConfig != null ? defaultServerConfig.getDedicatedId() : null) != null && !r5.i_2.a(defaultServerConfig.getDedicatedId(), serverConfig2 != null ? serverConfig2.getDedicatedId() : null)) {
                            ConnectUtils dedicatedState2 = DedicatedServers.dedicatedState(defaultServerConfig, fetched, e5.s_2.m_3);
                            if (dedicatedState2 instanceof ServerChoice) {
                                sessionRepository.saveDefaultServer(((ServerChoice) dedicatedState2).server);
                            } else if (dedicatedState2 instanceof StoredChoice) {
                                // When the default comes back as a StoredChoice, the current
                                // selection is saved in its place. If there is no selection,
                                // pickServer with the current port and the list is tried, and
                                // nothing is saved when that also gives null.
                                if (serverConfig2 == null) {
                                    serverConfig2 = DedicatedServers.pickServer(portConfig.port, null, list);
                                }
                                if (serverConfig2 != null) {
                                    sessionRepository.saveDefaultServer(serverConfig2);
                                }
                            } else if (!dedicatedState2.equals(idleState)) {
                                throw new IllegalStateError(6);
                            }
                        }
                    }
                }
                return Unit.INSTANCE;

            case 3:

                ServerConfig config2 = (ServerConfig) obj;
                VpnViewModel vpnViewModel3 = this.owner;
                // Unlike kind 0, this compares dedicatedIds and saves the config as the default
                // before selecting it; null is ignored.
                if (config2 != null) {
                    MutableStateFlow mutableStateFlow4 = vpnViewModel3.selectedServer;
                    ServerConfig serverConfig8 = (ServerConfig) mutableStateFlow4.getValue();
                    if (!r5.i_2.a(serverConfig8 != null ? serverConfig8.getDedicatedId() : null, config2.getDedicatedId())) {
                        vpnViewModel3.repository.saveDefaultServer(config2);
                        mutableStateFlow4.h(config2);
                    }
                }
                return Unit.INSTANCE;

            case 4:

                List list2 = (List) obj;
                VpnViewModel vpnViewModel4 = this.owner;
                // An empty list does nothing. Otherwise each reported IP is announced, then
                // removed from the pending ids and from serverListFlow.
                if (!list2.isEmpty()) {
                    Iterator it5 = list2.iterator();
                    while (it5.hasNext()) {
                        ServerConfig serverConfig9 = DedicatedServers.toServerConfig((DedicatedIp) it5.next());
                        // Ultra servers go to navigationEvents. The rest become a notice that
                        // wraps the connection label with HtmlFormatter, using an empty label when
                        // none is available.
                        if (VpnUtils.isUltraId(serverConfig9.getDedicatedId())) {
                            vpnViewModel4.navigationEvents.r(serverConfig9);
                        } else {
                            String label = DedicatedServers.connectionLabel(serverConfig9);
                            if (label == null) {
                                label = "";
                            }
                            // Flags 16 keep the config on the notice and make it dismissible but
                            // not persistent.
                            vpnViewModel4.snackbarMessages.r(new ServerNotice(vpnViewModel4.app.getString(2131951898, HtmlFormatter.getInstance().wrap(label)), vpnViewModel4.app.getString(2131951899), serverConfig9, 16));
                        }
                    }
                    SessionRepository sessionRepository2 = vpnViewModel4.repository;
                    AppPreferences appPreferences = sessionRepository2.prefs;
                    Set dedicatedPendingIds = appPreferences.getDedicatedPendingIds();
                    ArrayList arrayList2 = new ArrayList(e5.l_2.d0(list2));
                    Iterator it6 = list2.iterator();
                    while (it6.hasNext()) {
                        arrayList2.add(((DedicatedIp) it6.next()).id);
                    }
                    // the ids just reported are no longer pending
                    Set reportedIds = e5.j.D0(e5.j.i0(arrayList2));
                    Set remainingIds;
                    // With no reported ids the pending set is saved unchanged. Otherwise only
                    // pending ids absent from the reported set are kept, in the pending set's
                    // iteration order. For example, pending {a, b, c} with b reported saves {a,
                    // c}.
                    if (reportedIds.isEmpty()) {
                        remainingIds = e5.j.D0(dedicatedPendingIds);
                    } else {
                        LinkedHashSet keptIds = new LinkedHashSet();
                        for (Object pendingId : dedicatedPendingIds) {
                            if (!reportedIds.contains(pendingId)) {
                                keptIds.add(pendingId);
                            }
                        }
                        remainingIds = keptIds;
                    }
                    appPreferences.saveDedicatedPendingIds(remainingIds);
                    MutableStateFlow mutableStateFlow5 = sessionRepository2.serverListFlow;
                    Iterable list4 = (Iterable) mutableStateFlow5.getValue();
                    // An entry is kept only when no reported item's id passes the test against its
                    // own id, and the filtered copy replaces the flow's value.
                    ArrayList destination = new ArrayList();
                    for (Object item : list4) {
                        DedicatedIp pendingIp = (DedicatedIp) item;
                        boolean reported = false;
                        for (Object reportedItem : list2) {
                            if (r5.i_2.a(((DedicatedIp) reportedItem).id, pendingIp.id)) {
                                reported = true;
                                break;
                            }
                        }
                        if (!reported) {
                            destination.add(item);
                        }
                    }
                    mutableStateFlow5.setValue(destination);
                }
                return Unit.INSTANCE;

            case 5:

                List list5 = (List) obj;
                VpnViewModel vpnViewModel5 = this.owner;
                if (!list5.isEmpty()) {
                    HtmlFormatter html = HtmlFormatter.getInstance();
                    Membership membership2 = ((Memberships) vpnViewModel5.ultraManager.membershipsState.getValue()).owned;
                    String str3 = membership2 != null ? membership2.server.dedicatedId : null;
                    ArrayList arrayList3 = new ArrayList();
                    Iterator it7 = list5.iterator();
                    while (it7.hasNext()) {
                        Object item2 = it7.next();
                        DedicatedIp dedicatedIp4 = (DedicatedIp) item2;
                        String id = dedicatedIp4.id;
                        ServerConfig serverConfig10 = (ServerConfig) vpnViewModel5.selectedServer.getValue();
                        // IPs matching the current selection, the pending id or the owned
                        // membership's server are skipped, so no notice is raised for a server
                        // already chosen or in hand.
                        if (!r5.i_2.a(id, serverConfig10 != null ? serverConfig10.getDedicatedId() : null) && !r5.i_2.a(dedicatedIp4.id, vpnViewModel5.pendingDedicatedId) && !r5.i_2.a(dedicatedIp4.id, str3)) {
                            arrayList3.add(item2);
                        }
                    }
                    Iterator it8 = arrayList3.iterator();
                    while (it8.hasNext()) {
                        DedicatedIp dedicatedIp5 = (DedicatedIp) it8.next();
                        SendChannel sendChannel = vpnViewModel5.snackbarMessages;
                        Context context = vpnViewModel5.app;
                        // The label comes from StringLookup first. Failing that, it is the country
                        // upper-cased with Locale.ROOT, so casing does not depend on the device
                        // locale, optionally followed by a space and the ip. After that comes the
                        // title, and finally an empty string.
                        String lookup = StringLookup.lookup(dedicatedIp5.id, false);
                        if (lookup == null) {
                            if (dedicatedIp5.country != null) {
                                String trimmed = y5.i_2.j0(dedicatedIp5.country).toString();
                                if (trimmed != null) {
                                    String upperCase = trimmed.toUpperCase(Locale.ROOT);
                                    // An empty country string counts as no label and falls through
                                    // to the title.
                                    if (upperCase.length() <= 0) {
                                        upperCase = null;
                                    }
                                    if (upperCase != null) {
                                        String str4 = dedicatedIp5.ip;
                                        if (str4 != null) {
                                            // The ip is left off when the y5.i_2.U test on it
                                            // passes or the status is exactly "pending". A pending
                                            // entry therefore shows only its country.
                                            if (y5.i_2.U(str4) || r5.i_2.a(dedicatedIp5.status, "pending")) {
                                                str4 = null;
                                            }
                                            if (str4 != null) {
                                                upperCase = Interpolation.format(upperCase, " ", str4);
                                            }
                                        }
                                        lookup = upperCase;
                                    } else {
                                        lookup = dedicatedIp5.title;
                                    }
                                } else {
                                    lookup = dedicatedIp5.title;
                                }
                            } else {
                                lookup = dedicatedIp5.title;
                            }
                        }
                        if (lookup == null) {
                            lookup = "";
                        }
                        // Flags 8 drop any config and leave the notice dismissible and persistent,
                        // with an empty title.
                        sendChannel.r(new ServerNotice(context.getString(2131951890, html.wrap(lookup)), "", null, 8));
                    }
                    // Cleared after the notices, even when every IP was filtered out.
                    vpnViewModel5.repository.extraDedicatedIpsFlow.setValue(e5.s_2.m_3);
                }
                return Unit.INSTANCE;

            default:

                // Only true acts: errorMessage gets a string resource id, and signOut receives a
                // ResetAction of kind 1, which also sets DeviceUtils.activeState to false. False
                // does nothing.
                if (((Boolean) obj).booleanValue()) {
                    AppLogger.INSTANCE.info("D-232: this TV's device login was signed out; signing out");
                    this.owner.errorMessage = new Integer(2131952579);
                    this.owner.signOut(new ResetAction(this.owner, 1));
                }
                return Unit.INSTANCE;
        }
    }
}
