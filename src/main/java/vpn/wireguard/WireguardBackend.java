/*
 * Owns the GoBackend tunnel manager and the tunnel last handed to it, and builds each tunnel start
 * from a config request and a server. startTunnel settles the pq keys first, in one of three ways:
 * reusing a fresh cached key for the same peer, honouring a recently remembered failure for the
 * server, or running a new exchange through KeyExchangeState. It then parses the built config text
 * and switches the manager with setTunnelState, which brings the previous tunnel back up if
 * starting the new one throws. The constructor installs the shared exchange client, and one
 * scheduler thread runs the rekey task set by scheduleRekey.
 */
package vpn.wireguard;

import core.PqTunnelConfig;
import kotlin.NoWhenBranchMatchedException;
import app.menu.MultiStepAction;
import org.amnezia.awg.backend.GoBackend;
import org.amnezia.awg.backend.Statistics;
import org.amnezia.awg.backend.Tunnel;
import org.amnezia.awg.config.Config;
import app.map.NamedThreadFactory;
import account.AccountService;
import android.content.Context;
import app.vpn.ui.VpnUtils;
import androidx.collection.ArraySet;
import com.fenlano.app.data.model.response.ServerConfig;
import app.billing.offers.ActionRunner;
import timber.log.Timber;
import i2.KeyExchangeClient;
import app.connection2.ProtocolCallback;
import app.analytics2.StateSetter;
import app.analytics2.VpnStateHub;
import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Wireguard backend. */
public final class WireguardBackend {
    /**
     * Set by every setTunnelState call, even when the manager change then fails or does nothing.
     */
    public volatile AccountService tunnel = null;
    public Context context = null;
    public GoBackend tunnelManager = null;
    public volatile ProtocolCallback statusCallback = null;
    /**
     * One thread, so a rescheduled rekey never runs alongside another task from this scheduler.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(1));
    /**
     * scheduleRekey cancels the previous future before replacing it.
     */
    public volatile ScheduledFuture rekeyFuture = null;
    public volatile ScheduledFuture pendingFuture = null;

    public WireguardBackend(Context context) {
        Timber.Forest.d("FenlaNoWireguardBackend: init()", new Object[0]);
        this.context = context;
        this.tunnelManager = new GoBackend(context);
        // Overwrites the process-wide client, so exchanges go through the tunnel manager of the
        // most recently constructed backend.
        KeyExchangeState.exchangeService = new KeyExchangeClient(24, this.tunnelManager);
    }

    /**
     * Sums the rx and tx bytes over all peers and returns {rx, tx}, or null when no tunnel is set
     * or the statistics call throws. For example, peers with rx 100 and 50 and tx 10 and 5 give
     * {150, 15}.
     */
    public final long[] getTransferBytes() {
        AccountService accountService = this.tunnel;
        if (accountService != null) {
            try {
                Statistics stats = this.tunnelManager.getStatistics(accountService);
                long txTotal = 0;
                long rxTotal = 0;
                for (Statistics.PeerStats peerStats : (Collection<Statistics.PeerStats>) stats.peers.values()) {
                    rxTotal += peerStats.rxBytes;
                }
                Iterator it = stats.peers.values().iterator();
                while (it.hasNext()) {
                    txTotal += ((Statistics.PeerStats) it.next()).txBytes;
                }
                return new long[]{rxTotal, txTotal};
            } catch (Exception unused) {
                return null;
            }
        }
        return null;
    }

    /**
     * True exactly when the manager has a current tunnel, since the name set is either empty or
     * holds that one name.
     */
    public final boolean isVpnRunning() {
        Set set;
        boolean running;
        GoBackend tunnelManager = this.tunnelManager;
        AccountService accountService = (AccountService) tunnelManager.currentTunnel;
        if (accountService != null) {
            Set arraySet = new ArraySet(0);
            arraySet.add(tunnelManager.currentTunnel.getName());
            set = arraySet;
        } else {
            set = Collections.EMPTY_SET;
        }
        if (set.size() > 0) {
            running = true;
        } else {
            running = false;
        }
        Timber.Forest.d("FenlaNoWireguardBackend: isVpnRunning() == %s", new Object[]{running});
        return running;
    }

    /** Whether a tunnel is up, as the always-on reconnect (AlwaysOnVpn) asks before each start. */
    public final boolean isVpnRunning2() {
        return isVpnRunning();
    }

