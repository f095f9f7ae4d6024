/*
 * Redraws the app's home-screen widgets and asks the Quick Settings tile to refresh, using the
 * saved preferences, the live VPN state and the server catalogue. scheduleRedraw debounces
 * requests onto a shared single-threaded scheduler, and the scheduled task calls updateWidgets.
 * updateWidgets builds a WidgetSnapshot through buildWidgetState, loads the flag bitmaps and hands
 * both to a WidgetRenderer. It then pushes the resulting views to every small and medium widget.
 * The static pending flag is the only state that callers share.
 */
package widget;

import app.analytics2.AppPreferences;
import app.analytics2.PortConfig;
import app.analytics2.VpnConnectionState;
import app.analytics2.VpnStateHub;

import app.di2.AppComponent;

import app.util.AppUtils;
import app.util.NavigationUtils;

import app.auth.remote.ServerRepository;

import functions.SwitchFunction;


import app.auth.remote.DedicatedServers;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.service.quicksettings.TileService;
import android.util.LruCache;

import com.fenlano.app.data.model.VpnProtocol;
import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.widget.MediumWidgetProvider;
import com.fenlano.app.widget.SmallWidgetProvider;
import com.fenlano.app.widget.VpnTileService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.internal.ContextScope;

public abstract class WidgetUpdater {

