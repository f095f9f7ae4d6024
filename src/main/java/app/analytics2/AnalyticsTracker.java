/*
 * Sends the app's analytics through an AnalyticsClient. The constructor builds the client with
 * ip_address, adid, app_set_id and lat_lng marked as disabled fields, then pushes device and theme
 * user properties, restores a logged-in user id and runs a one-time unset of retired properties.
 * Event methods funnel into track, which adds the onboarding variant to paywall events. Property
 * methods funnel into setUserProperties, which turns pairs into one identify call. setUserId sends
 * a SHA-256 digest rather than the id itself, and reset swaps in a fresh device id with no user id
 * before device properties are sent again.
 */
package app.analytics2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import client.AnalyticsClient;
import client.ClientConfig;
import client.PrivacyOptions;

import kotlin.text.StringsKt;
import kotlin.collections.MapsKt;

import com.amplitude.android.plugins.AndroidContextPlugin;
import com.amplitude.core.platform.Plugin;
import com.google.android.gms.internal.play_billing.s0_2;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;

import app.map.ActionDispatcher;

import identity.AccountClient;
import identity.IdentityContainer;
import identity.IdentityEditor;
import identity.IdentityStore;

import identitymodel.IdentityUpdateType;
import identitymodel.UserIdentity;

import app.icons.AnalyticsEvent;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import vpn.wireguard.KeyExchangeState;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;

import timber.log.Timber;
import timber.log.Timber;

import onboarding.OnboardingArm;

import ops.IdentifyOperation;

import kotlin.jvm.internal.Intrinsics;

import sdklog.SdkLogger;

import app.auth.remote.DeviceUtils;
import app.auth.remote.ResponseMapper;

import state.IdentityState;
import state.PendingValue;

import kotlin.collections.ArraysKt;



public final class AnalyticsTracker {
    public final Application application;
    public final AppPreferences settings;
    public final AnalyticsClient amplitude;
    /**
     * Lazily computed Boolean, evaluated on its first getValue in sendDeviceProperties; when true
     * the channel property is "test".
     */
    public final Lazy isTestBuild;
    /**
     * Last theme pair sent, as "setting/shown" such as "system/dark"; sendThemeProperties skips
     * sending while it matches, and null forces the next send.
     */
    public String themeKey;
    public boolean enabled;
    public final LinkedHashSet seenItems;
    public int eventCount;
    public long lastEventTime;

