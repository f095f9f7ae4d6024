/*
 * Static helpers used across the VPN UI, plus abstract callback hooks for subclasses. The helpers
 * do argument checks and string building, and turn memberships into DedicatedIp entries. Others
 * parse TLS version names and look up view models or their factories. One builds an optional
 * post-quantum WireGuard tunnel config. Others decode packed shape geometry, read signing
 * certificates and build in-app message views. The helpers are independent of each other, except
 * that extractUltraId and isUltraId recognise the "ultra-" id prefix that toDedicatedIp writes.
 */
package app.vpn.ui;

import account.AccountService;

import core.PqTunnelConfig;
import okhttp3.TlsVersion;

import app.map.ActionDispatcher;

import androidx.activity.OnBackPressedDispatcher;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import com.google.android.material.shape.CornerTreatment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import buffers.FloatList;

import com.fenlano.app.data.model.InAppMessage;
import com.fenlano.app.data.model.response.CryptoIdModel;
import com.fenlano.app.data.model.response.DedicatedIp;
import com.fenlano.app.data.model.response.ServerConfig;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import java.util.Collection;
import kotlin.collections.SetsKt;

import app.di2.ActivityComponent;
import app.di2.AppSubcomponent;

import com.google.android.material.shape.MaterialShapeDrawable;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.dispatch.GeometryResult;

import androidx.fragment.app.Fragment;

import app.inapp.InAppMessageHelper;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.billing.offers.IndexedClickListener;

import androidx.activity.ComponentActivity;

import protocol.ProtocolMapper;


import androidx.navigation.NavControllerViewModel;

import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import java.util.Iterator;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;


import app.ultra.Membership;
import app.ultra.MembershipData;
import app.ultra.ServerStatus;
import app.ultra.Memberships;
import app.ultra.ProtocolType;
import app.ultra.ServerEndpoint;


import app.breach.ui.BreachViews;

