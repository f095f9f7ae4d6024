package app.analytics2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import client.AnalyticsClient;
import client.ClientConfig;
import client.PrivacyOptions;

import collect.ArrayUtilsKt;
import collect.EmptyMaps;
import collect.JsonUtils;

import com.amplitude.android.plugins.AndroidContextPlugin;
import com.amplitude.core.platform.Plugin;
import com.google.android.gms.internal.play_billing.s0_2;

import core.LazyValue;
import core.MembershipPair;
import core.Unit;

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

import logging.AppLogger;
import logging.LogTree;

import onboarding.OnboardingConfig;

import ops.IdentifyOperation;

import runtime.Intrinsics;

import sdklog.SdkLogger;

import app.auth.remote.DeviceUtils;
import app.auth.remote.ResponseMapper;

import state.IdentityState;
import state.PendingValue;

import strings.StringUtils;
import strings.TextCharsets;

import text.Interpolation;

import util.LocaleText;

/**
 * Sends app usage to the analytics client: user and device properties, events, and a hashed user
 * id, with privacy fields turned off at setup.
 */
public final class AnalyticsTracker {
    public final Application application;
    public final AppPreferences settings;
    public final AnalyticsClient amplitude;
    public final LazyValue isTestBuild;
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
        Intrinsics.d("getApplicationContext(...)", applicationContext);
        // These four fields are turned off before the client is built, so IP, advertising ids and
        // location are never collected by this client.
        PrivacyOptions privacyOptions = new PrivacyOptions();
        HashSet disabledFields = privacyOptions.disabledFields;
        disabledFields.add("ip_address");
        disabledFields.add("adid");
        disabledFields.add("app_set_id");
        disabledFields.add("lat_lng");
        String loginAccount = null;
        ClientConfig config = new ClientConfig(applicationContext, null, privacyOptions);
        IdentityState identityState = new IdentityState();
        new ArrayList<>();
        ContextScope scope = CoroutineScopeKt.a(SupervisorKt.a());
        DefaultIoScheduler ioScheduler = Dispatchers.b;
        // Two single-thread views of the IO scheduler give the client two serial lanes; each runs
        // its tasks in order, one at a time.
        CoroutineDispatcher dispatcher = ioScheduler.Z(1);
        CoroutineDispatcher dispatcher1 = ioScheduler.Z(1);
        this.amplitude = new AnalyticsClient(config, identityState, scope, ioScheduler, dispatcher, dispatcher1);
        this.isTestBuild = new LazyValue(new ActionDispatcher(18, this));
        LogTree logger = AppLogger.tree;
        logger.debug("Analytics enabled = %s", true);
        // Device properties go out before the user id is set, so they are sent even when no
        // account is known.
        this.sendDeviceProperties();
        MutableStateFlow loginAccountFlow = DeviceUtils.loginAccountFlow;
        // The saved login account wins over the settings user name; an empty result counts as
        // logged out.
        String account = DeviceUtils.firstNonBlank(prefs.getString("device_login_account", null), this.settings.getUserName());
        if (account.length() != 0) {
            loginAccount = account;
        }
        boolean z;
        if (loginAccount != null && !StringUtils.isBlank(loginAccount)) {
            z = false;
        } else {
            z = true;
        }
        boolean loggedIn = !z;
        if (!z) {
            this.setUserId(loginAccount);
        }
        // Runs once per install: it unsets every retired property key and records logged_in, then
        // sets the flag so later launches skip it.
        if (!prefs.getBoolean("PREF_KEY_ANALYTICS_RETIRED_PROPERTIES_UNSET", false)) {
            Iterable retiredKeys = AnalyticsKeys.userPropertyKeys;
            logger.debug("unset %s", new Object[]{retiredKeys});
            AccountClient identify = new AccountClient(21);
            for (String triggerValue : (Iterable<String>) retiredKeys) {
                Intrinsics.e("property", triggerValue);
                // The "-" is only a placeholder value; an unset operation ignores it.
                identify.addOperation(IdentifyOperation.UNSET, triggerValue, "-");
            }
            identify.addOperation(IdentifyOperation.SET, "logged_in", loggedIn);
            this.amplitude.identify(identify);
            prefs.edit().putBoolean("PREF_KEY_ANALYTICS_RETIRED_PROPERTIES_UNSET", true).apply();
        }
        // The component and activity callbacks take this tracker, so they can resend properties on
        // configuration or lifecycle changes.
        this.application.registerComponentCallbacks(new EmailFragment(this));
        this.application.registerActivityLifecycleCallbacks(new DisplayType(this));
        this.seenItems = new LinkedHashSet<>();
    }

    public final void trackFeatureToggle(String feature, boolean on) {
        this.track("feature_toggled", JsonUtils.mapOf(new MembershipPair("feature", feature), new MembershipPair("on", Boolean.valueOf(on))));
    }

    /**
     * Null values are dropped, not sent, so passing null never clears a property on the server.
     */
    public final void setUserProperties(MembershipPair... mVararg) {
        Intrinsics.e("properties", mVararg);
        Map properties = JsonUtils.mapOf(Arrays.copyOf(mVararg, mVararg.length));
        AppLogger.tree.debug("identify %s", new Object[]{properties});
        AnalyticsClient client = this.amplitude;
        if (client != null) {
            AccountClient identify = new AccountClient(21);
            for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                Object value = entry.getValue();
                if (value != null) {
                    String key = (String) entry.getKey();
                    Intrinsics.e("property", key);
                    identify.addOperation(IdentifyOperation.SET, key, value);
                }
            }
            client.identify(identify);
        }
    }

    public final void sendDeviceProperties() {
        MembershipPair platform = new MembershipPair("platform", "android");
        // Test builds are reported as channel "test", so their users can be filtered out.
        String channel = ((Boolean) this.isTestBuild.getValue()).booleanValue() ? "test" : "android_direct";
        MembershipPair channelPair = new MembershipPair("channel", channel);
        Context appContext = this.application;
        boolean isTv = android.support.v4.media.session.a_2.m(appContext);
        int smallestWidth = appContext.getResources().getConfiguration().smallestScreenWidthDp;
        // TV is checked first; otherwise a smallest width of 600dp or more counts as a tablet, so
        // 599dp is a phone and 600dp a tablet.
        String formFactor = isTv ? "tv" : smallestWidth >= 600 ? "tablet" : "phone";
        this.setUserProperties(platform, channelPair, new MembershipPair("form_factor", formFactor));
        // Clearing the cached key makes the theme call below always send, even if the theme did
        // not change.
        this.themeKey = null;
        this.sendThemeProperties();
        AppPreferences preferences = this.settings;
        OnboardingConfig onboarding = s0_2.a(preferences);
        if (onboarding != null) {
            this.setUserProperties(new MembershipPair("onboarding_variant", onboarding.variant));
        }
        boolean pqEnabled = KeyExchangeState.exchangeEnabled;
        this.setUserProperties(new MembershipPair("quantum_safe", preferences.isPostQuantum()));
    }

    public final void sendThemeProperties() {
        String theme;
        String theme2;
        String selectedTheme = this.settings.getThemeOverride();
        // The mask 0x30 picks the night bits of uiMode, and 32 means night mode is on; this reads
        // the system setting, not the app override.
        boolean systemIsDark = (Resources.getSystem().getConfiguration().uiMode & 0x30) == 32;
        // theme is what is shown, theme2 is the user's setting
        if (Intrinsics.a(selectedTheme, "dark") || !Intrinsics.a(selectedTheme, "light") && systemIsDark) {
            theme = "dark";
        } else {
            theme = "light";
        }
        if (Intrinsics.a(selectedTheme, "dark")) {
            theme2 = "dark";
        } else if (Intrinsics.a(selectedTheme, "light")) {
            theme2 = "light";
        } else {
            theme2 = "system";
        }
        // The key joins setting and shown theme, for example "system/dark", so a repeat call with
        // the same pair sends nothing.
        String scopeSlash = Interpolation.concat3(theme2, "/", theme);
        if (Intrinsics.a(scopeSlash, this.themeKey)) {
            return;
        }
        this.themeKey = scopeSlash;
        this.setUserProperties(
                new MembershipPair("theme", theme2),
                new MembershipPair("theme_shown", theme)
        );
    }

    public final void trackIntroStoryViewed(AnalyticsEvent story) {
        Intrinsics.e("story", story);
        this.track(
                "intro_story_viewed",
                JsonUtils.mapOf(
                        new MembershipPair("story", story.trackingName),
                        new MembershipPair("index", Integer.valueOf(story.ordinal() + 1))
                )
        );
    }

    public final void trackLoginFailed(String reason) {
        this.track("login_failed", JsonUtils.singleMapOf(new MembershipPair("reason", reason)));
    }

    public final void trackLoginSucceeded(String userId, String method) {
        Intrinsics.e("method", method);
        // The id is set before logged_in and the event, so both are recorded under the new user.
        this.setUserId(userId);
        this.setUserProperties(new MembershipPair("logged_in", Boolean.TRUE));
        this.track("login_succeeded", JsonUtils.singleMapOf(new MembershipPair("method", method)));
    }

    public final void trackMenuItemPressed(String item, String from) {
        // Null pairs are filtered out before the map is built.
        this.track("menu_item_pressed", JsonUtils.toMap(ArrayUtilsKt.filterNotNull(new MembershipPair[]{new MembershipPair("item", item), new MembershipPair("from", from)})));
    }

    public final void trackQuantumSafeToggle(String source, boolean quantumSafe) {
        this.setUserProperties(new MembershipPair("quantum_safe", quantumSafe));
        this.track("feature_toggled", JsonUtils.mapOf(new MembershipPair("feature", "quantum_safe"), new MembershipPair("on", quantumSafe), new MembershipPair("source", source)));
    }

    /**
     * Clears the stored plan fields, drops the user id and gives the client a new device id, then
     * sends device properties again for the new identity.
     */
    public final void reset() {
        AppLogger.tree.debug("reset");
        this.settings.setAnalyticsSubscriptionType(null);
        this.settings.setAnalyticsTrialUntil(null);
        AnalyticsClient client = this.amplitude;
        if (client != null && client.isBuilt()) {
            String str;
            // Once the client is built, reuse the platform device id; otherwise a random one
            if (!(((JobSupport) client.buildJob).Z() instanceof Incomplete)) {
                AndroidContextPlugin plugin = client.androidContextPlugin;
                if (plugin == null) {
                    Intrinsics.m("androidContextPlugin");
                    throw null;
                }
                str = plugin.i(client.configuration, true);
                if (str == null) {
                    str = UUID.randomUUID().toString() + "R";
                }
            } else {
                str = UUID.randomUUID().toString() + "R";
            }
            String newDeviceId = str;
            Intrinsics.e("newDeviceId", newDeviceId);
            IdentityContainer container = client.identityContainer;
            // The in-memory identity and the store are changed under one lock so readers never see
            // one updated without the other; with no store yet, the values are kept as pending.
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
            ArrayList plugins = client.getPlugins();
            ArrayList destination = new ArrayList<>();
            for (Object item : plugins) {
                if (item instanceof Plugin) {
                    destination.add(item);
                }
            }
            // Each plugin is told the new user id and then the new device id; one plugin that
            // throws is logged and does not stop the others.
            for (Plugin plugin : (ArrayList<Plugin>) destination) {
                try {
                    Intrinsics.e("p", plugin);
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
                    logger.error(sb.append(name).append("' threw during state callback: ").append(e).toString());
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
                    Intrinsics.e("p", plugin);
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
                    logger.error(sb.append(name).append("' threw during state callback: ").append(e).toString());
                }
            }
            for (Plugin plugin : (ArrayList<Plugin>) plugins) {
                try {
                    Intrinsics.e("p", plugin);
                } catch (Exception e) {
                    SdkLogger logger = client.getLogger();
                    StringBuilder sb = new StringBuilder("Plugin '");
                    String name;
                    try {
                        name = plugin.getClass().getName();
                    } catch (Exception e3) {
                        name = plugin.getClass().getName();
                    }
                    logger.error(sb.append(name).append("' threw during state callback: ").append(e).toString());
                }
            }
            for (Plugin plugin : (ArrayList<Plugin>) plugins) {
                try {
                    Intrinsics.e("p", plugin);
                } catch (Exception e) {
                    SdkLogger logger = client.getLogger();
                    StringBuilder sb = new StringBuilder("Plugin '");
                    String name;
                    try {
                        name = plugin.getClass().getName();
                    } catch (Exception e3) {
                        name = plugin.getClass().getName();
                    }
                    logger.error(sb.append(name).append("' threw during state callback: ").append(e).toString());
                }
            }
        }
        this.sendDeviceProperties();
    }

    public final void setUserId(String userId) {
        try {
            String hashedId = null;
            if (userId != null) {
                if (StringUtils.isBlank(userId)) {
                    userId = null;
                }
                if (userId != null) {
                    // The id is sent as a SHA-256 hex digest of its trimmed, lower-cased form
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    String trimmed = StringUtils.trim(userId).toString();
                    Locale locale = Locale.ROOT;
                    // Locale.ROOT keeps lower-casing the same on every device locale.
                    byte[] bytes = LocaleText.lowerCase(locale, "ROOT", trimmed, locale, "toLowerCase(...)").getBytes(TextCharsets.UTF_8);
                    Intrinsics.d("getBytes(...)", bytes);
                    byte[] hash = digest.digest(bytes);
                    Intrinsics.b(hash);
                    hashedId = ArrayUtilsKt.joinToString(hash, "", new ResponseMapper(21), 30);
                }
            }
            AppLogger.tree.debug("setUserId %s", hashedId);
            AnalyticsClient client = this.amplitude;
            if (client != null) {
                IdentityContainer container = client.identityContainer;
                synchronized (container.lock) {
                    ((IdentityState) container.identity).userId = hashedId;
                    IdentityStore store = (IdentityStore) container.store;
                    Unit updated;
                    if (store != null) {
                        UserIdentity current = store.getIdentity();
                        String previousUserId = current.userId;
                        String deviceId = current.deviceId;
                        // The stored device id is kept; only the user id is replaced.
                        store.update(new UserIdentity(hashedId, deviceId), IdentityUpdateType.Updated);
                        updated = Unit.a;
                    } else {
                        updated = null;
                    }
                    if (updated == null) {
                        container.pendingUserId = new PendingValue(hashedId);
                    }
                }
                ArrayList plugins = client.getPlugins();
                ArrayList destination = new ArrayList<>();
                for (Object item : plugins) {
                    if (item instanceof Plugin) {
                        destination.add(item);
                    }
                }
                for (Plugin plugin : (ArrayList<Plugin>) destination) {
                    try {
                        Intrinsics.e("p", plugin);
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
                        logger.error(sb.append(name).append("' threw during state callback: ").append(e).toString());
                    }
                }
                for (Plugin plugin : (ArrayList<Plugin>) plugins) {
                    try {
                        Intrinsics.e("p", plugin);
                    } catch (Exception e) {
                        SdkLogger logger = client.getLogger();
                        StringBuilder sb = new StringBuilder("Plugin '");
                        String name;
                        try {
                            name = plugin.getClass().getName();
                        } catch (Exception e3) {
                            name = plugin.getClass().getName();
                        }
                        logger.error(sb.append(name).append("' threw during state callback: ").append(e).toString());
                    }
                }
                return;
            }
        } catch (Throwable undeclared) {
            // Checked exceptions from the digest lookup pass through unwrapped.
            throw rethrow(undeclared);
        }
    }

    public final void trackSignOut() {
        this.setUserProperties(new MembershipPair("logged_in", Boolean.FALSE));
        this.track("sign_out_pressed", EmptyMaps.EMPTY);
        // logged_in=false and the sign-out event are sent before reset, so they still carry the
        // old identity.
        this.reset();
    }

    public final void track(String eventName, Map properties) {
        Map mapMStringAny;
        Intrinsics.e("properties", properties);
        OnboardingConfig onboarding = s0_2.a(this.settings);
        String onboardingVariant = onboarding != null ? onboarding.variant : null;
        // The onboarding variant is added only to paywall events, and only when a variant exists.
        if (onboardingVariant != null && AnalyticsKeys.paywallEvents.contains(eventName)) {
            mapMStringAny = JsonUtils.plusPair(properties, new MembershipPair("onboarding_variant", onboardingVariant));
        } else {
            mapMStringAny = properties;
        }
        AppLogger.tree.debug("track %s %s", eventName, mapMStringAny);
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
