/*
 * Suspend lambda triggered by an integer emission whose value it ignores. Each run reads the
 * currently selected server from the fragment's main view model. Only for a dedicated server does
 * it write DedicatedServers.connectionLabel of that server into the binding's connection label.
 */
package app.billing.offers;

import android.widget.TextView;

import app.auth.remote.DedicatedServers;
import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.ui.main.MainFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.Set;

public final class ServerConfigTextUpdater extends SuspendLambda implements Function2 {
    public final MainFragment this$0;

    public ServerConfigTextUpdater(MainFragment mainFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = mainFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The emitted number is not kept, so each instance only needs the fragment.
        return new ServerConfigTextUpdater(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        Continuation continuation = (Continuation) obj2;
        ServerConfigTextUpdater serverConfigTextUpdater = (ServerConfigTextUpdater) create(Integer.valueOf(intValue), continuation);
        Unit unit = Unit.INSTANCE;
        serverConfigTextUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.J(obj);
        Object logger = MainFragment.logger;
        // The label follows selectedServerFlow at the moment of the emission, not the emitted
        // number.
        ServerConfig serverConfig = (ServerConfig) this.this$0.getMainViewModel().selectedServerFlow.getValue();
        if (serverConfig != null) {
            // A null or non-dedicated server leaves whatever text the label already shows.
            Object obj3 = serverConfig.isDedicated() ? serverConfig : null;
            if (obj3 != null) {
                // getBinding is reached only on the dedicated path, so other servers never touch
                // the binding.
                TextView connectionLabel = this.this$0.getBinding().connectionLabel;
                Set dedicatedIds = DedicatedServers.dedicatedIds;
                connectionLabel.setText(DedicatedServers.connectionLabel((ServerConfig) obj3));
            }
        }
        return Unit.INSTANCE;
    }
}
