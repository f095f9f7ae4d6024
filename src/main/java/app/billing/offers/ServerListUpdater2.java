/*
 * Suspend lambda fed a Pair of server list and favourite set, which it applies to the captured
 * ServerMapView. invoke creates a fresh instance through create, holding the Pair in L$0. It then
 * runs invokeSuspend once with Unit and returns Unit.
 */
package app.billing.offers;

import app.map.ServerMapView;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Set;

public final class ServerListUpdater2 extends SuspendLambda implements Function2 {
    public Object L$0;
    public final ServerMapView $serverMapView;

    public ServerListUpdater2(ServerMapView serverMapView, Continuation continuation) {
        super(2, continuation);
        this.$serverMapView = serverMapView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ServerListUpdater2 mapTabFragment$onViewCreated$7 = new ServerListUpdater2(this.$serverMapView, continuation);
        mapTabFragment$onViewCreated$7.L$0 = obj;
        return mapTabFragment$onViewCreated$7;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ServerListUpdater2 serverListUpdater2 = (ServerListUpdater2) create((Pair) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        serverListUpdater2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.J(obj);
        Pair pair = (Pair) this.L$0;
        // first must be a List and second a Set, or the casts throw. A null list throws at the
        // equals call, while a null set throws only when the lists compare equal.
        List servers = (List) pair.getFirst();
        Set favourites = (Set) pair.getSecond();
        ServerMapView serverMapView = this.$serverMapView;
        // Only redraw the map when the servers or favourites actually changed
        if (!servers.equals(serverMapView.servers) || !favourites.equals(serverMapView.favourites)) {
            // Both fields are replaced before rebuildMarkers, so markers are built from the new
            // pair. The view keeps the passed collections by reference.
            serverMapView.servers = servers;
            serverMapView.favourites = favourites;
            serverMapView.rebuildMarkers();
            // invalidate only schedules a redraw, and drawing happens on a later frame.
            serverMapView.invalidate();
        }
        return Unit.INSTANCE;
    }
}