    /**
     * Schedules a rekey for 24 h (86,400,000 ms) after the cached key was created, or immediately
     * if that time has passed. With no cached key, it only cancels any pending rekey. For example,
     * a key created 20 h ago gives a delay of 4 h.
     */
    public final void scheduleRekey(AccountService accountService, ConfigRequest configRequest, ServerConfig serverConfig) {
        Long rekeyAt;
        CachedKey cachedKey = KeyExchangeState.cachedKey;
        if (cachedKey != null) {
            rekeyAt = Long.valueOf(cachedKey.createdAt + 86400000);
        } else {
            rekeyAt = null;
        }
        if (rekeyAt == null) {
            ScheduledFuture scheduledFuture = this.rekeyFuture;
            if (scheduledFuture != null) {
                // Cancelled without interruption, so a rekey that is already running finishes.
                scheduledFuture.cancel(false);
            }
            this.rekeyFuture = null;
            return;
        }
        long longValue = rekeyAt.longValue();
        long max = Math.max(0, longValue - System.currentTimeMillis());
        ScheduledFuture previousFuture = this.rekeyFuture;
        if (previousFuture != null) {
            previousFuture.cancel(false);
        }
        this.rekeyFuture = null;
        this.rekeyFuture = this.scheduler.schedule((Runnable) new MultiStepAction(this, accountService, configRequest, serverConfig, 3)::invoke, max, TimeUnit.MILLISECONDS);
    }

    /**
     * Switches the manager to the requested state for accountService, with TOGGLE resolved against
     * whether accountService is the manager's current tunnel. Nothing happens when state, tunnel
     * and config all match. Going up first brings any other current tunnel down, and if the new
     * start throws it brings that tunnel back up with its previous config before rethrowing. Going
     * down acts only when accountService is the current tunnel.
     */
    public final void setTunnelState(AccountService accountService, Tunnel.State tunnelState, Config tunnelConfig) throws Exception {
        Tunnel.State currentState;
        this.tunnel = accountService;
        GoBackend tunnelManager = this.tunnelManager;
        Tunnel.State down = Tunnel.State.DOWN;
        Tunnel.State up = Tunnel.State.UP;
        // The current state is derived from identity with the manager's current tunnel, not from a
        // state query.
        AccountService currentTunnel = (AccountService) tunnelManager.currentTunnel;
        if (currentTunnel == accountService) {
            currentState = up;
        } else {
            currentState = down;
        }
        if (tunnelState == Tunnel.State.TOGGLE) {
            if (currentState == up) {
                tunnelState = down;
            } else {
                tunnelState = up;
            }
        }
        // The config is compared by reference, not by content.
        if (tunnelState != currentState || accountService != currentTunnel || tunnelConfig != tunnelManager.config) {
            if (tunnelState == up) {
                // Saved before the switch, so a failed start can restore the old tunnel with it.
                Config previousConfig = tunnelManager.config;
                if (currentTunnel != null) {
                    tunnelManager.setState(currentTunnel, down, (Config) null);
                }
                try {
                    tunnelManager.setState(accountService, tunnelState, tunnelConfig);
                    return;
                } catch (Exception e) {
                    if (currentTunnel != null) {
                        tunnelManager.setState(currentTunnel, up, previousConfig);
                    }
                    throw e;
                }
            }
            // A DOWN request for a tunnel that is not current is ignored.
            if (tunnelState == down && accountService == currentTunnel) {
                tunnelManager.setState(accountService, down, (Config) null);
            }
        }
    }

