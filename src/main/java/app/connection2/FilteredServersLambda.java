/*
 * Combines several flow values into one result for VpnViewModel, with kind choosing between two
 * combiners. Kind 0 packs the fetched list and the memberships' active IPs, the second list and
 * the port config into the Triple that ServerConfigCollector kind 2 unpacks. Kind 1 resolves
 * favourites to concrete server configs for the current port. l builds a fresh instance, stores
 * its arguments in fields and runs invokeSuspend on it at once.
 */
package app.connection2;

import app.analytics2.PortConfig;
import app.auth.remote.DedicatedServers;
import app.ultra.Memberships;
import app.vpn.ui.VpnUtils;

import com.fenlano.app.data.model.FavouriteServer;
import com.fenlano.app.data.model.response.ServerConfig;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class FilteredServersLambda extends SuspendLambda implements q5.s_2 {

    public final int kind;
    public Object extra;
    public List list;
    public PortConfig portConfig;
    public List otherList;

    public FilteredServersLambda(int i, Continuation continuation, int i2) {
        super(i, continuation);
        this.kind = i2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Triple triple;
        switch (this.kind) {
            case 0:
                com.bumptech.glide.c_2.J(obj);
                List list = this.list;
                Memberships memberships = (Memberships) this.extra;
                List list2 = this.otherList;
                PortConfig portConfig = this.portConfig;
                // The first slot is e5.j.t0 applied to list and to the active IPs taken from the
                // second component of the memberships pair.
                triple = new Triple(e5.j.t0(list, DedicatedServers.activeIps((List) VpnUtils.toMembershipPair(memberships).getSecond())), list2, portConfig);
                return triple;
            default:
                com.bumptech.glide.c_2.J(obj);
                List list3 = this.list;
                List list4 = this.otherList;
                PortConfig portConfig2 = this.portConfig;
                List list5 = (List) this.extra;
                // An empty first list is replaced by otherList, so favourites are matched against
                // the fallback list when the primary one is empty.
                if (list3.isEmpty()) {
                    list3 = list4;
                }
                ArrayList arrayList = new ArrayList();
                for (Object obj2 : list5) {
                    Iterable iterable = (List) list3;
                    ArrayList arrayList2 = new ArrayList();
                    for (Object obj3 : iterable) {
                        // Gathers every server that the favourite's matches accepts, in list
                        // order.
                        if (((FavouriteServer) obj2).matches((ServerConfig) obj3)) {
                            arrayList2.add(obj3);
                        }
                    }
                    // prefer the match on the current port, else the first match
                    Iterator it = arrayList2.iterator();
                    Object candidate;
                    while (true) {
                        if (!it.hasNext()) {
                            candidate = null;
                            break;
                        }
                        candidate = it.next();
                        // For example, with matches on ports 443 and 1194 and a current port of
                        // 1194, the 1194 server is chosen. With no port match, e5.j.l0 over all
                        // matches decides, and a favourite with no matches adds nothing.
                        if (((ServerConfig) candidate).getPort() == portConfig2.port) {
                            break;
                        }
                    }
                    ServerConfig serverConfig = (ServerConfig) candidate;
                    if (serverConfig == null) {
                        serverConfig = (ServerConfig) e5.j.l0(arrayList2);
                    }
                    if (serverConfig != null) {
                        arrayList.add(serverConfig);
                    }
                }
                HashSet hashSet = new HashSet();
                ArrayList arrayList3 = new ArrayList();
                for (Object obj4 : arrayList) {
                    // Servers sharing a hostname are reduced to the first one, so two favourites
                    // that resolve to the same host give one entry.
                    if (hashSet.add(((ServerConfig) obj4).getHostname())) {
                        arrayList3.add(obj4);
                    }
                }
                return arrayList3;
        }
    }

    @Override
    public final Object l(Object obj2, Object obj3, Object obj4, Object obj5, SuspendLambda obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 receives the list, the memberships, the second list and the port config,
                // in that order.
                FilteredServersLambda filteredServersLambda = new FilteredServersLambda(5, obj, 0);
                filteredServersLambda.list = (List) obj2;
                filteredServersLambda.extra = (Memberships) obj3;
                filteredServersLambda.otherList = (List) obj4;
                filteredServersLambda.portConfig = (PortConfig) obj5;
                return filteredServersLambda.invokeSuspend(Unit.INSTANCE);
            default:
                // Kind 1 receives the list, otherList, the port config and then the favourites,
                // which are kept in extra.
                FilteredServersLambda filteredServersLambda2 = new FilteredServersLambda(5, obj, 1);
                filteredServersLambda2.list = (List) obj2;
                filteredServersLambda2.otherList = (List) obj3;
                filteredServersLambda2.portConfig = (PortConfig) obj4;
                filteredServersLambda2.extra = (List) obj5;
                return filteredServersLambda2.invokeSuspend(Unit.INSTANCE);
        }
    }
}
