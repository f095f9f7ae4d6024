package app.billing.offers;

import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.ui.main.MainFragment;

import N3.ServerLabels;
import d5.Unit;
import h5.Continuation;
import app.dialog.BannerMessages;
import j5.SuspendLambda;
import q5.Function2;

/**
 * Coroutine body that receives a ServerConfig and shows an info banner on the fragment naming that
 * server.
 */
public final class ServerTitleCollector extends SuspendLambda implements Function2 {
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
        // The result of invokeSuspend is discarded and Unit is always returned, so the body must
        // finish without suspending.
        ServerTitleCollector collector = (ServerTitleCollector) create((ServerConfig) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ServerConfig serverConfig = (ServerConfig) this.server;
        com.bumptech.glide.c_2.J(obj);
        // falls back to the hostname when the server has no label
        String str = ServerLabels.connectionLabel(serverConfig);
        // Label first, then hostname, then the empty string, so the banner text is never null.
        if (str == null) {
            str = serverConfig.getHostname();
            if (str == null) {
                str = "";
            }
        }
        MainFragment mainFragment = this.fragment;
        mainFragment.showBanner(BannerMessages.infoWithText(str, new FragmentTask(mainFragment, 4)));
        return Unit.INSTANCE;
    }
}
