/*
 * Coroutine step that renders traffic stats on the menu screen's traffic panel each time a
 * PingStats value, or null, is delivered. invoke builds a fresh copy that carries the value
 * through create, runs invokeSuspend on it at once and returns Unit. invokeSuspend fills the four
 * text fields with formatted byte counts and rates, then passes the stats to the traffic graph.
 */
package app.auth;

import app.auth.remote.PingStats;
import app.auth.remote.SampleHistory;
import app.coroutines.Continuation;
import app.coroutines.internal.Continuation2;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.format.HtmlFormatter;
import app.functions.SuspendFunction;
import app.intrinsics.Intrinsics;
import app.lang.Unit;
import app.menu.DisplayFormats;
import app.viewbinding.MenuMainBinding;

import android.widget.TextView;

import com.fenlano.app.ui.main.menu.MenuMainFragment;

import java.util.Locale;

public final class TrafficStatsUpdater extends Continuation2 implements SuspendFunction {
    public final MenuMainFragment fragment;
    /**
     * The item passed to create; invokeSuspend reads it once as the stats to show.
     */
    public Object value;

    public TrafficStatsUpdater(MenuMainFragment menuMainFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = menuMainFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TrafficStatsUpdater trafficStatsUpdater = new TrafficStatsUpdater(this.fragment, continuation);
        trafficStatsUpdater.value = obj;
        return trafficStatsUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each delivery gets its own instance, so value never carries over between emissions.
        TrafficStatsUpdater trafficStatsUpdater = (TrafficStatsUpdater) create((PingStats) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        trafficStatsUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PingStats pingStats = (PingStats) this.value;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.J(obj);
        MenuMainFragment menuMainFragment = this.fragment;
        MenuMainBinding menuMainBinding = menuMainFragment.getBinding().trafficPanel;
        // The traffic panel is shown only while there are stats to display.
        menuMainBinding.trafficLayout.setVisibility(pingStats != null ? 0 : 8);
        // With null stats the panel is hidden and the texts keep their last values.
        if (pingStats != null) {
            Object[] sentArgs = new Object[1];
            Object[] receivedArgs = new Object[1];
            Object[] sendRateArgs = new Object[1];
            Object[] receiveRateArgs = new Object[1];
            HtmlFormatter formatter = HtmlFormatter.getInstance();
            // The device's default locale at the time of each update picks the number format.
            Locale locale = Locale.getDefault();
            TextView receiveRateView = menuMainBinding.receiveRateText;
            // Rate values are truncated to a long before formatting.
            long receiveRate = (long) SampleHistory.currentRate(pingStats.receiveHistory);
            Intrinsics.checkNotNull(locale);
            receiveRateArgs[0] = formatter.wrap(DisplayFormats.formatBytes(receiveRate, locale));
            // Both rate labels share one format string and both totals share another, each with a
            // single placeholder filled by the wrapped size.
            receiveRateView.setText(menuMainFragment.getString(2131951691, receiveRateArgs));
            TextView sendRateView = menuMainBinding.sendRateText;
            sendRateArgs[0] = formatter.wrap(DisplayFormats.formatBytes((long) SampleHistory.currentRate(pingStats.sendHistory), locale));
            sendRateView.setText(menuMainFragment.getString(2131951691, sendRateArgs));
            TextView receivedView = menuMainBinding.receivedText;
            receivedArgs[0] = formatter.wrap(DisplayFormats.formatBytes(pingStats.receivedBytes, locale));
            receivedView.setText(menuMainFragment.getString(2131951705, receivedArgs));
            TextView sentView = menuMainBinding.sentText;
            sentArgs[0] = formatter.wrap(DisplayFormats.formatBytes(pingStats.sentBytes, locale));
            sentView.setText(menuMainFragment.getString(2131951705, sentArgs));
            // The graph receives the whole stats object, not only the values shown as text.
            menuMainBinding.trafficGraph.setTraffic(pingStats);
        }
        return Unit.INSTANCE;
    }
}
