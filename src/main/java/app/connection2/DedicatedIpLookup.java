/*
 * Three-argument suspend lambda whose kind picks one of three computations over dedicated IP data.
 * invoke builds a fresh instance with the same kind and target, puts the first argument in ips and
 * the second in data, then runs invokeSuspend at once. Kind 0 merges the IPs with memberships
 * through MainViewModel.mergeDedicatedIps. Kind 1 combines pending IPs derived from memberships
 * with the list. Kind 2 answers whether the dedicated id held in target is owned or awaiting an IP
 * change.
 */
package app.connection2;

import com.bumptech.glide.c_2;
import com.fenlano.app.data.model.response.DedicatedIp;

import collections.CollectionOps;
import core.Unit;
import coroutines.Continuation;
import app.auth.remote.DedicatedServers;
import functions.Function3;
import internal.SuspendLambda;
import intrinsics.CoroutineSingletons;
import jvm.Intrinsics;
import app.ultra.Memberships;
import app.vpn.ui.VpnUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class DedicatedIpLookup extends SuspendLambda implements Function3 {
    /**
     * The first invoke argument. For kind 2 it is the list scanned for entries with a pending
     * change.
     */
    public List ips;
    /**
     * The second invoke argument. It is a Memberships for kinds 0 and 1 and the owned DedicatedIp
     * list for kind 2.
     */
    public Object data;
    public final int kind;
    /**
     * A MainViewModel for kinds 0 and 1 and the dedicated id String for kind 2. invoke and
     * invokeSuspend cast it to match.
     */
    public final Object target;

    public DedicatedIpLookup(Object target, Continuation continuation, int kind) {
        super(3, continuation);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        int kind = this.kind;
        List list = (List) first;
        switch (kind) {
            // Kinds 0 and 1 build identical instances and differ only in what invokeSuspend
            // computes.
            case 0:
                {
                    Memberships memberships = (Memberships) second;
                    Continuation continuation = (Continuation) third;
                    DedicatedIpLookup lookup = new DedicatedIpLookup((MainViewModel) target, continuation, 0);
                    lookup.ips = list;
                    lookup.data = memberships;
                    return lookup.invokeSuspend(Unit.INSTANCE);
                }
            case 1:
                {
                    Memberships memberships = (Memberships) second;
                    Continuation continuation = (Continuation) third;
                    DedicatedIpLookup lookup = new DedicatedIpLookup((MainViewModel) target, continuation, 1);
                    lookup.ips = list;
                    lookup.data = memberships;
                    return lookup.invokeSuspend(Unit.INSTANCE);
                }
            // Any kind other than 0 or 1 lands here and reads both arguments as lists.
            default:
                {
                    List list2 = (List) second;
                    Continuation continuation = (Continuation) third;
                    DedicatedIpLookup lookup = new DedicatedIpLookup((String) target, continuation, 2);
                    lookup.ips = list;
                    lookup.data = list2;
                    return lookup.invokeSuspend(Unit.INSTANCE);
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            case 0:
                {
                    List ips = this.ips;
                    Memberships memberships = (Memberships) this.data;
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    c_2.J(result);
                    return MainViewModel.mergeDedicatedIps(ips, memberships);
                }
            case 1:
                {
                    List ips = this.ips;
                    Memberships memberships = (Memberships) this.data;
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    c_2.J(result);
                    Set knownIds = DedicatedServers.IDS;
                    // The memberships are turned into a pair, and the pair's ips go to
                    // DedicatedServers.pendingIps. CollectionOps.plus then combines that result
                    // with the first argument's list.
                    return CollectionOps.plus(DedicatedServers.pendingIps((List) VpnUtils.toMembershipPair(memberships).ips), ips);
                }
            default:
                {
                    List ips = this.ips;
                    List owned = (List) this.data;
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    c_2.J(result);
                    String dedicatedId = (String) this.target;
                    // Matches an owned IP, or a listed IP whose change is still pending.
                    if (owned == null || !owned.isEmpty()) {
                        Iterator iterator = owned.iterator();
                        while (iterator.hasNext()) {
                            // A matching owned IP returns true at once, before the pending list is
                            // looked at.
                            if (Intrinsics.areEqual(((DedicatedIp) iterator.next()).id, dedicatedId)) {
                                return true;
                            }
                        }
                    }
                    if (ips == null || !ips.isEmpty()) {
                        Iterator iterator = ips.iterator();
                        while (iterator.hasNext()) {
                            DedicatedIp ip = (DedicatedIp) iterator.next();
                            // A listed IP counts only if ipChangePending is exactly Boolean.TRUE.
                            // Example: target "a", owned empty and ips [{id "a", pending true}]
                            // gives true. With pending false or null it gives false.
                            if (Intrinsics.areEqual(ip.id, dedicatedId) && Intrinsics.areEqual(ip.ipChangePending, Boolean.TRUE)) {
                                return true;
                            }
                        }
                        return false;
                    }
                    // An empty ips list also ends here with false.
                    return false;
                }
        }
    }
}
