/*
 * Turns single values into results through one invoke whose branch is fixed by the index given at
 * construction. Map answers are read for a named entry and parsed through ApiParser, bytes become
 * hex text, and config rows become hostnames or widget entries. Several indices only check their
 * input and return Unit. The static instances and legacyJson prebuild mappers for particular
 * indices, others pass the index directly, and any index outside 0 to 25 falls to a null test.
 */
package app.auth.remote;

import app.network.api.GsonHolder;
import app.billing.ui.FormatUtils;
import app.billing.ui.Share;
import app.dialog.Action;
import app.ultra.ApiParser;
import app.ultra.Created;
import app.ultra.EmptyResult;
import com.fenlano.app.data.model.BreachReport;
import com.fenlano.app.data.model.InAppMessage;
import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.ui.intro.stories.StoryProgressView;
import com.fenlano.app.ui.main.MainFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import widget.WidgetServer;

import java.util.Arrays;
import java.util.Map;

// Holds several small mappings; the index picks which one runs
public final class ResponseMapper implements Function1 {

    /**
     * Set once in the constructor, so a mapper always runs the same branch.
     */
    public final int index;

    /** Parser of the remove-user answer, which carries nothing to read (index 7 gives Unit). */
    public static final ResponseMapper RemoveUser = new ResponseMapper(7);

    /** Parser of the close-port answer, which carries nothing to read (index 7 gives Unit). */
    public static final ResponseMapper ClosePort = new ResponseMapper(7);

    /** Parser of the resend-invite answer: the invite as sent again (index 9). */
    public static final ResponseMapper ResendInvite = new ResponseMapper(9);

    public ResponseMapper(int i) {
        this.index = i;
    }