    /**
     * Chooses the effective request. Without a pq config it is the request as given. Otherwise it
     * is the request with the cached key substituted when that key is reusable, else with freshly
     * exchanged keys, falling back to the plain request on any exchange failure. exchangeStatus
     * and cachedKeyReused record which path was taken. The tunnel is then built from the effective
     * request and switched on.
     */
    public final void startTunnel(ConfigRequest configRequest, ServerConfig serverConfig) throws Exception {
        ConfigRequest effectiveRequest;
        boolean enabled = KeyExchangeState.exchangeEnabled;
        PqState pqState = PqState.REUSED;
        Intrinsics.checkNotNullParameter(configRequest, "data");
        Intrinsics.checkNotNullParameter(serverConfig, "server");
        PqTunnelConfig buildWireGuardConfig = VpnUtils.buildWireGuardConfig(configRequest, serverConfig);
        // Reset on each start, and within this method only the reuse branch sets it back to true.
        KeyExchangeState.cachedKeyReused = false;
        // No pq config for this request and server: any cached key is dropped, and the status
        // depends on whether exchange is enabled.
        if (buildWireGuardConfig == null) {
            KeyExchangeState.clearCachedKey();
            Boolean bool = KeyExchangeState.exchangeEnabled;
            if (bool.equals(Boolean.FALSE)) {
                KeyExchangeState.exchangeStatus = PqState.UNSUPPORTED;
            } else if (bool.equals(Boolean.TRUE)) {
                KeyExchangeState.exchangeStatus = new StatusResult(ExchangeError.NOT_OFFERED);
            } else {
                throw new NoWhenBranchMatchedException();
            }
            effectiveRequest = configRequest;
        } else {
            keyExchange:
            {
                long currentTimeMillis = System.currentTimeMillis();
                CachedKey cachedKey = KeyExchangeState.cachedKey;
                if (cachedKey != null) {
                    // A key is reused only for the same peer, when it is younger than 24 h and was
                    // refreshed within the last 8 min (480,000 ms). For example, a refresh 10 min
                    // ago (600,000 ≥ 480,000) forces a new exchange.
                    if (!cachedKey.peer.equals((WireGuardPeer) buildWireGuardConfig.peer)) {
                        cachedKey = null;
                    } else if (currentTimeMillis - cachedKey.createdAt >= 86400000 || currentTimeMillis - cachedKey.refreshedAt >= 480000) {
                        cachedKey = null;
                    }
                    if (cachedKey != null) {
                        Timber.Forest.d("pq: reusing this server's key");
                        KeyExchangeState.exchangeStatus = pqState;
                        KeyExchangeState.cachedKeyReused = true;
                        effectiveRequest = android.support.v4.media.session.a_2.a(configRequest, cachedKey.keys);
                        break keyExchange;
                    }
                }
                // Reached when no key is reusable: a stale key is cleared, and the cleared state
                // persisted, before exchanging.
                KeyExchangeState.clearCachedKey();
                KeyExchangeClient client = KeyExchangeState.exchangeService;
                if (client == null) {
                    Timber.Forest.d("pq: this build has no exchange");
                    KeyExchangeState.exchangeStatus = new StatusResult(ExchangeError.ERROR);
                    effectiveRequest = configRequest;
                } else {
                    String str = (String) buildWireGuardConfig.serverId;
                    ConcurrentHashMap concurrentHashMap = KeyExchangeState.pendingKeys;
                    // A remembered failure for this server id skips the exchange until it expires.
                    // An expired entry is removed only if the map still holds that same object.
                    CachedError cachedError = (CachedError) concurrentHashMap.get(str);
                    ExchangeError exchangeError = null;
                    if (cachedError != null) {
                        if (currentTimeMillis < cachedError.expiresAt) {
                            exchangeError = cachedError.reason;
                        } else {
                            concurrentHashMap.remove(str, cachedError);
                            exchangeError = null;
                        }
                    }
                    if (exchangeError != null) {
                        Timber.Forest.d("pq: this server's key service gave no answer lately, connecting without");
                        KeyExchangeState.exchangeStatus = new StatusResult(exchangeError);
                        effectiveRequest = configRequest;
                    } else {
                        // Blocks this thread for up to 6 s while the exchange runs on
                        // KeyExchangeState's executor.
                        ExchangeResult result = KeyExchangeState.exchangeKeys(client, buildWireGuardConfig);
                        if (result instanceof SuccessResult) {
                            ExchangeKeys keys = ((SuccessResult) result).keys;
                            // Creation and refresh times both start at now, so the key stays
                            // reusable for the next 8 min unless it is refreshed.
                            KeyExchangeState.cachedKey = new CachedKey((WireGuardPeer) buildWireGuardConfig.peer, keys, currentTimeMillis, currentTimeMillis);
                            KeyExchangeState.notifyStateChanged();
                            KeyExchangeState.exchangeStatus = pqState;
                            effectiveRequest = android.support.v4.media.session.a_2.a(configRequest, keys);
                        } else {
                            // UnsupportedExchange is not written to pendingKeys, so the next start
                            // tries the exchange again.
                            if (result instanceof UnsupportedExchange) {
                                KeyExchangeState.exchangeStatus = new StatusResult(ExchangeError.ERROR);
                            } else if (result instanceof ErrorResult) {
                                KeyExchangeState.exchangeStatus = new StatusResult(((ErrorResult) result).reason);
                                // Blocks exchanges to this server for 10 min (600,000 ms), counted
                                // from when the exchange returned, not from when it started.
                                concurrentHashMap.put((String) buildWireGuardConfig.serverId, new CachedError(System.currentTimeMillis() + 600000, ((ErrorResult) result).reason));
                            } else {
                                throw new NoWhenBranchMatchedException();
                            }
                            effectiveRequest = configRequest;
                        }
                    }
                }
            }
        }
        // Built anew for each start, so it is not the tunnel object from any earlier start and
        // TOGGLE below resolves against the manager's current tunnel.
        AccountService accountService = new AccountService(this, serverConfig, effectiveRequest, configRequest);
        VpnStateHub vpnStateHub = VpnStateHub.instance;
        // The state hub is updated before the attempt.
        vpnStateHub.recomputeState(new ActionRunner(5));
        try {
            // Builds config text from the effective request and the server, then parses it from
            // UTF-8 bytes into the Config handed to the manager.
            String build = ConfigBuilder.build(effectiveRequest, serverConfig);
            setTunnelState(accountService, Tunnel.State.TOGGLE, Config.parse(new ByteArrayInputStream(build.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            // Recomputed from isVpnRunning, so the hub reflects whichever tunnel is still up after
            // setTunnelState's restore.
            vpnStateHub.recomputeState(new StateSetter(isVpnRunning()));
            throw e;
        }
        Timber.Forest.d("Wireguard backend successful", new Object[0]);
    }
}
