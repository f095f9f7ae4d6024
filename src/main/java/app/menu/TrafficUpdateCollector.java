/*
 * Renders each PingStats value into the fragment's traffic card. A null value hides the card. A
 * non-null value shows the card, fills four text fields with the download and upload rates and the
 * byte totals in and out, and then passes the whole value to trafficView. Nothing is touched while
 * the fragment has no view, and each read of trafficCard or trafficBinding is checked first.
 */
package app.menu;

import app.auth.remote.SampleHistory;
import app.auth.remote.PingStats;

import android.view.View;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

import databinding.TrafficBinding;

import java.util.Locale;

import androidx.core.text.BidiFormatter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class TrafficUpdateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuBlocksFragment fragment;
    public Object value;

    public TrafficUpdateCollector(MenuBlocksFragment menuBlocksFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = menuBlocksFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TrafficUpdateCollector trafficUpdateCollector = new TrafficUpdateCollector(this.fragment, continuation);
        // The PingStats argument is kept in value for invokeSuspend to read.
        trafficUpdateCollector.value = obj;
        return trafficUpdateCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TrafficUpdateCollector collector = (TrafficUpdateCollector) create((PingStats) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PingStats sampleHistory = (PingStats) this.value;
        ResultKt.throwOnFailure(obj);
        MenuBlocksFragment fragment = this.fragment;
        // Values that arrive while the fragment has no view are ignored, so no binding is used
        // without a view.
        if(fragment.getView() != null) {
            View trafficCard = fragment.trafficCard;
            if(trafficCard == null) {
                // An unset trafficCard throws UninitializedPropertyAccessException naming it; the
                // throw null after that call is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("trafficCard");
                throw null;
            }
            trafficCard.setVisibility(sampleHistory != null ? View.VISIBLE : View.GONE);
            if(sampleHistory != null) {
                // unicodeWrap isolates each formatted figure's text direction, so it displays
                // correctly inside a right-to-left string.
                BidiFormatter safeHtml = BidiFormatter.getInstance();
                Locale defaultLocale = Locale.getDefault();
                TrafficBinding trafficBinding = fragment.trafficBinding;
                if(trafficBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("traffic");
                    throw null;
                }
                // Both rate lines use one format resource and both total lines use another. Each
                // is filled with text from DisplayFormats.formatBytes in the default locale.
                trafficBinding.downloadRate.setText(fragment.getString(2131951691, safeHtml.unicodeWrap(DisplayFormats.formatBytes((long) SampleHistory.currentRate(sampleHistory.inSamples), defaultLocale))));
                // The binding field is read and checked again before each use instead of being
                // held once in the local.
                trafficBinding = fragment.trafficBinding;
                if(trafficBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("traffic");
                    throw null;
                }

                // The upload rate comes from outSamples, matching the download line's use of
                // inSamples.
                trafficBinding.uploadRate.setText(fragment.getString(2131951691, safeHtml.unicodeWrap(DisplayFormats.formatBytes((long) SampleHistory.currentRate(sampleHistory.outSamples), defaultLocale))));
                trafficBinding = fragment.trafficBinding;
                if(trafficBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("traffic");
                    throw null;
                }
                // Totals use the inBytes and outBytes fields directly, without going through
                // SampleHistory.currentRate.
                trafficBinding.downloadTotal.setText(fragment.getString(2131951705, safeHtml.unicodeWrap(DisplayFormats.formatBytes(sampleHistory.inBytes, defaultLocale))));
                trafficBinding = fragment.trafficBinding;
                if(trafficBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("traffic");
                    throw null;
                }
                trafficBinding.uploadTotal.setText(fragment.getString(2131951705, safeHtml.unicodeWrap(DisplayFormats.formatBytes(sampleHistory.outBytes, defaultLocale))));
                trafficBinding = fragment.trafficBinding;
                if(trafficBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("traffic");
                    throw null;
                }

                // trafficView receives the whole PingStats only after all four text lines are set.
                trafficBinding.trafficView.setTraffic(sampleHistory);
            }
        }
        return Unit.INSTANCE;
    }
}
