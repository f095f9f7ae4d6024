/*
 * Collects unrelated static helpers for the app: HTTP header checks, plan-id parsing, a
 * dependency-graph check over Firebase components, code formatting, navigation and Hilt
 * entry-point lookup, and loading VPN connection settings from stored preferences. headersOf trims
 * its name/value pairs and passes each one through checkHeaderName and checkHeaderValue before it
 * builds Headers. sortDependencies builds MessageQueue nodes keyed by MessageRequest and then
 * removes them in topological order. getEntryPoint, getConnectionData and findSelectedServer pass
 * straight through to getFromApplication, loadProtocolSettings and resolveServerConfig.
 * suppressLayout keeps a static flag, layoutSuppressSupported, that it turns off after the first
 * failed reflective call.
 */
package app.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import billing.PlanPeriod;

import com.fenlano.app.data.model.VpnProtocol;
import com.fenlano.app.data.model.WGStealthLevel;
import com.fenlano.app.data.model.response.CryptoIdModel;
import com.fenlano.app.data.model.response.ProtocolParams;
import com.fenlano.app.data.model.response.ServerConfig;

import com.google.firebase.components.Component;
import com.google.firebase.components.DependencyCycleException;
import com.google.firebase.components.Dependency;

import kotlin.NoWhenBranchMatchedException;

import androidx.fragment.app.Fragment;

import okhttp3.Headers;

import okhttp3.internal.Util;

import dagger.hilt.EntryPoints;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import com.squareup.moshi.JsonAdapter;

import timber.log.Timber;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;
import androidx.navigation.NavDirections;

import app.openvpn.OpenVpnData;

import kotlin.jvm.internal.Intrinsics;

import app.auth.remote.DedicatedServers;

import app.analytics2.AppPreferences;
import app.analytics2.Marker;
import app.analytics2.PortConfig;
import settings.VpnProtocolMappings;


import kotlin.text.StringsKt;
import kotlin.text.StringsKt;

import app.ultra.UltraManager;


import widget.DisplayType;

import vpn.wireguard.ConfigRequest;

public abstract class AppUtils {
    public static final int FLAG_NONE = 0;

    public static int counter = 0;

    public static final int STATE_IDLE = 0;

    public static final int STATE_ACTIVE = 0;

    /**
     * Starts true, and suppressLayout sets it to false once a call below API 29 throws
     * NoSuchMethodError, so later calls on old platforms skip the attempt.
     */
    public static boolean layoutSuppressSupported = true;

    public static void checkHeaderName(String name) {
        int length = name.length();
        // An empty name is rejected here because the loop below would accept it without entering.
        if (length <= 0) {
            throw new IllegalArgumentException("name is empty");
        }
        int index = 0;
        while (index < length) {
            int nextIndex = index + 1;
            char charAt = name.charAt(index);
            // Only visible ASCII from '!' (33) up to '~' (126) is allowed, so spaces, control
            // characters and non-ASCII all fail. For example "X Id" stops at index 1 with
            // "Unexpected char 0x20 at 1".
            if ('!' <= charAt && charAt < 127) {
                index = nextIndex;
            } else {
                throw new IllegalArgumentException(Util.format("Unexpected char %#04x at %d in header name: %s", Integer.valueOf(charAt), Integer.valueOf(index), name).toString());
            }
        }
    }

    public static void checkHeaderValue(String value, String name) {
        int length = value.length();
        int index = 0;
        while (index < length) {
            int nextIndex = index + 1;
            int charAt = value.charAt(index);
            // A value may contain tab (9) and any printable ASCII including space, which is looser
            // than the name rule. An empty value passes because the loop never runs.
            if (charAt == 9 || (32 <= charAt && charAt < 127)) {
                index = nextIndex;
            } else {
                // The offending value is appended after ": " whenever the header name is
                // non-empty, and left out when the name is empty.
                throw new IllegalArgumentException(Intrinsics.stringPlus(Util.format("Unexpected char %#04x at %d in %s value", Integer.valueOf(charAt), Integer.valueOf(index), name), name.length() == 0 ? "" : Intrinsics.stringPlus(": ", value)).toString());
            }
        }
    }

