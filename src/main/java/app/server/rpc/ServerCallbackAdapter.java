/*
 * Routes one Function1 callback to one of several receivers chosen by functionId. These are
 * analytics counters, parsing of server join and profile maps, intro-story tracking, and fragment
 * loading flags. Each branch casts both the argument and this.receiver to the types it expects, so
 * the id must match the receiver given to the constructor. The two parsing branches turn loosely
 * typed maps into JoinTarget or ProfileUpdate objects. They tolerate missing or mistyped fields
 * with defaults and return null when the server entry cannot be used.
 */
package app.server.rpc;

import app.icons.AnalyticsEvent;
import app.analytics2.AnalyticsTracker;
import client.AnalyticsClient;
import app.network.api.GsonHolder;
import app.ultra.ApiParser;
import app.ultra.Invite;
import app.ultra.JoinTarget;
import app.ultra.ProfileUpdate;
import app.ultra.ServerMapper;
import app.ultra.ServerPort;
import app.ultra.UltraServer;
import app.ultra.UltraTraffic;
import app.ultra.UltraUser;

import com.fenlano.app.data.model.response.UltraServerEntry;
import com.fenlano.app.ui.signup.SignupAndSubscribeFragment;
import com.fenlano.app.ui.signup.SubscribeFragment;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One callback type serves several targets; functionId picks the branch in g and fixes what this.receiver
 * must be cast to.
 */