    public AnalyticsTracker(Application application, AppPreferences appPreferences) {
        SharedPreferences prefs = (SharedPreferences) appPreferences.preferences;
        this.application = application;
        this.settings = appPreferences;
        Context applicationContext = application.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        PrivacyOptions privacyOptions = new PrivacyOptions();
        // Fields put in this set before the ClientConfig is built from privacyOptions, so the
        // config is created with all four already disabled.
        HashSet disabledFields = privacyOptions.disabledFields;
        disabledFields.add("ip_address");
        disabledFields.add("adid");
        disabledFields.add("app_set_id");
        disabledFields.add("lat_lng");
        String loginAccount = null;
        ClientConfig config = new ClientConfig(applicationContext, null, privacyOptions);
        IdentityState identityState = new IdentityState();
        new ArrayList<>();
        // A SupervisorJob scope: a failed child coroutine does not cancel the scope or its other
        // children.
        kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null));
        CoroutineDispatcher ioScheduler = Dispatchers.getIO();
        // Two views of the IO dispatcher, each running at most one task at a time; together with
        // the full IO dispatcher they become the client's three dispatchers.
        CoroutineDispatcher dispatcher = ioScheduler.limitedParallelism(1);
        CoroutineDispatcher dispatcher1 = ioScheduler.limitedParallelism(1);
        this.amplitude = new AnalyticsClient(config, identityState, scope, ioScheduler, dispatcher, dispatcher1);
        // Must be assigned before sendDeviceProperties below, which reads both isTestBuild and
        // amplitude; calling it earlier would use final fields that are not yet set.
        this.isTestBuild = kotlin.LazyKt.lazy(new ActionDispatcher(18, this));
        Timber.Forest logger = Timber.Forest;
        logger.d("Analytics enabled = %s", true);
        this.sendDeviceProperties();
        MutableStateFlow loginAccountFlow = DeviceUtils.mutableState;
        // The account is derived from the stored device_login_account and the settings' user name;
        // an empty result leaves loginAccount null.
        String account = DeviceUtils.firstNonBlank(prefs.getString("device_login_account", null), this.settings.getUserName());
        if (account.length() != 0) {
            loginAccount = account;
        }
        boolean z;
        // Null or blank means logged out; otherwise the account goes through setUserId, and
        // loggedIn feeds the logged_in property in the migration below.
        if (loginAccount != null && !StringsKt.isBlank(loginAccount)) {
            z = false;
        } else {
            z = true;
        }
        boolean loggedIn = !z;
        if (!z) {
            this.setUserId(loginAccount);
        }
        // One-time migration: each key in AnalyticsKeys.userPropertyKeys is unset with "-" as its
        // value and logged_in is set, all in one identify call; the flag is written after that
        // call, so later launches skip this block.
        if (!prefs.getBoolean("PREF_KEY_ANALYTICS_RETIRED_PROPERTIES_UNSET", false)) {
            Iterable retiredKeys = AnalyticsKeys.userPropertyKeys;
            logger.d("unset %s", new Object[]{retiredKeys});
            AccountClient identify = new AccountClient(21);
            for (String triggerValue : (Iterable<String>) retiredKeys) {
                Intrinsics.checkNotNullParameter(triggerValue, "property");
                identify.addOperation(IdentifyOperation.UNSET, triggerValue, "-");
            }
            identify.addOperation(IdentifyOperation.SET, "logged_in", loggedIn);
            this.amplitude.identify(identify);
            prefs.edit().putBoolean("PREF_KEY_ANALYTICS_RETIRED_PROPERTIES_UNSET", true).apply();
        }
        this.application.registerComponentCallbacks(new EmailFragment(this));
        this.application.registerActivityLifecycleCallbacks(new DisplayType(this));
        this.seenItems = new LinkedHashSet<>();
    }

    /**
     * Sends feature_toggled with two properties, the feature name and its new on state.
     */
    public final void trackFeatureToggle(String feature, boolean on) {
        this.track("feature_toggled", MapsKt.mapOf(new Pair("feature", feature), new Pair("on", Boolean.valueOf(on))));
    }

    /** Same as {@link #trackFeatureToggle(String, boolean)}: the settings switches report by this name. */
    public final void trackToggle(String feature, boolean on) {
        trackFeatureToggle(feature, on);
    }

    /** Sets one user property (the settings toggles mirror their state this way). */
    public final void setProperty(String name, Object value) {
        setUserProperties(new Pair(name, value));
    }

    public final void setUserProperties(Pair... mVararg) {
        Intrinsics.checkNotNullParameter(mVararg, "properties");
        // Pairs become a map, so a repeated key keeps its last value. Entries with a null value
        // are skipped rather than unset, and the rest go out as SET operations in a single
        // identify call; with no pairs an identify with no operations is still sent.
        Map properties = MapsKt.mapOf(Arrays.copyOf(mVararg, mVararg.length));
        Timber.Forest.d("identify %s", new Object[]{properties});
        AnalyticsClient client = this.amplitude;
        if (client != null) {
            AccountClient identify = new AccountClient(21);
            for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                Object value = entry.getValue();
                if (value != null) {
                    String key = (String) entry.getKey();
                    Intrinsics.checkNotNullParameter(key, "property");
                    identify.addOperation(IdentifyOperation.SET, key, value);
                }
            }
            client.identify(identify);
        }
    }

    /**
     * Pushes platform, channel and form factor, then the theme, onboarding variant and
     * quantum_safe properties. It runs on construction and again after reset, so the new identity
     * gets them too.
     */
    public final void sendDeviceProperties() {
        Pair platform = new Pair("platform", "android");
        String channel = ((Boolean) this.isTestBuild.getValue()).booleanValue() ? "test" : "android_direct";
        Pair channelPair = new Pair("channel", channel);
        Context appContext = this.application;
        boolean isTv = android.support.v4.media.session.a_2.m(appContext);
        int smallestWidth = appContext.getResources().getConfiguration().smallestScreenWidthDp;
        // "tv" whenever the check above is true; otherwise smallestScreenWidthDp decides, e.g. 600
        // or 720 gives "tablet" and 411 gives "phone".
        String formFactor = isTv ? "tv" : smallestWidth >= 600 ? "tablet" : "phone";
        this.setUserProperties(platform, channelPair, new Pair("form_factor", formFactor));
        // Clearing the cached key makes sendThemeProperties send the theme even if it has not
        // changed, which a reset identity needs.
        this.themeKey = null;
        this.sendThemeProperties();
        AppPreferences preferences = this.settings;
        // onboarding_variant is only sent when an arm is returned for these settings; with null no
        // onboarding property is sent.
        OnboardingArm onboarding = s0_2.a(preferences);
        if (onboarding != null) {
            this.setUserProperties(new Pair("onboarding_variant", onboarding.key));
        }
        boolean pqEnabled = KeyExchangeState.exchangeEnabled;
        this.setUserProperties(new Pair("quantum_safe", preferences.isPostQuantum()));
    }

    public final void sendThemeProperties() {
        String theme;
        String theme2;
        String selectedTheme = this.settings.getThemeOverride();
        // uiMode & 0x30 is the Android night-mode mask and 32 (0x20) means night mode is on;
        // Resources.getSystem reads the system configuration, not the app's.
        boolean systemIsDark = (Resources.getSystem().getConfiguration().uiMode & 0x30) == 32;
        // theme is what is shown, theme2 is the user's setting
        if (Intrinsics.areEqual(selectedTheme, "dark") || !Intrinsics.areEqual(selectedTheme, "light") && systemIsDark) {
            // "dark" for a dark override, "light" for a light override; for any other override
            // value the system night mode decides.
            theme = "dark";
        } else {
            theme = "light";
        }
        if (Intrinsics.areEqual(selectedTheme, "dark")) {
            theme2 = "dark";
        } else if (Intrinsics.areEqual(selectedTheme, "light")) {
            theme2 = "light";
        } else {
            // Any override other than "dark" or "light", null included, is reported as "system".
            theme2 = "system";
        }
        // Example: no override and a dark system give "system/dark"; the same state on the next
        // call returns early, so properties are only sent on a change.
        String scopeSlash = theme2 + "/" + theme;
        if (Intrinsics.areEqual(scopeSlash, this.themeKey)) {
            return;
        }
        this.themeKey = scopeSlash;
        this.setUserProperties(
                new Pair("theme", theme2),
                new Pair("theme_shown", theme)
        );
    }

    public final void trackIntroStoryViewed(AnalyticsEvent story) {
        // The index is 1-based: the story with ordinal 0 is sent as index 1.
        Intrinsics.checkNotNullParameter(story, "story");
        this.track(
                "intro_story_viewed",
                MapsKt.mapOf(
                        new Pair("story", story.trackingName),
                        new Pair("index", Integer.valueOf(story.ordinal() + 1))
                )
        );
    }

    public final void trackLoginFailed(String reason) {
        this.track("login_failed", MapsKt.mapOf(new Pair("reason", reason)));
    }

    public final void trackLoginSucceeded(String userId, String method) {
        Intrinsics.checkNotNullParameter(method, "method");
        // The user id is set before the property and the event, so both are recorded under the new
        // hashed user id.
        this.setUserId(userId);
        this.setUserProperties(new Pair("logged_in", Boolean.TRUE));
        this.track("login_succeeded", MapsKt.mapOf(new Pair("method", method)));
    }

    public final void trackMenuItemPressed(String item, String from) {
        this.track("menu_item_pressed", MapsKt.toMap((java.util.List) ArraysKt.filterNotNull(new Pair[]{new Pair("item", item), new Pair("from", from)})));
    }

    public final void trackQuantumSafeToggle(String source, boolean quantumSafe) {
        // Updates quantum_safe as a user property, then sends the same feature_toggled event as
        // trackFeatureToggle, with the source added.
        this.setUserProperties(new Pair("quantum_safe", quantumSafe));
        this.track("feature_toggled", MapsKt.mapOf(new Pair("feature", "quantum_safe"), new Pair("on", quantumSafe), new Pair("source", source)));
    }

    /** Same as {@link #reset()}: the signed-out user gets a new anonymous identity. */
    public final void resetUser() {
        reset();
    }

    /** Same as {@link #trackMenuItemPressed(String, String)}. */
    public final void trackEvent(String item, String from) {
        trackMenuItemPressed(item, from);
    }

    /** Same as {@link #trackMenuItemPressed(String, String)}, as the menu pages call it. */
    public final void trackClick(String item, String from) {
        trackMenuItemPressed(item, from);
    }

    /**
     * Sends a purchase as the revenue event: the given properties plus product id, price (in
     * currency units, not micros) and currency.
     */
    public final void logRevenue(String productId, Double price, String currency, Map properties) {
        // Copies properties so the caller's map is not modified; the fixed keys put after the copy
        // override same-named entries, and quantity is always 1.
        java.util.LinkedHashMap revenue = new java.util.LinkedHashMap(properties);
        revenue.put("$productId", productId);
        revenue.put("$price", price);
        revenue.put("$quantity", 1);
        revenue.put("currency", currency);
        track("revenue_amount", revenue);
    }

    /** Same as {@link #track(String, Map)}. */
    public final void logEvent(String eventName, Map properties) {
        track(eventName, properties);
    }

    /** Same as {@link #setUserProperties(Pair...)}. */
    public final void addAll(Pair... pairs) {
        setUserProperties(pairs);
    }

    /**
     * Clears the stored subscription type and trial date, gives the client a new device id with no
     * user id, passes both to the plugins, then re-sends device properties. The identity steps
     * only run once the client reports it is built.
     */
    public final void reset() {
        Timber.Forest.d("reset");
        this.settings.setAnalyticsSubscriptionType(null);
        this.settings.setAnalyticsTrialUntil(null);
        AnalyticsClient client = this.amplitude;
        if (client != null && client.isBuilt()) {
            String str;
            // Once the client is built, reuse the platform device id; otherwise a random one
            if (((JobSupport) client.buildJob).isCompleted()) {
                AndroidContextPlugin plugin = client.androidContextPlugin;
                if (plugin == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("androidContextPlugin");
                    throw null;
                }
                str = plugin.i(client.configuration, true);
                if (str == null) {
                    // A random UUID with "R" appended, e.g. "<uuid>R", used when the plugin
                    // returns null.
                    str = UUID.randomUUID().toString() + "R";
                }
            } else {
                str = UUID.randomUUID().toString() + "R";
            }
            String newDeviceId = str;
            Intrinsics.checkNotNullParameter(newDeviceId, "newDeviceId");
            IdentityContainer container = client.identityContainer;
            // The in-memory identity and the stored identity change together under the container
            // lock; without a store the new values are recorded as pending values instead.
            synchronized (container.lock) {
                ((IdentityState) container.identity).userId = null;
                ((IdentityState) container.identity).deviceId = newDeviceId;
                IdentityStore store = (IdentityStore) container.store;
                IdentityEditor editor;
                if (store != null) {
                    UserIdentity current = store.getIdentity();
                    editor = new IdentityEditor(current, store);
                } else {
                    editor = null;
                }
                if (editor != null) {
                    editor.userId = null;
                    editor.deviceId = newDeviceId;
                    UserIdentity updated = new UserIdentity((String) editor.userId, (String) editor.deviceId);
                    ((IdentityStore) editor.store).update(updated, IdentityUpdateType.Updated);
                } else {
                    container.pendingUserId = new PendingValue(null);
                    container.pendingDeviceId = new PendingValue(newDeviceId);
                }
            }
            // Each Plugin is passed the state's user id, then in a second pass its device id; an
            // exception from one plugin is logged with its class name and the loop goes on to the
            // rest.
            ArrayList plugins = client.getPlugins();
            ArrayList destination = new ArrayList<>();
            for (Object item : plugins) {
                if (item instanceof Plugin) {
                    destination.add(item);
                }
            }
            for (Plugin plugin : (ArrayList<Plugin>) destination) {
                try {
                    Intrinsics.checkNotNullParameter(plugin, "p");
                    plugin.e(client.state.userId);
                } catch (Exception e) {
                    SdkLogger logger = client.getLogger();
                    StringBuilder sb = new StringBuilder("Plugin '");
                    String name;
                    try {
                        name = plugin.getClass().getName();
                    } catch (Exception e3) {
                        name = plugin.getClass().getName();
                    }
                    logger.e(sb.append(name).append("' threw during state callback: ").append(e).toString());
                }
            }
            ArrayList collection = new ArrayList<>();
            for (Object item : plugins) {
                if (item instanceof Plugin) {
                    collection.add(item);
                }
            }
            for (Plugin plugin : (ArrayList<Plugin>) collection) {
                try {
                    Intrinsics.checkNotNullParameter(plugin, "p");
                    plugin.d(client.state.deviceId);
                } catch (Exception e) {
                    SdkLogger logger = client.getLogger();
                    StringBuilder sb = new StringBuilder("Plugin '");
                    String name;
                    try {
                        name = plugin.getClass().getName();
                    } catch (Exception e3) {
                        name = plugin.getClass().getName();
                    }
                    logger.e(sb.append(name).append("' threw during state callback: ").append(e).toString());
                }
            }
            for (Plugin plugin : (ArrayList<Plugin>) plugins) {
                try {
                    Intrinsics.checkNotNullParameter(plugin, "p");
                } catch (Exception e) {
                    SdkLogger logger = client.getLogger();
                    StringBuilder sb = new StringBuilder("Plugin '");
                    String name;
                    try {
                        name = plugin.getClass().getName();
                    } catch (Exception e3) {
                        name = plugin.getClass().getName();
                    }
                    logger.e(sb.append(name).append("' threw during state callback: ").append(e).toString());
                }
            }
            for (Plugin plugin : (ArrayList<Plugin>) plugins) {
                try {
                    Intrinsics.checkNotNullParameter(plugin, "p");
                } catch (Exception e) {
                    SdkLogger logger = client.getLogger();
                    StringBuilder sb = new StringBuilder("Plugin '");
                    String name;
                    try {
                        name = plugin.getClass().getName();
                    } catch (Exception e3) {
                        name = plugin.getClass().getName();
                    }
                    logger.e(sb.append(name).append("' threw during state callback: ").append(e).toString());
                }
            }
        }
        // Runs even when the client is null or not built; since it also clears themeKey, the theme
        // properties are re-sent as well.
        this.sendDeviceProperties();
    }

    /**
     * Null or blank ids clear the user id (hashedId stays null); any other id is hashed before it
     * is stored in the client's identity and passed to plugins.
     */
    public final void setUserId(String userId) {
        try {
            String hashedId = null;
            if (userId != null) {
                if (StringsKt.isBlank(userId)) {
                    userId = null;
                }
                if (userId != null) {
                    // The id is sent as a SHA-256 hex digest of its trimmed, lower-cased form
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    // Trimming and lower-casing with Locale.ROOT make "  Bob " and "bob" hash the
                    // same, independent of the device locale.
                    String trimmed = StringsKt.trim(userId).toString();
                    Locale locale = Locale.ROOT;
                    byte[] bytes = trimmed.toLowerCase(locale).getBytes(kotlin.text.Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    byte[] hash = digest.digest(bytes);
                    Intrinsics.checkNotNull(hash);
                    hashedId = kotlin.collections.ArraysKt.joinToString(hash, "", "", "", -1, "...", new ResponseMapper(21));
                }
            }
            Timber.Forest.d("setUserId %s", hashedId);
            AnalyticsClient client = this.amplitude;
            if (client != null) {
                IdentityContainer container = client.identityContainer;
                // Under the lock the in-memory user id and, when a store exists, the stored
                // identity are updated, keeping the stored device id; with no store the hash is
                // kept as a pending user id.
                synchronized (container.lock) {
                    ((IdentityState) container.identity).userId = hashedId;
                    IdentityStore store = (IdentityStore) container.store;
                    Unit updated;
                    if (store != null) {
                        UserIdentity current = store.getIdentity();
                        String previousUserId = current.userId;
                        String deviceId = current.deviceId;
                        store.update(new UserIdentity(hashedId, deviceId), IdentityUpdateType.Updated);
                        updated = Unit.INSTANCE;
                    } else {
                        updated = null;
                    }
                    if (updated == null) {
                        container.pendingUserId = new PendingValue(hashedId);
                    }
                }
                // Each Plugin gets the state's user id; a throwing plugin is logged and skipped so
                // the rest are still called.
                ArrayList plugins = client.getPlugins();
                ArrayList destination = new ArrayList<>();
                for (Object item : plugins) {
                    if (item instanceof Plugin) {
                        destination.add(item);
                    }
                }
                for (Plugin plugin : (ArrayList<Plugin>) destination) {
                    try {
                        Intrinsics.checkNotNullParameter(plugin, "p");
                        plugin.e(client.state.userId);
                    } catch (Exception e) {
                        SdkLogger logger = client.getLogger();
                        StringBuilder sb = new StringBuilder("Plugin '");
                        String name;
                        try {
                            name = plugin.getClass().getName();
                        } catch (Exception e3) {
                            name = plugin.getClass().getName();
                        }
                        logger.e(sb.append(name).append("' threw during state callback: ").append(e).toString());
                    }
                }
                for (Plugin plugin : (ArrayList<Plugin>) plugins) {
                    try {
                        Intrinsics.checkNotNullParameter(plugin, "p");
                    } catch (Exception e) {
                        SdkLogger logger = client.getLogger();
                        StringBuilder sb = new StringBuilder("Plugin '");
                        String name;
                        try {
                            name = plugin.getClass().getName();
                        } catch (Exception e3) {
                            name = plugin.getClass().getName();
                        }
                        logger.e(sb.append(name).append("' threw during state callback: ").append(e).toString());
                    }
                }
                return;
            }
        } catch (Throwable undeclared) {
            // MessageDigest.getInstance declares a checked exception; rethrow passes any throwable
            // on unchanged, without wrapping it.
            throw rethrow(undeclared);
        }
    }

    public final void trackSignOut() {
        // Order matters: logged_in false and sign_out_pressed are sent under the current user
        // before reset clears the user id and swaps the device id.
        this.setUserProperties(new Pair("logged_in", Boolean.FALSE));
        this.track("sign_out_pressed", MapsKt.emptyMap());
        this.reset();
    }

    public final void track(String eventName, Map properties) {
        Map mapMStringAny;
        Intrinsics.checkNotNullParameter(properties, "properties");
        OnboardingArm onboarding = s0_2.a(this.settings);
        String onboardingVariant = onboarding != null ? onboarding.key : null;
        // onboarding_variant is added only for names in AnalyticsKeys.paywallEvents and only when
        // an arm is returned; plus builds a new map, replacing any onboarding_variant already in
        // properties and leaving the caller's map untouched.
        if (onboardingVariant != null && AnalyticsKeys.paywallEvents.contains(eventName)) {
            mapMStringAny = MapsKt.plus(properties, new Pair("onboarding_variant", onboardingVariant));
        } else {
            mapMStringAny = properties;
        }
        Timber.Forest.d("track %s %s", eventName, mapMStringAny);
        AnalyticsClient client = this.amplitude;
        if (client != null) {
            AnalyticsClient.trackDefault(client, eventName, mapMStringAny, 4);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
