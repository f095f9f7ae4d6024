/*
 * Coroutine body run for each server a flow emits: it turns the server into a display label and
 * shows it in a banner on the main fragment. Each emission gets a new instance through create, and
 * invokeSuspend finishes without suspending.
 */
package app.billing.offers;

import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.ui.main.MainFragment;

import app.auth.remote.DedicatedServers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.dialog.DialogFactory;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ServerTitleCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object server;
    public final MainFragment fragment;

    public ServerTitleCollector(MainFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ServerTitleCollector collector = new ServerTitleCollector(this.fragment, continuation);
        collector.server = obj;
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast requires every emitted value to be a ServerConfig.
        ServerTitleCollector collector = (ServerTitleCollector) create((ServerConfig) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ServerConfig serverConfig = (ServerConfig) this.server;
        // Rethrows when the resumed value is a failed Result; invoke always passes Unit, so that
        // never happens on this path.
        kotlin.ResultKt.throwOnFailure(obj);
        // falls back to the hostname when the server has no label
        String str = DedicatedServers.connectionLabel(serverConfig);
        if (str == null) {
            str = serverConfig.getHostname();
            if (str == null) {
                str = "";
            }
        }
        MainFragment mainFragment = this.fragment;
        // The banner is built by DialogFactory.infoWithText from the label and a MainFragmentTask
        // bound to the same fragment.
        mainFragment.showBanner(DialogFactory.infoWithText(str, new MainFragmentTask(mainFragment, 4)));
        return Unit.INSTANCE;
    }
}
