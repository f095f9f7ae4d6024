/*
 * Suspend lambda that receives a ServerConfig emission and marks it as selected on the captured
 * MainFragment's map view. invoke creates a fresh instance through create, which keeps the
 * emission in L$0. It then runs invokeSuspend once with Unit and returns Unit.
 */
package app.billing.offers;

import app.map.ServerMapView;
import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.ui.main.MainFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ServerConfigSelectLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final MainFragment this$0;

    public ServerConfigSelectLambda(MainFragment mainFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = mainFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ServerConfigSelectLambda serverConfigSelectLambda = new ServerConfigSelectLambda(this.this$0, continuation);
        serverConfigSelectLambda.L$0 = obj;
        return serverConfigSelectLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A value of another type throws ClassCastException here, while null passes the cast and
        // reaches setSelected as null.
        ServerConfigSelectLambda serverConfigSelectLambda = (ServerConfigSelectLambda) create((ServerConfig) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        serverConfigSelectLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failed Result. With the Unit passed from invoke,
        // execution simply continues.
        kotlin.ResultKt.throwOnFailure(obj);
        ServerConfig serverConfig = (ServerConfig) this.L$0;
        // mapView is read when the lambda runs, so while it is null the emission is dropped rather
        // than throwing, and it is not applied later.
        ServerMapView serverMapView = this.this$0.mapView;
        if (serverMapView != null) {
            serverMapView.setSelected(serverConfig);
        }
        return Unit.INSTANCE;
    }
}