    public static PlanPeriod parsePlanPeriod(String str) {
        if (str != null) {
            // Two exact product ids are matched before any normalizing, so they never depend on
            // the substring rules below.
            if (str.equals("fenlano_monthly_android")) {
                return PlanPeriod.MONTHLY;
            }
            if (str.equals("fenlano_annual_android")) {
                return PlanPeriod.ANNUAL;
            }
            String lowerCase = str.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            // Case, dashes, spaces and underscores are ignored. For example "Yearly-Plan" becomes
            // "yearlyplan", matches none of semi, trien, 3year, 36month or month, and reaches the
            // "year" check, which gives ANNUAL.
            String normalized = StringsKt.replace(StringsKt.replace(StringsKt.replace(lowerCase, "-", "", false), " ", "", false), "_", "", false);
            // The order matters because "month" and "year" are substrings of the longer forms.
            // "6month", "36month" and "3year" must be caught before the plain checks. For example
            // "fenlano-semi_annual" becomes "levpnsemiannual", which gives SEMIANNUAL.
            if (StringsKt.contains(normalized, "semi", false) || StringsKt.contains(normalized, "6month", false)) {
                return PlanPeriod.SEMIANNUAL;
            }
            if (StringsKt.contains(normalized, "trien", false) || StringsKt.contains(normalized, "3year", false) || StringsKt.contains(normalized, "36month", false)) {
                return PlanPeriod.TRIENNIAL;
            }
            if (StringsKt.contains(normalized, "month", false)) {
                return PlanPeriod.MONTHLY;
            }
            if (StringsKt.contains(normalized, "annu", false) || StringsKt.contains(normalized, "year", false)) {
                return PlanPeriod.ANNUAL;
            }
        }
        // Returned for a null id and for any id that matches no rule, so callers must handle a
        // missing period.
        return null;
    }