import vpn.wireguard.ConfigBuilder;
import vpn.wireguard.ConfigRequest;
import vpn.wireguard.KeyExchangeState;
import vpn.wireguard.WireGuardPeer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class VpnUtils {
    public static Context appContext;
    public static Boolean cachedFlag;
    public static final int FLAG_DEFAULT = 0;
    public static final int FLAG_NONE = 0;

    public static void checkArgument(String str, boolean z) {
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    public static void checkNonNegative(int i) {
        if (i < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotNull(String str, Object obj) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    /**
     * Formats i2 elements of objArr, starting at index i, as "[a, b]". The capacity i2*3+2 is only
     * a size hint. An element that is the collection itself prints as "(this Collection)", so a
     * self-containing collection cannot recurse forever. Example: ["x","y"] with offset 0 and
     * length 2 gives "[x, y]".
     */
    public static final String collectionToString(Object[] objArr, int i, int i2, Collection collection) {
        StringBuilder sb = new StringBuilder((i2 * 3) + 2);
        sb.append('[');
        for (int i3 = 0; i3 < i2; i3++) {
            if (i3 > 0) {
                sb.append(", ");
            }
            Object obj = objArr[i + i3];
            if (obj == collection) {
                sb.append("(this Collection)");
            } else {
                sb.append(obj);
            }
        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * A non-null transform always takes precedence. Otherwise null and CharSequence values are
     * appended directly, so null appends "null" per StringBuilder. A Character is appended as a
     * single char, and anything else uses toString().
     */
    public static void appendTo(StringBuilder sb, Object obj, Function1 transform) throws IOException {
        if (transform != null) {
            sb.append((CharSequence) transform.invoke(obj));
            return;
        }
        if (obj == null ? true : obj instanceof CharSequence) {
            sb.append((CharSequence) obj);
        } else {
            if (obj instanceof Character) {
                sb.append(((Character) obj).charValue());
                return;
            }
            sb.append((CharSequence) obj.toString());
        }
    }

    /**
     * Callback hooks. Only onComplete must be implemented; the others default to doing nothing, so
     * subclasses override just the events they need.
     */
    public abstract void onComplete();

    public void onError(Throwable th) {
    }

    public void onResult(AccountService accountService) {
    }

    public void onStart() {
    }

    public void onStatus(String str) {
    }

    /**
     * Only 1 selects a cut corner. 0 and every other value fall through to a rounded corner.
     */
    public static CornerTreatment createSessionHelper(int i) {
        if (i != 0 && i == 1) {
            return new CutCornerTreatment();
        }
        return new RoundedCornerTreatment();
    }

    /**
     * The pair's first list comes from the own membership and the second from the seat membership.
     * Each list holds zero or one DedicatedIp, depending on whether that membership is present.
     */
    public static Pair toMembershipPair(Memberships memberships) {
        Membership membership = memberships.own;
        List listOfNotNull = CollectionsKt.listOfNotNull(membership != null ? toDedicatedIp(membership.server) : null);
        Membership membership2 = memberships.seat;
        List listOfNotNull2 = CollectionsKt.listOfNotNull(membership2 != null ? toDedicatedIp(membership2.server) : null);
        return new Pair(listOfNotNull, listOfNotNull2);
    }

    /**
     * The id gets the "ultra-" prefix so that extractUltraId and isUltraId can later tell these
     * entries apart. The title falls back to the country when no title is set.
     */
    public static DedicatedIp toDedicatedIp(MembershipData membershipData) {
        ServerStatus membershipStatus = membershipData.status;
        String country = membershipData.country;
        Map map = membershipData.endpoints;
        DedicatedIp dedicatedIp = new DedicatedIp();
        dedicatedIp.id = "ultra-".concat(membershipData.id);
        String str = membershipData.title;
        dedicatedIp.title = str == null ? country : str;
        dedicatedIp.country = country;
        dedicatedIp.flag = membershipData.flag;
        dedicatedIp.ip = membershipData.ip;
        dedicatedIp.lat = membershipData.lat;
        dedicatedIp.lon = membershipData.lon;
        // Preferred endpoint order: WG, then AWG2, then AWG
        ServerEndpoint serverEndpoint = (ServerEndpoint) map.get(ProtocolType.WG);
        if (serverEndpoint == null) {
            serverEndpoint = (ServerEndpoint) map.get(ProtocolType.AWG2);
            if (serverEndpoint == null) {
                serverEndpoint = (ServerEndpoint) map.get(ProtocolType.AWG);
            }
        }
        dedicatedIp.hostname = serverEndpoint != null ? serverEndpoint.hostname : null;
        dedicatedIp.wgpubkey = serverEndpoint != null ? serverEndpoint.publicKey : null;
        dedicatedIp.connectIp = serverEndpoint != null ? serverEndpoint.connectIp : null;
        // The status is "pending" unless the membership is active and has at least one endpoint.
        // If so, an ENDING status maps to "ending" and any other status maps to "active".
        dedicatedIp.status = membershipStatus.active && !map.isEmpty() ? membershipStatus == ServerStatus.ENDING ? "ending" : "active" : "pending";
        dedicatedIp.expires = membershipData.expires;
        dedicatedIp.ipChangePending = membershipData.ipChangePending;
        return dedicatedIp;
    }

    /**
     * The switch narrows by String.hashCode and then confirms with equals, so a colliding but
     * different string still falls through. Unrecognised names, including different letter case,
     * throw IllegalArgumentException.
     */
    public static TlsVersion toTlsVersion(String str) {
        switch (str.hashCode()) {
            case 79201641:
                if (str.equals("SSLv3")) {
                    return TlsVersion.SSL_3_0;
                }
                break;
            case 79923350:
                if (str.equals("TLSv1")) {
                    return TlsVersion.TLS_1_0;
                }
                break;
            case -503070503:
                if (str.equals("TLSv1.1")) {
                    return TlsVersion.TLS_1_1;
                }
                break;
            case -503070502:
                if (str.equals("TLSv1.2")) {
                    return TlsVersion.TLS_1_2;
                }
                break;
            case -503070501:
                if (str.equals("TLSv1.3")) {
                    return TlsVersion.TLS_1_3;
                }
                break;
        }
        throw new IllegalArgumentException(Intrinsics.stringPlus("Unexpected TLS version: ", str));
    }

    public static ViewModelProvider.Factory createRepository(ComponentActivity dispatcher, ViewModelProvider.Factory factory) {
        return DefaultViewModelFactories.getActivityFactory(dispatcher, factory);
    }

    public static ViewModelProvider.Factory createRepositoryFromContext(Fragment activityHost, ViewModelProvider.Factory factory) {
        return DefaultViewModelFactories.getFragmentFactory(activityHost, factory);
    }

    /**
     * The key matches the default key that ViewModelProvider.get(Class) would build, so this
     * lookup returns the same NavControllerViewModel instance that any other default lookup on
     * this store would. Local and anonymous classes have no qualified name and are rejected.
     */
    public static NavControllerViewModel getViewModel(ViewModelStore viewModelStore) {
        CreationExtras.Empty emptyExtras = CreationExtras.Empty.INSTANCE;
        ViewModelProvider viewModelResolver = new ViewModelProvider(viewModelStore, new ViewModelProvider.NewInstanceFactory(), emptyExtras);
        kotlin.reflect.KClass classReference = Reflection.getOrCreateKotlinClass(NavControllerViewModel.class);
        String canonicalName = classReference.getQualifiedName();
        if (canonicalName != null) {
            return (NavControllerViewModel) viewModelResolver.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), NavControllerViewModel.class);
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    public static final boolean isUltraId(String str) {
        return extractUltraId(str) != null;
    }

    /**
     * Examples: "ultra-42" gives "42", "abc" gives null, and null gives null. The bare prefix
     * "ultra-" gives an empty string, so isUltraId treats it as an ultra id.
     */
    public static final String extractUltraId(String str) {
        if (str == null) {
            return null;
        }
        if (!StringsKt.startsWith(str, "ultra-", false)) {
            str = null;
        }
        if (str == null) {
            return null;
        }
        return StringsKt.substringAfter(str, "ultra-", str);
    }

    /**
     * Uses LazyThreadSafetyMode.NONE, so initialisation is not synchronised; the value must only
     * be read from one thread.
     */
    public static Lazy createStateMachine(Function0 action) {
        return LazyKt.lazy(LazyThreadSafetyMode.NONE, action);
    }

    /**
     * Returns null unless every precondition holds. The global key exchange flag and the request's
     * pq setting must both be on. The server public key and hostname must be non-blank, and the
     * client address must be non-empty.
     */
    public static PqTunnelConfig buildWireGuardConfig(ConfigRequest configRequest, ServerConfig serverConfig) {
        Object obj = null;
        CryptoIdModel cryptoIdModel = configRequest.cryptoId;
        boolean exchangeEnabled = KeyExchangeState.exchangeEnabled;
        if (exchangeEnabled && Intrinsics.areEqual(configRequest.settings.getPq(), Boolean.TRUE)) {
            String wgPublicKey = serverConfig.getWgPublicKey();
            if (wgPublicKey != null) {
                if (StringsKt.isBlank(wgPublicKey)) {
                    wgPublicKey = null;
                }
                if (wgPublicKey != null) {
                    String hostname = serverConfig.getHostname();
                    if (hostname != null) {
                        if (StringsKt.isBlank(hostname)) {
                            hostname = null;
                        }
                        if (hostname != null) {
                            int protocolType = ConfigBuilder.getProtocolType(configRequest);
                            String str = cryptoIdModel.ip;
                            // Only protocol type 3 has its address passed through normalizeIp
                            // before use.
                            if (protocolType == 3) {
                                str = ConfigBuilder.normalizeIp(str);
                            }
                            if (str != null) {
                                // Client address without the prefix length
                                String trim = StringsKt.trim(StringsKt.substringBefore(str, '/', str)).toString();
                                String str2 = trim.length() > 0 ? trim : null;
                                if (str2 != null) {
                                    // "1" or "0" records whether a preshared key exists. For wire
                                    // type 0 it picks between "wg1" and "wg0"; wire types 1 and 2
                                    // always use "awg0" and "awg1".
                                    String str3 = configRequest.presharedKey != null ? "1" : "0";
                                    int wireType = ProtocolMapper.toWireType(protocolType);
                                    if (wireType == 0) {
                                        if (Intrinsics.areEqual(str3, "1")) {
                                            str3 = "wg1";
                                        } else {
                                            str3 = "wg0";
                                        }
                                    } else if (wireType == 1) {
                                        str3 = "awg0";
                                    } else if (wireType == 2) {
                                        str3 = "awg1";
                                    } else {
                                        // Any wire type other than 0, 1 or 2 aborts with this
                                        // error instead of producing a tunnel label.
                                        throw new IncompatibleClassChangeError();
                                    }
                                    String build = ConfigBuilder.build(android.support.v4.media.session.a_2.a(configRequest, null), serverConfig);
                                    Intrinsics.checkNotNull(build);
                                    // Scans the generated config text line by line and keeps the
                                    // first line that starts with "Endpoint = ".
                                    Iterator it = StringsKt.lineSequence(build).iterator();
                                    while (it.hasNext()) {
                                        Object next = it.next();
                                        if (StringsKt.startsWith((String) next, "Endpoint = ", false)) {
                                            obj = next;
                                            break;
                                        }
                                    }
                                    String str4 = (String) obj;
                                    // Fall back to the hostname when the config has no endpoint line
                                    String endpoint;
                                    // The fallback to the hostname applies when no such line
                                    // exists. Otherwise the text after the marker is trimmed, for
                                    // example "host:51820".
                                    if (str4 == null
                                            || (endpoint = StringsKt.trim(StringsKt.substringAfter(str4, "Endpoint = ", str4)).toString()) == null) {
                                        endpoint = hostname;
                                    }
                                    // The peer gets the endpoint with its last ":port" part
                                    // removed, so "host:51820" becomes "host". The final argument
                                    // joins the endpoint and label, for example "host:51820/wg1".
                                    return new PqTunnelConfig(build, str2, wgPublicKey, new WireGuardPeer(hostname, str3, cryptoIdModel.privatekey, StringsKt.substringBeforeLast(endpoint, ':', endpoint)), endpoint + "/" + str3);
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The buffer has ByteBuffer's default big-endian order. It starts with an int shape count;
     * each shape then has a short point count followed by that many pairs of shorts. Short input
     * throws BufferUnderflowException, and a negative shape count fails when the offset array is
     * created.
     */
    public static GeometryResult parseGeometry(byte[] bArr) {
        ByteBuffer wrap = ByteBuffer.wrap(bArr);
        int i = wrap.getInt();
        FloatList floatList = new FloatList(4);
        // Start offset of each shape, plus one closing entry
        int[] iArr = new int[i + 1];
        for (int i2 = 0; i2 < i; i2++) {
            // Each shape's start offset is the list size at that moment divided by 3. The closing
            // entry written after the loop lets a shape's end be read as the next entry.
            iArr[i2] = floatList.size / 3;
            short count = wrap.getShort();
            for (int i3 = 0; i3 < count; i3++) {
                // Coordinates are stored in hundredths: a raw short of 1234 becomes 12.34.
                floatList.add(wrap.getShort() / 100.0, wrap.getShort() / 100.0);
            }
        }
        int size = floatList.size;
        iArr[i] = size / 3;
        // The backing array can be larger than the used size, so only the first size values are
        // copied into the result.
        float[] copyOf = Arrays.copyOf((float[]) floatList.values, size);
        return new GeometryResult(copyOf, iArr);
    }

    /**
     * Clears slots from i inclusive to i2 exclusive. Nothing happens when i >= i2.
     */
    public static final void fillWithNull(int i, int i2, Object[] objArr) {
        while (i < i2) {
            objArr[i] = null;
            i++;
        }
    }

    /**
     * On API 28 and above, the current APK signers from signingInfo are preferred. When they are
     * missing or empty, the legacy signatures field is used instead. The result is never null:
     * with no signatures an empty set is returned.
     */
    public static Set getSigningCertificates(PackageInfo packageInfo) {
        Signature[] signatureArr;
        Set set = null;
        if (Build.VERSION.SDK_INT >= 28) {
            SigningInfo signingInfo = packageInfo.signingInfo;
            if (signingInfo != null) {
                signatureArr = signingInfo.getApkContentsSigners();
            } else {
                signatureArr = null;
            }
        } else {
            signatureArr = null;
        }
        if (signatureArr == null || signatureArr.length == 0) {
            signatureArr = null;
        }
        if (signatureArr == null) {
            signatureArr = packageInfo.signatures;
        }
        if (signatureArr != null) {
            set = ArraysKt.toSet(signatureArr);
        }
        return set == null ? SetsKt.emptySet() : set;
    }

    /**
     * Only a value that is actually a Boolean counts. A missing key, a null value or a value of
     * any other type, such as the string "true", returns the default z.
     */
    public static final boolean getBooleanOrDefault(String str, Map map, boolean z) {
        Object obj = map.get(str);
        Boolean bool = null;
        if (obj instanceof Boolean) {
            bool = (Boolean) obj;
        }
        if (bool != null) {
            return bool.booleanValue();
        }
        return z;
    }

    /**
     * Nothing happens unless the drawable's elevation overlay is enabled.
     */
    public static void updateParentElevation(View view, MaterialShapeDrawable drawable) {
        if (drawable.isElevationOverlayEnabled()) {
            // Sum the elevation of all ancestor views
            ViewParent parent = view.getParent();
            float elevation = 0.0f;
            // The walk stops at the first parent that is not a View. The view's own elevation is
            // not included, only its ancestors' elevations.
            for (; parent instanceof View; parent = parent.getParent()) {
                elevation += ((View) parent).getElevation();
            }
            drawable.setParentAbsoluteElevation(elevation);
        }
    }

    /**
     * Builds a vertical card. The first row holds the title and body column beside an optional
     * close button, and an optional action button row sits below. z adds a rounded, stroked
     * background, action runs from the action button and action2 from the close button.
     */
    public static LinearLayout createMessageView(final Context context, final InAppMessage inAppMessage, boolean z, Function0 action, Function0 action2) {
        final BreachViews ctx = new BreachViews(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(1);
        // The right padding shrinks from 18dp to 8dp when a close button will be shown, so the
        // 40dp button sits near the edge.
        root.setPadding(ctx.dp(18), ctx.dp(16), ctx.dp(inAppMessage.getClosable() ? 8 : 18), ctx.dp(16));
        if (z) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius((float) ctx.dp(24));
            gradientDrawable.setColor(context.getColor(2131100620));
            gradientDrawable.setStroke(ctx.dp(1), context.getColor(2131100619));
            root.setBackground(gradientDrawable);
        }
        // The message id is stored as the view tag so the view can be found by id later.
        root.setTag(inAppMessage.getId());
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(0);
        LinearLayout col = new LinearLayout(context);
        col.setOrientation(1);
        String title = inAppMessage.getTitle();
        if (title != null) {
            col.addView(BreachViews.createText$default(ctx, title, 16.0f, 2131099692, true, 48));
        }
        String body = inAppMessage.getBody();
        if (body != null) {
            TextView bodyTv = BreachViews.createText$default(ctx, body, 14.0f, 2131100626, false, 56);
            bodyTv.setLineSpacing((float) ctx.dp(2), 1.0f);
            // The 4dp gap above the body is added only when a title sits above it.
            if (inAppMessage.getTitle() != null) {
                bodyTv.setPadding(bodyTv.getPaddingLeft(), ctx.dp(4), bodyTv.getPaddingRight(), bodyTv.getPaddingBottom());
            }
            col.addView(bodyTv);
        }
        // A zero width with weight 1 lets the text column take all the space the close button
        // leaves.
        row.addView(col, new LinearLayout.LayoutParams(0, -2, 1.0f));
        if (inAppMessage.getClosable()) {
            ImageView closeBtn = new ImageView(context);
            closeBtn.setImageResource(2131231250);
            closeBtn.setImageTintList(ColorStateList.valueOf(context.getColor(2131100626)));
            closeBtn.setPadding(ctx.dp(10), ctx.dp(10), ctx.dp(10), ctx.dp(10));
            closeBtn.setContentDescription(context.getString(2131951663));
            LinearLayout.LayoutParams cbParams = new LinearLayout.LayoutParams(ctx.dp(40), ctx.dp(40));
            // The negative top margin pulls the button up into the root's top padding, so its icon
            // lines up with the first text line.
            cbParams.topMargin = -ctx.dp(8);
            closeBtn.setLayoutParams(cbParams);
            TypedValue tv = new TypedValue();
            // Resolving the theme attribute gives the borderless ripple drawable, so the touch
            // feedback follows the current theme.
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, tv, true);
            closeBtn.setBackgroundResource(tv.resourceId);
            closeBtn.setOnClickListener(new IndexedClickListener(7, action2));
            row.addView(closeBtn);
        }
        root.addView(row);
        // The action row is added only when a label resolves for this message; otherwise the card
        // has no button.
        String label = InAppMessageHelper.getActionLabel(context, inAppMessage);
        if (label != null) {
            LinearLayout actionRow = new LinearLayout(context);
            actionRow.setGravity(8388627);
            actionRow.setPadding(actionRow.getPaddingLeft(), ctx.dp(10), actionRow.getPaddingRight(), actionRow.getPaddingBottom());
            actionRow.addView(BreachViews.createButton$default(ctx, label, false, 14.0f, 34, false, new ActionDispatcher(8, action), 16));
            // The row spans the full width (-1) with wrapping height (-2), so the gravity set
            // above positions the button within the card.
            root.addView(actionRow, new LinearLayout.LayoutParams(-1, -2));
        }
        return root;
    }
}
