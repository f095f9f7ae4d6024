package app.icons;

import android.content.Context;

import com.fenlano.app.R;

import formatting.FormatHolder;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;
import java.util.Map;

public final class FeatureFactory {

    public static Map<AnalyticsEvent, RenderLayer> createFeatures(Context context, Locale locale) {
        Pair pair;
        Pair[] entries = new Pair[8];
        FormatHolder formatHolder = new FormatHolder(locale);
        AnalyticsEvent connect = AnalyticsEvent.CONNECT;
        String connectTitle = context.getString(R.string.intro_wizard_title);
        Intrinsics.checkNotNullExpressionValue(connectTitle, "getString(...)");
        String connectSubtitle = context.getString(R.string.intro_feature_connect_subtitle);
        Intrinsics.checkNotNullExpressionValue(connectSubtitle, "getString(...)");
        String connectDescription = context.getString(R.string.intro_feature_connect_description);
        Intrinsics.checkNotNullExpressionValue(connectDescription, "getString(...)");
        pair = new Pair(connect, new TextScene(connectTitle, connectSubtitle, connectDescription));
        entries[0] = pair;
        AnalyticsEvent stealth = AnalyticsEvent.STEALTH;
        String stealthTitle = context.getString(R.string.intro_feature_stealth_title);
        Intrinsics.checkNotNullExpressionValue(stealthTitle, "getString(...)");
        String stealthSubtitle = context.getString(R.string.intro_feature_stealth_subtitle);
        Intrinsics.checkNotNullExpressionValue(stealthSubtitle, "getString(...)");
        String stealthDescription = context.getString(R.string.intro_feature_stealth_description);
        Intrinsics.checkNotNullExpressionValue(stealthDescription, "getString(...)");
        pair = new Pair(stealth, new SceneRenderer(stealthTitle, stealthSubtitle, stealthDescription));
        entries[1] = pair;
        AnalyticsEvent quantum = AnalyticsEvent.QUANTUM;
        String quantumTitle = context.getString(R.string.intro_feature_quantum);
        Intrinsics.checkNotNullExpressionValue(quantumTitle, "getString(...)");
        pair = new Pair(quantum, new AnimatedIcon(quantumTitle));
        entries[2] = pair;
        pair = new Pair(AnalyticsEvent.LOCATIONS, new RingRenderer());
        entries[3] = pair;
        pair = new Pair(AnalyticsEvent.THREATS, new ThreatsScene());
        entries[4] = pair;
        pair = new Pair(AnalyticsEvent.BREACH, new AnimatedIcon());
        entries[5] = pair;
        pair = new Pair(AnalyticsEvent.DEVICES, new DevicesScene(formatHolder));
        entries[6] = pair;
        pair = new Pair(AnalyticsEvent.SINCE_2010, new YearDial(formatHolder));
        entries[7] = pair;
        return MapsKt.mapOf(entries);
    }
}