    // Builds the dependency graph of the components; throws on duplicate providers or on a cycle.
    public static void sortDependencies(ArrayList<Component<?>> arrayList) {
        Set<MessageQueue> providers;
        // Keys are (interface, isSet) pairs, and each key maps to every node that provides it. A
        // component that provides several interfaces puts the same node under several keys.
        HashMap<MessageRequest, Set<MessageQueue>> map = new HashMap<>(arrayList.size());
        Iterator<Component<?>> componentIterator = arrayList.iterator();
        while (true) {
            if (!componentIterator.hasNext()) {
                // Second pass, after every component is registered: edges are drawn only for
                // direct-injection dependencies that some registered component provides. Other
                // dependencies add no edge and cause no error here.
                for (Set<MessageQueue> nodes : map.values()) {
                    for (MessageQueue node : nodes) {
                        Iterator<Dependency> dependencyIterator = node.component.getDependencies().iterator();
                        while (dependencyIterator.hasNext()) {
                            Dependency dependency = dependencyIterator.next();
                            if (dependency.isDirectInjection() && (providers = (Set) map.get(new MessageRequest(dependency.getInterface(), dependency.isSet()))) != null) {
                                for (MessageQueue provider : providers) {
                                    // Edges point both ways. The node records its providers, and
                                    // each provider records the node as a dependent.
                                    node.dependencies.add(provider);
                                    provider.dependents.add(node);
                                }
                            }
                        }
                    }
                }
                // Collecting into a HashSet removes the repeats left by nodes that sit under
                // several keys.
                HashSet<MessageQueue> allNodes = new HashSet();
                Iterator valuesIterator = map.values().iterator();
                while (valuesIterator.hasNext()) {
                    allNodes.addAll((Set) valuesIterator.next());
                }
                HashSet<MessageQueue> ready = new HashSet();
                for (MessageQueue node : allNodes) {
                    // The peeling starts from nodes that nothing depends on. Each one taken off
                    // the ready set is counted, and it is unlinked from its providers.
                    if (node.dependents.isEmpty()) {
                        ready.add(node);
                    }
                }
                int processed = 0;
                while (!ready.isEmpty()) {
                    MessageQueue current = (MessageQueue) ready.iterator().next();
                    ready.remove(current);
                    processed++;
                    for (MessageQueue dependency : (Set<MessageQueue>) current.dependencies) {
                        dependency.dependents.remove(current);
                        // A provider becomes ready once its last dependent has been removed. This
                        // is Kahn's algorithm run from the dependent end.
                        if (dependency.dependents.isEmpty()) {
                            ready.add(dependency);
                        }
                    }
                }
                // Nodes caught in a cycle never lose all their dependents, so fewer nodes are
                // counted than there are components. The list is only checked here; its order is
                // left as it was.
                if (processed != arrayList.size()) {
                    ArrayList cycle = new ArrayList();
                    for (MessageQueue node : allNodes) {
                        // Only nodes that still have both incoming and outgoing edges are
                        // reported. Nodes that merely hang off the cycle on one side are left out.
                        if (!node.dependents.isEmpty() && !node.dependencies.isEmpty()) {
                            cycle.add(node.component);
                        }
                    }
                    throw new DependencyCycleException(cycle);
                }
                return;
            }
            Component<?> component = componentIterator.next();
            MessageQueue node = new MessageQueue(component);
            for (Object type : component.getProvidedInterfaces()) {
                // Value components are filed under a non-set key, and the others under a set key,
                // matching the isSet flag that dependencies look up with.
                MessageRequest key = new MessageRequest(type, !component.isValue());
                if (!map.containsKey(key)) {
                    map.put(key, new HashSet<>());
                }
                Set existing = (Set) map.get(key);
                // A value component may not share a key that already has a provider. Set
                // contributions under the same key are all kept.
                if (!existing.isEmpty() && component.isValue()) {
                    throw new IllegalArgumentException("Multiple components provide " + type + ".");
                }
                existing.add(node);
            }
        }
    }

    /** A component in the dependency graph of sortDependencies, with its edges both ways. */
    public static final class MessageQueue {
        /**
         * The wrapped component, reported in DependencyCycleException when a cycle is found.
         */
        public final Component<?> component;
        /**
         * Nodes this one depends on, that is, the providers of its direct-injection dependencies.
         */
        public final Set<MessageQueue> dependencies = new HashSet<>();
        /**
         * Nodes that depend on this one. Entries are removed while sortDependencies runs, so the
         * set is consumed by the sort.
         */
        public final Set<MessageQueue> dependents = new HashSet<>();

        public MessageQueue(Component<?> component) {
            this.component = component;
        }
    }

    /** The key providers are filed under: the provided interface and whether it is a set. */
    public static final class MessageRequest {
        public final Object anInterface;
        public final boolean set;

        public MessageRequest(Object anInterface, boolean set) {
            this.anInterface = anInterface;
            this.set = set;
        }

        @Override
        public boolean equals(Object obj) {
            // Two keys are equal only when both the interface and the set flag match, so a set and
            // a non-set binding of one interface stay separate entries.
            return obj instanceof MessageRequest && ((MessageRequest) obj).anInterface.equals(anInterface) && ((MessageRequest) obj).set == set;
        }

        @Override
        public int hashCode() {
            return anInterface.hashCode() * 1000003 ^ Boolean.valueOf(set).hashCode();
        }
    }

