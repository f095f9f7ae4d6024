package app.menu;

import app.auth.remote.SampleHistory;
import app.auth.remote.PingStats;

import android.view.View;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

import databinding.TrafficBinding;

import java.util.Locale;

/**
 * Shows live traffic for each emitted PingStats; a null emission hides the traffic card instead of
 * clearing its texts.
 */
public final class TrafficUpdateCollector extends j5.i_2 implements q5.p_2 {
    public final MenuBlocksFragment fragment;
    public Object value;

    public TrafficUpdateCollector(MenuBlocksFragment menuBlocksFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = menuBlocksFragment;
    }

    @Override
    public final h5.e_2 create(Object obj, h5.e_2 continuation) {
        TrafficUpdateCollector trafficUpdateCollector = new TrafficUpdateCollector(this.fragment, continuation);
        trafficUpdateCollector.value = obj;
        return trafficUpdateCollector;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        TrafficUpdateCollector collector = (TrafficUpdateCollector) create((PingStats) obj, (h5.e_2) obj2);
        d5.l_2 unit = d5.l_2.a;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PingStats sampleHistory = (PingStats) this.value;
        i5.a_2 coroutineSingletons = i5.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.J(obj);
        MenuBlocksFragment fragment = this.fragment;
        // Skips all work when the fragment has no host view, so emissions after the view is gone
        // touch nothing.
        if(fragment.hostView != null) {
            View trafficCard = fragment.trafficCard;
            if(trafficCard == null) {
                r5.i_2.m("trafficCard");
                throw null;
            }
            // Card visibility follows the sample: VISIBLE when present, GONE when null.
            trafficCard.setVisibility(sampleHistory != null ? View.VISIBLE : View.GONE);
            if(sampleHistory != null) {
                M.b_2 safeHtml = M.b_2.c();
                Locale defaultLocale = Locale.getDefault();
                TrafficBinding trafficBinding = fragment.trafficBinding;
                if(trafficBinding == null) {
                    r5.i_2.m("traffic");
                    throw null;
                }
                // Rates are truncated to long before formatting, so 1536.9 becomes 1536; both
                // rates share one string resource and both totals another.
                trafficBinding.downloadRate.setText(fragment.r(2131951691, safeHtml.e(DisplayFormats.format((long) SampleHistory.currentRate(sampleHistory.downloadHistory), defaultLocale))));
                // The binding is re-read and null-checked before every use, so each field write
                // fails fast if the binding was never set.
                trafficBinding = fragment.trafficBinding;
                if(trafficBinding == null) {
                    r5.i_2.m("traffic");
                    throw null;
                }

                trafficBinding.uploadRate.setText(fragment.r(2131951691, safeHtml.e(DisplayFormats.format((long) SampleHistory.currentRate(sampleHistory.uploadHistory), defaultLocale))));
                trafficBinding = fragment.trafficBinding;
                if(trafficBinding == null) {
                    r5.i_2.m("traffic");
                    throw null;
                }
                trafficBinding.downloadTotal.setText(fragment.r(2131951705, safeHtml.e(DisplayFormats.format(sampleHistory.downloadTotal, defaultLocale))));
                trafficBinding = fragment.trafficBinding;
                if(trafficBinding == null) {
                    r5.i_2.m("traffic");
                    throw null;
                }
                trafficBinding.uploadTotal.setText(fragment.r(2131951705, safeHtml.e(DisplayFormats.format(sampleHistory.uploadTotal, defaultLocale))));
                trafficBinding = fragment.trafficBinding;
                if(trafficBinding == null) {
                    r5.i_2.m("traffic");
                    throw null;
                }

                // The chart gets the whole sample so it can draw both download and upload history.
                trafficBinding.trafficView.setTraffic(sampleHistory);
            }
        }
        return d5.l_2.a;
    }
}