    // Single-threaded scheduler; the pending flag coalesces a burst of redraw
    // requests into one.
    public static final ScheduledExecutorService scheduler =
            Executors.newSingleThreadScheduledExecutor();
    /**
     * True from the moment a redraw is scheduled until its task starts; while it is true, further
     * scheduleRedraw calls are dropped.
     */
    public static final AtomicBoolean redrawPending = new AtomicBoolean(false);
    public static final kotlinx.coroutines.CoroutineScope scope =
            CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(
                    Dispatchers.getDefault()));

    /**
     * Picks the layout from the host-reported minimum width and maximum height in dp. For example,
     * 250 by 110 gives WidgetLayout(true, true), and 180 by 140 gives (false, false). Missing
     * options or a non-positive dimension fall back to the provider's own size, with the second
     * flag false.
     */
    public static WidgetLayout getWidgetSize(Bundle options, boolean isMediumProvider) {
        int width = options != null ? options.getInt("appWidgetMinWidth") : 0;
        int height = options != null ? options.getInt("appWidgetMaxHeight") : 0;
        if (width <= 0 || height <= 0)
            return new WidgetLayout(isMediumProvider, false);
        return new WidgetLayout(width >= 220f, height < 130f);
    }

    public static void updateWidgets(Context context) {
        try {
            // The tile refresh is attempted first and a failure is only logged, so widgets still
            // redraw on devices without Quick Settings.
            TileService.requestListeningState(context,
                    new ComponentName(context, VpnTileService.class));
        } catch (Exception e) {
            timber.log.Timber.Forest.d(e, "Tile: no Quick Settings");
        }

        AppWidgetManager manager;
        try { manager = AppWidgetManager.getInstance(context); }
        catch (Exception e) { manager = null; }
        // Without a widget manager there is nothing to draw, so the method returns quietly.
        if (manager == null) return;

        try {
            int[] small = manager.getAppWidgetIds(
                    new ComponentName(context, SmallWidgetProvider.class));
            int[] medium = manager.getAppWidgetIds(
                    new ComponentName(context, MediumWidgetProvider.class));

            // Skips all preference, catalogue and bitmap work when no widget of either kind is
            // placed.
            if (small.length == 0 && medium.length == 0) return;

            AppPreferences prefs = new AppPreferences(context);
            WidgetSnapshot state = buildWidgetState(context, prefs);
            boolean material = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
            String themeOverride = prefs.getThemeOverride();
            boolean systemNight = (Resources.getSystem().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES;
            // An explicit "dark" or "light" override wins. Otherwise Android 12+ defers to the
            // system theme, and older releases read the system night-mode bit.
            ScreenType themeType = "dark".equals(themeOverride) ? ScreenType.DARK
                    : "light".equals(themeOverride) ? ScreenType.LIGHT
                    : material ? ScreenType.SYSTEM
                    : systemNight ? ScreenType.DARK : ScreenType.LIGHT;

            ArrayList<String> flagUrls = new ArrayList<>();
            // Collects flag URLs from the selected server, when there is one, followed by the
            // favourites, and drops servers without a URL. The same list later drives prefetching
            // and pruning.
            for (WidgetServer s : (List<WidgetServer>) kotlin.collections.CollectionsKt.plus((java.util.Collection) kotlin.collections.CollectionsKt.listOfNotNull(state.selected),
                    state.favourites))
                if (s.flagUrl != null) flagUrls.add(s.flagUrl);

            // Flags come from the in-memory cache, falling back to the files
            // stored under widget_flags.
            List<kotlin.Pair> flagPairs = new ArrayList<>();
            for (String u : flagUrls) {
                Bitmap b;
                if (u != null && !kotlin.text.StringsKt.isBlank(u)) {
                    LruCache cache = FlagCache.memoryCache;
                    b = (Bitmap) cache.get(u);
                    if (b == null) {
                        // On a cache miss, the file name is the URL's hashCode in hex plus ".png".
                        // A successfully decoded file is put back into the memory cache.
                        File file = new File(new File(
                                context.getApplicationContext().getFilesDir(), "widget_flags"),
                                Integer.toHexString(u.hashCode()) + ".png");
                        if (file.exists()) {
                            b = BitmapFactory.decodeFile(file.getPath());
                            if (b != null) cache.put(u, b);
                        }
                    }
                } else {
                    b = null;
                }
                // Blank URLs, and flags found neither in the cache nor on disk, are left out of
                // the map, so the renderer gets no entry for them.
                if (b != null) flagPairs.add(new kotlin.Pair(u, b));
            }
            Map<String, Bitmap> flags = kotlin.collections.MapsKt.toMap((List) flagPairs);

            WidgetRenderer renderer = new WidgetRenderer(context, state, themeType, flags);

            if (material) {
                // Android 12+: one size-mapped RemoteViews for every widget.
                int[] all = new int[small.length + medium.length];
                // Small ids come first, then medium ones; for example, small [3, 5] and medium [8]
                // give [3, 5, 8].
                System.arraycopy(small, 0, all, 0, small.length);
                System.arraycopy(medium, 0, all, small.length, medium.length);
                manager.updateAppWidget(all, renderer.buildSizeMap());
            } else {
                // Before Android 12, each widget is sized from its own options, and the provider
                // type decides the fallback layout.
                for (int id : small)
                    manager.updateAppWidget(id, renderer.buildViews(
                            getWidgetSize(manager.getAppWidgetOptions(id), false)));
                for (int id : medium)
                    manager.updateAppWidget(id, renderer.buildViews(
                            getWidgetSize(manager.getAppWidgetOptions(id), true)));
            }

            // The callback re-runs updateWidgets, so a flag fetched after this pass can show in a
            // later redraw. pruneFiles is handed the same URL list that was just rendered.
            FlagCache.prefetch(context, flagUrls,
                    () -> { updateWidgets(context); return null; });
            FlagCache.pruneFiles(context, flagUrls);
        } catch (Exception e) {
            // Any failure in the redraw is logged and swallowed rather than thrown to the caller.
            timber.log.Timber.Forest.e(e, "Widget: redraw failed");
        }
    }

    /**
     * Gathers everything the renderer needs into one WidgetSnapshot. Signed-out users get a
     * disconnected state and no favourites, though a selected server is still resolved for them.
     */
    public static WidgetSnapshot buildWidgetState(Context context,
                                                  AppPreferences prefs) {
        String userName = prefs.getUserName();
        String userPassword;
        // Signed in means both a non-empty user name and a non-empty password; the password is
        // read only when the name passes.
        boolean signedIn = userName != null && userName.length() != 0
                && (userPassword = prefs.getUserPassword()) != null
                && userPassword.length() != 0;
        VpnConnectionState connection = signedIn
                ? (VpnConnectionState) VpnStateHub.stateFlow.getValue()
                : VpnConnectionState.DISCONNECTED;

        // The catalogue underpins both lookups below; treat an unreadable one
        // as empty rather than failing the widget.
        List<ServerConfig> servers;
        try {
            Context applicationContext = context.getApplicationContext();
            servers = ((ServerRepository) ((AppComponent) AppUtils.getFromApplication(
                    applicationContext, AppComponent.class))
                    .apiRepository.get()).getServers();
        } catch (Exception e) {
            timber.log.Timber.Forest.e(e, "Widget: unreadable server list");
            servers = kotlin.collections.CollectionsKt.emptyList();
        }

        int port;
        // OpenVPN uses the saved port or the default UDP port, and any other protocol uses the
        // default TCP port. The port decides which catalogue entry stands for each server.
        if (prefs.getProtocol() == VpnProtocol.OPENVPN) {
            PortConfig openVpnPort = prefs.getOpenVpnPort();
            port = (openVpnPort == null ? PortConfig.defaultUdpPort() : openVpnPort)
                    .port;
        } else {
            port = PortConfig.defaultTcpPort().port;
        }
        WidgetServer selected = null;
        ServerConfig preferred = AppUtils.resolveServerConfig(prefs, servers);
        if (preferred != null) {
            // The preferred server is swapped for the catalogue entry with the same hostname on
            // the active port, when one exists. The widget label is its country, or the hostname
            // when no country is set, and a null hostname leaves no selection.
            ServerConfig onPort = DedicatedServers.findServer(port,
                    preferred.getHostname(), servers);
            if (onPort != null) preferred = onPort;
            String hostname = preferred.getHostname();
            if (hostname != null) {
                String country = preferred.getCountry();
                selected = new WidgetServer(
                        country != null ? country : hostname,
                        hostname, preferred.getFlagUrl());
            }
        }

        // Saved favourites, mapped onto the catalogue for the active port.
        List<WidgetServer> favourites = kotlin.collections.CollectionsKt.emptyList();
        if (signedIn) {
            // The favourites are processed lazily, so take(4) stops mapping once four entries
            // survive the filter.
            kotlin.sequences.Sequence mapped = kotlin.sequences.SequencesKt.map(kotlin.collections.CollectionsKt.asSequence(prefs.getFavouriteServers()),
                    new FavouriteServerMapper(port, servers));
            kotlin.sequences.Sequence filtered = kotlin.sequences.SequencesKt.map(kotlin.sequences.SequencesKt.filterNot(mapped, new SwitchFunction(23)),
                    new SwitchFunction(24));
            favourites = kotlin.sequences.SequencesKt.toList(
                    kotlin.sequences.SequencesKt.take(filtered, 4));
        }

        // Quick Connect needs an active connection or VPN permission with a
        // selected server, not merely saved credentials.
        boolean quickConnect = signedIn
                && (connection != VpnConnectionState.DISCONNECTED
                || (selected != null && VpnService.prepare(context) == null));

        return new WidgetSnapshot(signedIn, connection, selected, favourites,
                quickConnect);
    }

    /** Coalesces a burst of redraw requests into a single delayed redraw. */
    public static void scheduleRedraw(Context context) {
        // The application context is captured so the delayed task does not keep the caller's
        // context alive.
        Context appCtx = context.getApplicationContext();
        // Only the caller that flips the flag from false to true schedules a redraw; the others in
        // the 150 ms window return. The flag is cleared before the redraw runs, so a request that
        // arrives during a redraw schedules another one.
        if (!redrawPending.compareAndSet(false, true)) return;
        scheduler.schedule(() -> { redrawPending.set(false); updateWidgets(appCtx); },
                150, TimeUnit.MILLISECONDS);
    }
}