    /** Parser of answers with a "created" flag: a Created with the answer's JSON, or EmptyResult (index 4). */
    public static ResponseMapper legacyJson() {
        return new ResponseMapper(4);
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        // These starting values are the results when a branch finds nothing: false for the tests,
        // and null for cases 4 and 24.
        boolean z = false;
        String str = null;
        Object obj2 = null;
        switch (i) {
            // Needs a non-null map and answers true whatever it holds.
            case 0:
                Intrinsics.checkNotNullParameter((Map) obj, "it");
                return Boolean.TRUE;
            // Formats a byte as two lowercase hex digits, for example 10 gives 0a and -1 gives ff,
            // since the formatter adds 256 to negative bytes. Cases 20 to 22 do the same.
            case 1: {
                Object[] args = new Object[1];
                Byte byteValue = (Byte) obj;
                args[0] = byteValue;
                byteValue.byteValue();
                return String.format("%02x", Arrays.copyOf(args, 1));
            }
            // Accepts an entry unless its address is a string ending in .server (case-sensitive)
            // whose spare value maps to no role or to a role other than ProtocolMode.FIRST.
            // Example: address a.server with such a spare gives false, while address a.net or a
            // missing address gives true.
            case 2: {
                Map map = (Map) obj;
                Intrinsics.checkNotNullParameter(map, "it");
                Map aliases = ServerHostResolver.hostAliases;
                Object address = map.get("address");
                if (address instanceof String) {
                    str = (String) address;
                    obj2 = str;
                }
                Object spare = map.get("spare");
                if (obj2 != null && StringsKt.endsWith(str, ".server", false)) {
                    ProtocolMode.entries.getClass();
                    if (SignInMapper.findRole(spare) == ProtocolMode.FIRST) {
                        z = true;
                    }
                } else {
                    z = true;
                }
                return Boolean.valueOf(z);
            }
            // Renders a map entry as key=value, for example port=443.
            case 3: {
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "it");
                Object key = entry.getKey();
                Object value = entry.getValue();
                return key + "=" + value;
            }
            // A true flag yields Created holding the whole map re-encoded as JSON, false yields
            // EmptyResult, and a missing or non-Boolean flag leaves null.
            case 4: {
                Map map = (Map) obj;
                Intrinsics.checkNotNullParameter(map, "root");
                Object created = map.get("created");
                if (Intrinsics.areEqual(created, Boolean.TRUE)) {
                    obj2 = new Created(GsonHolder.moshi.adapter(Object.class).toJson(map));
                } else if (Intrinsics.areEqual(created, Boolean.FALSE)) {
                    obj2 = EmptyResult.instance;
                }
                return obj2;
            }
            // Cases 5, 7, 11, 12 and 18 only insist on a non-null input and yield Unit.
            case 5:
                Intrinsics.checkNotNullParameter((Map) obj, "it");
                return Unit.INSTANCE;
            // Cases 6, 8, 9 and 10 each pass one named entry (server, port, invite, invite) to
            // ApiParser; a missing entry is passed on as null.
            case 6: {
                Map map = (Map) obj;
                Intrinsics.checkNotNullParameter(map, "it");
                return ApiParser.parseAccount(map.get("server"));
            }
            case 7:
                Intrinsics.checkNotNullParameter((Map) obj, "it");
                return Unit.INSTANCE;
            case 8: {
                Map map = (Map) obj;
                Intrinsics.checkNotNullParameter(map, "it");
                return ApiParser.parsePortConfig(map.get("port"));
            }
            case 9: {
                Map map = (Map) obj;
                Intrinsics.checkNotNullParameter(map, "it");
                return ApiParser.parseInvite(map.get("invite"));
            }
            case 10: {
                Map map = (Map) obj;
                Intrinsics.checkNotNullParameter(map, "it");
                return ApiParser.parseInvite(map.get("invite"));
            }
            case 11:
                Intrinsics.checkNotNullParameter((Map) obj, "it");
                return Unit.INSTANCE;
            case 12:
                Intrinsics.checkNotNullParameter((Map) obj, "it");
                return Unit.INSTANCE;
            // Returns 0.0 for any Integer; other inputs fail the cast.
            case 13: {
                ((Integer) obj).getClass();
                int start = StoryProgressView.STABILITY;
                return Float.valueOf(0.0F);
            }
            // The count is negated, so an ascending sort on this key puts the largest counts
            // first: 7 becomes -7 and sorts before the -3 from 3.
            case 14:
                return Integer.valueOf(-((BreachReport.DataClassCount) obj).getCount());
            case 15:
                return ((BreachReport.DataClassCount) obj).getName();
            case 16:
                if (obj == null) {
                    KProperty property = MainFragment.propertyRef;
                    Intrinsics.checkNotNullParameter(null, "it");
                    throw null;
                }
                throw new ClassCastException();
            // Only checks that the input is a screen before returning Unit.
            case 17: {
                InAppMessage.Screen screen = (InAppMessage.Screen) obj;
                return Unit.INSTANCE;
            }
            case 18:
                Intrinsics.checkNotNullParameter((Action) obj, "it");
                return Unit.INSTANCE;
            // Joins the initial and the formatted byte size with one space.
            case 19: {
                Share share = (Share) obj;
                Intrinsics.checkNotNullParameter(share, "it");
                return share.initial + " " + FormatUtils.INSTANCE.formatBytes(share.bytes);
            }
            case 20: {
                Object[] args = new Object[1];
                Byte byteValue = (Byte) obj;
                args[0] = byteValue;
                byteValue.byteValue();
                return String.format("%02x", Arrays.copyOf(args, 1));
            }
            case 21: {
                Object[] args = new Object[1];
                Byte byteValue = (Byte) obj;
                args[0] = byteValue;
                byteValue.byteValue();
                return String.format("%02x", Arrays.copyOf(args, 1));
            }
            case 22: {
                Object[] args = new Object[1];
                Byte byteValue = (Byte) obj;
                args[0] = byteValue;
                byteValue.byteValue();
                return String.format("%02x", Arrays.copyOf(args, 1));
            }
            // The hostname is returned unchecked and may be null.
            case 23: {
                ServerConfig config = (ServerConfig) obj;
                Intrinsics.checkNotNullParameter(config, "it");
                return config.getHostname();
            }
            // Configs without a hostname give null. Otherwise the label is the country, falling
            // back to the hostname when the country is null.
            case 24: {
                ServerConfig config = (ServerConfig) obj;
                Intrinsics.checkNotNullParameter(config, "it");
                String n = config.getHostname();
                if (n != null) {
                    String country = config.getCountry();
                    return new WidgetServer(country == null ? n : country, n, config.getFlagUrl());
                }
                return obj2;
            }
            // Draws from 65536 to 2147483647. nextInt gives 0 to 2147418111, and adding 65536
            // reaches exactly Integer.MAX_VALUE at the top, so the sum never overflows.
            case 25:
                Intrinsics.checkNotNullParameter(obj, "it");
                return Integer.valueOf(kotlin.random.Random.Default.nextInt(2147418112) + 65536);
            // Any other index answers whether the input is null.
            default:
                if (obj == null) {
                    z = true;
                }
                return Boolean.valueOf(z);
        }
    }
}
