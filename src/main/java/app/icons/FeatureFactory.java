package app.icons;

import android.content.Context;

import com.fenlano.app.R;

import formatting.FormatHolder;
import intrinsics.Intrinsics;
import maps.JsonUtils;
import tuples.MembershipPair;

import java.util.Locale;
import java.util.Map;

public final class FeatureFactory {

    public static Map<AnalyticsEvent, RenderLayer> createFeatures(Context context, Locale locale) {
        MembershipPair pair;
        MembershipPair[] entries = new MembershipPair[8];
        FormatHolder formatHolder = new FormatHolder(locale);
        AnalyticsEvent connect = AnalyticsEvent.CONNECT;
        String connectTitle = context.getString(R.string.intro_wizard_title);
        Intrinsics.checkNotNullExpressionValue("getString(...)", connectTitle);
        String connectSubtitle = context.getString(R.string.intro_feature_connect_subtitle);
        Intrinsics.checkNotNullExpressionValue("getString(...)", connectSubtitle);
        String connectDescription = context.getString(R.string.intro_feature_connect_description);
        Intrinsics.checkNotNullExpressionValue("getString(...)", connectDescription);
        pair = new MembershipPair(connect, new TextScene(connectTitle, connectSubtitle, connectDescription));
        entries[0] = pair;
        AnalyticsEvent stealth = AnalyticsEvent.STEALTH;
        String stealthTitle = context.getString(R.string.intro_feature_stealth_title);
        Intrinsics.checkNotNullExpressionValue("getString(...)", stealthTitle);
        String stealthSubtitle = context.getString(R.string.intro_feature_stealth_subtitle);
        Intrinsics.checkNotNullExpressionValue("getString(...)", stealthSubtitle);
        String stealthDescription = context.getString(R.string.intro_feature_stealth_description);
        Intrinsics.checkNotNullExpressionValue("getString(...)", stealthDescription);
        pair = new MembershipPair(stealth, new IconKind(stealthTitle, stealthSubtitle, stealthDescription));
        entries[1] = pair;
        AnalyticsEvent quantum = AnalyticsEvent.QUANTUM;
        String quantumTitle = context.getString(R.string.intro_feature_quantum);
        Intrinsics.checkNotNullExpressionValue("getString(...)", quantumTitle);
        pair = new MembershipPair(quantum, new AnimatedIcon(quantumTitle));
        entries[2] = pair;
        pair = new MembershipPair(AnalyticsEvent.LOCATIONS, new RingRenderer());
        entries[3] = pair;
        pair = new MembershipPair(AnalyticsEvent.THREATS, new ThreatsScene());
        entries[4] = pair;
        pair = new MembershipPair(AnalyticsEvent.BREACH, new AnimatedIcon());
        entries[5] = pair;
        pair = new MembershipPair(AnalyticsEvent.DEVICES, new DevicesScene(formatHolder));
        entries[6] = pair;
        pair = new MembershipPair(AnalyticsEvent.SINCE_2010, new YearDial(formatHolder));
        entries[7] = pair;
        return JsonUtils.toMap(entries);
    }
}