public final class ServerCallbackAdapter extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
    public final int functionId;

    public ServerCallbackAdapter(int i, Object obj, Class cls, String str, String str2, int i2, int i3, int i4) {
        // The reference's flags are the last argument of the superclass constructor; functionId is
        // set right after it.
        super(i, obj, cls, str, str2, i3);
        // functionId is final, so the branch is fixed for the life of the instance.
        this.functionId = i4;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiParser parser;
        // Ids 0 to 2 add a count to the analytics client, each under a fixed label.
        switch (this.functionId) {
            case 0:
                long size = ((Number) obj).longValue();
                AnalyticsClient analyticsTracker = (AnalyticsClient) this.receiver;
                // recordCount runs while holding the client's monitor, so these updates on the
                // same client run one at a time.
                synchronized (analyticsTracker) {
                    analyticsTracker.recordCount(size, "events");
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                long success = ((Number) obj).longValue();
                AnalyticsClient analyticsTracker2 = (AnalyticsClient) this.receiver;
                synchronized (analyticsTracker2) {
                    analyticsTracker2.recordCount(success, "identifys");
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                long exceptions = ((Number) obj).longValue();
                AnalyticsClient analyticsTracker3 = (AnalyticsClient) this.receiver;
                synchronized (analyticsTracker3) {
                    // Interceptor counts are recorded only once interceptCount is at least 4;
                    // below that the call does nothing.
                    if (analyticsTracker3.interceptCount >= 4) {
                        analyticsTracker3.recordCount(exceptions, "identify_interceptor");
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                Map p0 = (Map) obj;
                // checkNotNullParameter throws if the map is null, before any parsing.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p0, "p0");
                parser = (ApiParser) this.receiver;
                // Only the receiver's null check happens here; the parsing uses static ApiParser
                // helpers.
                parser.getClass();
                Object obj2 = p0.get("server");
                // A missing or non-map server entry yields null instead of a partial JoinTarget.
                Map map = obj2 instanceof Map ? (Map) obj2 : null;
                if (map == null) {
                    return null;
                }
                // Each server field goes through parseString and may be null; only the map check
                // above is required.
                String parseString = ApiParser.parseString(map.get("title"));
                String parseString2 = ApiParser.parseString(map.get("country"));
                String parseString3 = ApiParser.parseString(map.get("flag"));
                String parseString4 = ApiParser.parseString(map.get("ip"));
                String parseString5 = ApiParser.parseString(map.get("owner_name"));
                Long parseLong = ApiParser.parseLong(p0.get("seats_left"));
                // seats_left is narrowed to int by a cast, so a value above Integer.MAX_VALUE
                // wraps; when absent it stays null.
                Integer valueOf = parseLong != null ? Integer.valueOf((int) parseLong.longValue()) : null;
                Object obj3 = p0.get("has_login");
                // has_login counts only when it is Boolean.TRUE, so the string "true" or a missing
                // key gives false.
                return new JoinTarget(parseString, parseString2, parseString3, parseString4, parseString5, valueOf, kotlin.jvm.internal.Intrinsics.areEqual(obj3, Boolean.TRUE));
            case 4:
                Map p02 = (Map) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p02, "p0");
                parser = (ApiParser) this.receiver;
                parser.getClass();
                // One shared empty list stands in for any users, ports or invites value that is
                // missing or not a list.
                Iterable emptyList = CollectionsKt.emptyList();
                // Without a parseable server the whole update is null, even when users or invites
                // are present.
                UltraServer parseAccount = ApiParser.parseAccount(p02.get("server"));
                if (parseAccount != null) {
                    Object obj4 = p02.get("users");
                    // A users value that is not a list is treated as empty rather than failing.
                    Iterable iterable = obj4 instanceof List ? (List) obj4 : null;
                    if (iterable == null) {
                        iterable = emptyList;
                    }
                    ArrayList arrayList = new ArrayList();
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        // Entries that are not maps, or that lack an id, produce no user.
                        Map map2 = next instanceof Map ? (Map) next : null;
                        UltraUser ultraUser = null;
                        if (map2 != null) {
                            // month is optional; a non-map value is treated like a missing one.
                            Object obj5 = map2.get("month");
                            Map map3 = obj5 instanceof Map ? (Map) obj5 : null;
                            String parseString6 = ApiParser.parseString(map2.get("id"));
                            if (parseString6 != null) {
                                Object obj6 = map2.get("you");
                                boolean z = false;
                                boolean areEqual = kotlin.jvm.internal.Intrinsics.areEqual(obj6, Boolean.TRUE);
                                Object obj7 = map2.get("role");
                                // The owner role sets the owner flag; member leaves it false.
                                if (kotlin.jvm.internal.Intrinsics.areEqual(obj7, "owner")) {
                                    z = true;
                                } else if (!kotlin.jvm.internal.Intrinsics.areEqual(obj7, "member")) {
                                    // users with an unknown role are skipped
                                    continue;
                                }
                                String parseString7 = ApiParser.parseString(map2.get("name"));
                                String parseString8 = ApiParser.parseString(map2.get("email"));
                                String parseString9 = ApiParser.parseString(map2.get("joined"));
                                // connected is true only for Boolean.TRUE.
                                boolean areEqual2 = kotlin.jvm.internal.Intrinsics.areEqual(map2.get("connected"), Boolean.TRUE);
                                Long parseLong2 = ApiParser.parseLong(map2.get("ids"));
                                // ids defaults to 5 and ids_in_use to 0 when absent; both are
                                // narrowed to int.
                                int longValue = parseLong2 != null ? (int) parseLong2.longValue() : 5;
                                Long parseLong3 = ApiParser.parseLong(map2.get("ids_in_use"));
                                int longValue2 = parseLong3 != null ? (int) parseLong3.longValue() : 0;
                                // Monthly down and up default to 0 when the month map or either
                                // field is missing.
                                Long parseLong4 = map3 != null ? ApiParser.parseLong(map3.get("down")) : null;
                                long longValue3 = parseLong4 != null ? parseLong4.longValue() : 0L;
                                Long parseLong5 = map3 != null ? ApiParser.parseLong(map3.get("up")) : null;
                                long longValue4 = parseLong5 != null ? parseLong5.longValue() : 0L;
                                Object obj8 = map2.get("ports");
                                Iterable iterable2 = obj8 instanceof List ? (List) obj8 : null;
                                if (iterable2 == null) {
                                    iterable2 = emptyList;
                                }
                                ArrayList arrayList2 = new ArrayList();
                                Iterator it2 = iterable2.iterator();
                                while (it2.hasNext()) {
                                    // Port entries ApiParser cannot parse are dropped, not kept as
                                    // null.
                                    ServerPort parsePortConfig = ApiParser.parsePortConfig(it2.next());
                                    if (parsePortConfig != null) {
                                        arrayList2.add(parsePortConfig);
                                    }
                                }
                                // Ports keep list order; a user with no valid ports gets an empty
                                // list.
                                ultraUser = new UltraUser(parseString6, areEqual, z, parseString7, parseString8, parseString9, areEqual2, longValue, longValue2, longValue3, longValue4, arrayList2);
                            }
                        }
                        // ultraUser stays null for a non-map entry or one without an id, so
                        // nothing is added.
                        if (ultraUser != null) {
                            arrayList.add(ultraUser);
                        }
                    }
                    // keep only the first user for each id
                    HashSet hashSet = new HashSet();
                    ArrayList arrayList3 = new ArrayList();
                    for (Object obj9 : arrayList) {
                        // HashSet.add is false for a repeated id, so ids a, b, a give a then b.
                        if (hashSet.add(((UltraUser) obj9).id)) {
                            arrayList3.add(obj9);
                        }
                    }
                    Object obj10 = p02.get("invites");
                    Iterable iterable3 = obj10 instanceof List ? (List) obj10 : null;
                    if (iterable3 == null) {
                        iterable3 = emptyList;
                    }
                    ArrayList arrayList4 = new ArrayList();
                    Iterator it3 = iterable3.iterator();
                    while (it3.hasNext()) {
                        // Unparseable invites are dropped before the id check.
                        Invite parseInvite = ApiParser.parseInvite(it3.next());
                        if (parseInvite != null) {
                            arrayList4.add(parseInvite);
                        }
                    }
                    // keep only the first invite for each id
                    HashSet hashSet2 = new HashSet();
                    ArrayList arrayList5 = new ArrayList();
                    Iterator it4 = arrayList4.iterator();
                    while (it4.hasNext()) {
                        Object next2 = it4.next();
                        if (hashSet2.add(((Invite) next2).id)) {
                            arrayList5.add(next2);
                        }
                    }
                    Object obj11 = p02.get("traffic");
                    Map map4 = obj11 instanceof Map ? (Map) obj11 : null;
                    UltraTraffic ultraTraffic = null;
                    // traffic stays null when absent; when present, down and up default to 0 and
                    // month may be null.
                    if (map4 != null) {
                        String month = ApiParser.parseString(map4.get("month"));
                        Long down = ApiParser.parseLong(map4.get("down"));
                        long downValue = down != null ? down.longValue() : 0L;
                        Long up = ApiParser.parseLong(map4.get("up"));
                        long upValue = up != null ? up.longValue() : 0L;
                        ultraTraffic = new UltraTraffic(month, downValue, upValue);
                    }
                    // Moshi adapters for plain Object and UltraCryptoId are handed to
                    // parseCryptoIdList for both id lists.
                    com.squareup.moshi.Moshi registry = GsonHolder.moshi;
                    com.squareup.moshi.JsonAdapter jsonAdapter = registry.adapter(Object.class);
                    com.squareup.moshi.JsonAdapter jsonAdapter2 = registry.adapter(UltraServerEntry.UltraCryptoId.class);
                    boolean mapperEnabled = ServerMapper.enabled;
                    // cryptoids and obfsids are parsed separately and combined by
                    // ServerMapper.mergeCryptoIds; users and invites are the deduplicated lists.
                    return new ProfileUpdate(parseAccount, arrayList3, arrayList5, ultraTraffic, ServerMapper.mergeCryptoIds(ApiParser.parseCryptoIdList(jsonAdapter2, jsonAdapter, p02.get("cryptoids")), ApiParser.parseCryptoIdList(jsonAdapter2, jsonAdapter, p02.get("obfsids"))));
                }
                // Reached only when parseAccount returned null.
                return null;
            case 5:
                AnalyticsEvent p03 = (AnalyticsEvent) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p03, "p0");
                ((AnalyticsTracker) this.receiver).trackIntroStoryViewed(p03);
                return kotlin.Unit.INSTANCE;
            case 6:
                AnalyticsEvent p04 = (AnalyticsEvent) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p04, "p0");
                ((AnalyticsTracker) this.receiver).trackIntroStoryViewed(p04);
                return kotlin.Unit.INSTANCE;
            case 7:
                // Cases 7 to 9 and the default all forward a loading flag; only the fragment type
                // of this.receiver differs.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                ((SignupAndSubscribeFragment) this.receiver).setLoading(booleanValue);
                return kotlin.Unit.INSTANCE;
            case 8:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                ((SignupAndSubscribeFragment) this.receiver).setLoading(booleanValue2);
                return kotlin.Unit.INSTANCE;
            case 9:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                ((SignupAndSubscribeFragment) this.receiver).setLoading(booleanValue3);
                return kotlin.Unit.INSTANCE;
            // Any id outside 0 to 9 lands here and expects a SubscribeFragment receiver.
            default:
                boolean booleanValue4 = ((Boolean) obj).booleanValue();
                ((SubscribeFragment) this.receiver).setLoading(booleanValue4);
                return kotlin.Unit.INSTANCE;
        }
    }
}