    // Keeps the first 8 letters and digits, upper-cased, split as XXXX-XXXX.
    public static String formatCode(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        String upperCase = code.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < upperCase.length(); i++) {
            char ch = upperCase.charAt(i);
            if (Character.isLetterOrDigit(ch)) {
                sb.append(ch);
            }
        }
        // Only the first 8 kept characters count. For example "ab-12 cd34ef" becomes "AB12CD34EF",
        // is cut to "AB12CD34", and is returned as "AB12-CD34".
        String shortened = StringsKt.take(sb.toString(), 8);
        // Four characters or fewer are returned without a dash, and that includes an empty result.
        if (shortened.length() <= 4) {
            return shortened;
        }
        String head = shortened.substring(0, 4);
        Intrinsics.checkNotNullExpressionValue(head, "substring(...)");
        String tail = shortened.substring(4);
        Intrinsics.checkNotNullExpressionValue(tail, "substring(...)");
        return head + "-" + tail;
    }

    public static final void addOverlay(Activity activity, FrameLayout frameLayout) {
        ViewGroup viewGroup;
        // Nothing is added while system animations are turned off.
        if (ValueAnimator.areAnimatorsEnabled()) {
            if (frameLayout != null) {
                viewGroup = frameLayout;
            } else {
                // With no container given, the activity's content root is used. If that view is
                // missing, the method returns without adding anything.
                viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                if (viewGroup == null) {
                    return;
                }
            }
            // The overlay fills its parent (-1 is MATCH_PARENT for both sides). Its second
            // argument is 1.25 or 1.0, depending on a check made on the activity.
            viewGroup.addView(new DisplayType(activity, android.support.v4.media.session.a_2.m(activity) ? 1.25f : 1.0f), new ViewGroup.LayoutParams(-1, -1));
        }
    }

    /** Same as {@link #getFromApplication(Context, Class)}. */
    public static final Object getEntryPoint(Context context, Class cls) {
        return getFromApplication(context, cls);
    }

    /** Opens the support page in the device language. */
    public static final void openSupport(Activity activity) {
        NavigationUtils.openUrl(activity, String.format(Locale.US, "https://portal.example/links/support.php?locale=%s", AppPreferences.currentLanguage()));
    }

    public static final Object getFromApplication(Context context, Class cls) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The application context is unwrapped first, so any activity or service context resolves
        // to the same Hilt component.
        return EntryPoints.get(findApplication(context.getApplicationContext()), cls);
    }

    public static Application findApplication(Context context) {
        if (context instanceof Application) {
            return (Application) context;
        }
        Context current = context;
        // Base contexts are unwrapped one level at a time until an Application appears. The loop
        // stops when it reaches a context that is not a ContextWrapper, and then the method
        // throws.
        while (current instanceof ContextWrapper) {
            current = ((ContextWrapper) current).getBaseContext();
            if (current instanceof Application) {
                return (Application) current;
            }
        }
        throw new IllegalStateException("Could not find an Application in the given context: " + context);
    }

    public static final Number getVersionCode(PackageInfo packageInfo) {
        Intrinsics.checkNotNullParameter(packageInfo, "<this>");
        // From API 28 the full long version code is returned as a Long. Older platforms give the
        // int field, so callers get a Number of either type.
        return Build.VERSION.SDK_INT >= 28 ? (Number) Long.valueOf(packageInfo.getLongVersionCode()) : (Number) Integer.valueOf(packageInfo.versionCode);
    }

    public static boolean isUtf8ContinuationByte(byte b) {
        return b > -65;
    }

    public static final void navigateSafely(Fragment fragment, NavDirections optionClickAction, NavOptions navOptions) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        // A fragment that is not attached to an activity has no NavController to reach, so the
        // call does nothing in that case.
        if (fragment.isAdded()) {
            NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(fragment);
            androidx.navigation.NavDestination navGraph = navController.getCurrentDestination();
            // The action id is checked against the current destination first.
            // NavController.navigate throws for an action the destination does not know, for
            // example after a double tap has already moved on.
            Object action = navGraph != null ? navGraph.getAction(optionClickAction.getActionId()) : null;
            if (action == null) {
                StringBuilder sb = new StringBuilder();
                sb.append("navigate skipped: no action ");
                sb.append(optionClickAction.getActionId());
                sb.append(" from ");
                sb.append(navController.getCurrentDestination());
                Timber.Forest.i(sb.toString());
                return;
            }
            navController.navigate(optionClickAction.getActionId(), optionClickAction.getArguments(), navOptions);
        }
    }

    public static Headers headersOf(String... namesAndValues) {
        if (namesAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Expected alternating header names and values");
        }
        // The caller's array is cloned so trimming does not change it.
        String[] trimmed = (String[]) namesAndValues.clone();
        for (int index = 0; index < trimmed.length; index++) {
            String str = trimmed[index];
            if (str == null) {
                throw new IllegalArgumentException("Headers cannot be null");
            }
            // Surrounding whitespace is removed from names and values before validation, so "
            // Accept " is checked and stored as "Accept".
            trimmed[index] = StringsKt.trim(str).toString();
        }
        // This is the last even index within the array: 2 for four entries, 0 for two. For an
        // empty array it is -1, which skips the loop and builds empty Headers.
        int last = kotlin.internal.ProgressionUtilKt.getProgressionLastElement(0, trimmed.length - 1, 2);
        int index = 0;
        if (last >= 0) {
            while (true) {
                String name = trimmed[index];
                String value = trimmed[index + 1];
                checkHeaderName(name);
                checkHeaderValue(value, name);
                if (index == last) {
                    break;
                }
                index += 2;
            }
        }
        return Headers.of(trimmed);
    }

    /** Same as {@link #loadProtocolSettings(AppPreferences)}: the stored connection data. */
    public static final Marker getConnectionData(AppPreferences appPreferences) {
        return loadProtocolSettings(appPreferences);
    }

    /** Same as {@link #resolveServerConfig(AppPreferences, List)}: the selected server. */
    public static final ServerConfig findSelectedServer(AppPreferences appPreferences, List list) {
        return resolveServerConfig(appPreferences, list);
    }

    public static final Marker loadProtocolSettings(AppPreferences appPreferences) {
        Intrinsics.checkNotNullParameter(appPreferences, "prefs");
        SharedPreferences sharedPreferences = (SharedPreferences) appPreferences.preferences;
        VpnProtocol protocol = appPreferences.getProtocol();
        // The protocol is mapped to a branch number. A null protocol gives -1, and that falls
        // through to the NoWhenBranchMatchedException below, as does any protocol without a
        // branch.
        int protocolIndex = protocol == null ? -1 : VpnProtocolMappings.$SwitchMap$com$fenlano$app$data$model$VpnProtocol[protocol.ordinal()];
        if (protocolIndex != 1) {
            if (protocolIndex != 2) {
                throw new NoWhenBranchMatchedException();
            }
            WGStealthLevel wgStealthLevel = appPreferences.getWgStealthLevel();
            // The stealth level decides which stored crypto id is read: the obfs id when it uses
            // obfs ids, otherwise the current crypto id.
            CryptoIdModel cryptoId = wgStealthLevel.getUsesObfsIds() ? appPreferences.getCryptoId("PREF_KEY_CURRENT_OBFSID") : appPreferences.getCryptoId("PREF_KEY_CURRENT_CRYPTOID");
            String string = sharedPreferences.getString("PREF_KEY_PROTOCOL_PARAMS", null);
            // Protocol parameters are stored as JSON and parsed with Gson. A missing key yields
            // null.
            ProtocolParams protocolParams = string != null ? (ProtocolParams) new com.google.gson.Gson().fromJson(string, ProtocolParams.class) : null;
            // Without both a crypto id and protocol parameters no WireGuard request can be built,
            // so null is returned and callers must handle it.
            if (cryptoId == null || protocolParams == null) {
                return null;
            }
            VpnProtocol vpnProtocol = VpnProtocol.WIREGUARD;
            // Each filter flag defaults to false when it has never been stored.
            boolean blockThreats = sharedPreferences.getBoolean("PREF_KEY_WIREGUARD_BLOCK_THREATS", false);
            boolean allowLocalConnections = sharedPreferences.getBoolean("PREF_KEY_WIREGUARD_ALLOW_LOCAL_CONNECTIONS", false);
            boolean blockAds = sharedPreferences.getBoolean("PREF_KEY_WIREGUARD_BLOCK_ADS", false);
            return new ConfigRequest(vpnProtocol, wgStealthLevel, cryptoId, protocolParams, blockThreats, allowLocalConnections, blockAds);
        }
        // Branch 1 returns OpenVPN data made from the stored credentials, port and threat-blocking
        // flag. Nulls are copied in as they are read.
        String userName = appPreferences.getUserName();
        String userPassword = appPreferences.getUserPassword();
        PortConfig openVpnPort = appPreferences.getOpenVpnPort();
        boolean blockThreats = sharedPreferences.getBoolean("PREF_KEY_OPENVPN_BLOCK_THREATS", false);
        OpenVpnData openVpnData = new OpenVpnData();
        openVpnData.username = userName;
        openVpnData.password = userPassword;
        openVpnData.port = openVpnPort;
        openVpnData.blockThreats = blockThreats;
        return openVpnData;
    }

    public static final ServerConfig resolveServerConfig(AppPreferences appPreferences, List list) {
        boolean isOpenVpn;
        PortConfig portConfig;
        if (appPreferences.getProtocol() == VpnProtocol.OPENVPN) {
            isOpenVpn = true;
        } else {
            isOpenVpn = false;
        }
        if (isOpenVpn) {
            // OpenVPN uses the stored port, or the default UDP port when none is stored. Other
            // protocols always use the default TCP port.
            portConfig = appPreferences.getOpenVpnPort();
            if (portConfig == null) {
                portConfig = PortConfig.defaultUdpPort();
            }
        } else {
            portConfig = PortConfig.defaultTcpPort();
        }
        int port = portConfig.port;
        Set activeStatuses = DedicatedServers.activeStatuses;
        ServerConfig defaultServerConfig = appPreferences.getDefaultServerConfig();
        if (defaultServerConfig != null) {
            // A dedicated default under OpenVPN is replaced by whatever DedicatedServers picks for
            // the port from the given list. That pick may be null.
            if (defaultServerConfig.isDedicated() && isOpenVpn) {
                defaultServerConfig = DedicatedServers.pickServer(port, null, list);
            }
        }
        if (defaultServerConfig != null && !defaultServerConfig.isDedicated()) {
            JsonAdapter statusCodec = UltraManager.statusCodec;
            // A non-dedicated server is withheld (null) while ultra mode is on or the account
            // check reports seat-only. Dedicated servers pass through either way.
            if (UltraManager.ultraEnabled || com.bumptech.glide.c_2.C(appPreferences).isSeatOnly()) {
                return null;
            }
        }
        return defaultServerConfig;
    }

    public static Set singletonSet(Object obj) {
        // Collections.singleton returns an immutable one-element set, so adding to or removing
        // from the result throws.
        Set<Object> set = Collections.singleton(obj);
        Intrinsics.checkNotNullExpressionValue(set, "singleton(...)");
        return set;
    }

    public static void suppressLayout(ViewGroup viewGroup, boolean z) {
        // From API 29 the method is public and called directly. Below that it is tried once and
        // remembered as unavailable if the call fails.
        if (Build.VERSION.SDK_INT >= 29) {
            viewGroup.suppressLayout(z);
        } else if (layoutSuppressSupported) {
            try {
                viewGroup.suppressLayout(z);
            } catch (NoSuchMethodError unused) {
                layoutSuppressSupported = false;
            }
        }
    }

    public static boolean compareAndSwapField(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, Object target, Object obj, Object obj2) {
        do {
            // On success the method returns true at once. A failed compareAndSet is retried only
            // while the field still holds the expected value.
            if (atomicReferenceFieldUpdater.compareAndSet(target, obj, obj2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(target) == obj);
        return false;
    }
}
