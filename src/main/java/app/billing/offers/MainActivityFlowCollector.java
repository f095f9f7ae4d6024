/*
 * Collects several state flows into one screen refresh. Each instance is bound to one flow by
 * index, and every value it receives triggers MainActivity.onStateChanged for the same activity
 * and target row view. The value itself is only cast and never read.
 */
package app.billing.offers;

import app.auth.remote.PingStats;
import app.vpn.ConnectionStatus;

import base.Unit;

import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.ui.main.MainActivity;

import coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class MainActivityFlowCollector implements FlowCollector {
    public final int index;
    public final MainActivity activity;
    public final GlassRowView target;

    public MainActivityFlowCollector(MainActivity mainActivity, GlassRowView glassRowView, int i) {
        this.index = i;
        this.activity = mainActivity;
        this.target = glassRowView;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // index picks the expected value type: 0 a server config, 1 a connection status, 2 ping
        // stats, 3 a Long, and any other index a Number. A value of the wrong type fails its cast
        // with ClassCastException.
        switch (this.index) {
            case 0:
                ServerConfig serverConfig = (ServerConfig) obj;
                MainActivity.onStateChanged(this.activity, this.target);
                return Unit.INSTANCE;
            case 1:
                ConnectionStatus connectionStatus = (ConnectionStatus) obj;
                MainActivity.onStateChanged(this.activity, this.target);
                return Unit.INSTANCE;
            case 2:
                PingStats pingStats = (PingStats) obj;
                MainActivity.onStateChanged(this.activity, this.target);
                return Unit.INSTANCE;
            case 3:
                Long l = (Long) obj;
                MainActivity.onStateChanged(this.activity, this.target);
                return Unit.INSTANCE;
            // Unlike the other branches, a null value throws here, because intValue is called on
            // it.
            default:
                ((Number) obj).intValue();
                MainActivity.onStateChanged(this.activity, this.target);
                return Unit.INSTANCE;
        }
    }
}
