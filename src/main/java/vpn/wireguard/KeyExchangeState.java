/*
 * Keeps process-wide pq key-exchange state in static fields and runs exchanges one at a time on a
 * single-thread executor, waiting at most 6 seconds for each. exchangeKeys turns the request's
 * answer, a timeout or an exception into a SuccessResult, ErrorResult or UnsupportedExchange,
 * which WireguardBackend.startTunnel maps to exchangeStatus. The kept key lives in cachedKey, and
 * changes made through refreshCachedKey or clearCachedKey are pushed to the preferences callback
 * by notifyStateChanged.
 */
package vpn.wireguard;

import core.PqTunnelConfig;
import wireguard.ExchangeMode;
import app.map.NamedThreadFactory;
import timber.log.Timber;
import i2.KeyExchangeClient;
import app.analytics2.AppPreferences;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** Process-wide state of the pq key exchange. */
public abstract class KeyExchangeState {

    public static final MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(ExchangeMode.NONE);
    public static final StateFlow state = FlowKt.asStateFlow(stateFlow);
    /**
     * Maps a server id to a CachedError, and startTunnel skips the exchange for that server until
     * the entry expires.
     */
    public static final ConcurrentHashMap pendingKeys = new ConcurrentHashMap<>();
    /**
     * While null, notifyStateChanged persists nothing.
     */
    public static volatile AppPreferences vpnCallback = null;

    public static volatile ExchangeStatus exchangeStatus = PqState.DEFAULT;
    public static boolean exchangeEnabled;
    public static volatile CachedKey cachedKey = null;
    public static volatile boolean cachedKeyReused = false;
    public static volatile KeyExchangeClient exchangeService = null;

    /**
     * Single thread, so a new exchange queues behind one that is still running.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(2));

    public static final ExchangeResult exchangeKeys(ExchangeRequest exchange, PqTunnelConfig config) {
        Intrinsics.checkNotNullParameter(exchange, "exchange");
        Callable task = () -> exchange.requestKeys(config);
        Future future = executor.submit(task);
        try {
            ExchangeKeys exchangeKeys = (ExchangeKeys) future.get(6000, TimeUnit.MILLISECONDS);
            // Blank keys count as no answer: a null result or either key blank yields
            // ErrorResult(ERROR).
            if (exchangeKeys != null && !(!StringsKt.isBlank(exchangeKeys.firstKey) && !StringsKt.isBlank(exchangeKeys.secondKey))) {
                exchangeKeys = null;
            }
            if (exchangeKeys != null) {
                return new SuccessResult(exchangeKeys);
            }
            return new ErrorResult(ExchangeError.ERROR);
        } catch (TimeoutException unused) {
            // Interrupts the still-running request so that, if it honours interruption, it stops
            // occupying the single executor thread.
            future.cancel(true);
            Timber.Forest.w("pq: no answer in %d ms, connecting without", new Object[]{6000L});
            return new ErrorResult(ExchangeError.TIMEOUT);
        } catch (Exception e) {
            // Unwraps one level, because the ExecutionException from future.get carries the task's
            // own exception as its cause.
            Throwable th = e;
            Throwable cause = th.getCause();
            if (cause != null) {
                th = cause;
            }
            Timber.Forest.w("pq: exchange failed (%s), connecting without", new Object[]{th.getClass().getSimpleName()});
            if (th instanceof UnsupportedException) {
                return new UnsupportedExchange();
            }
            String message = th.getMessage();
            ExchangeError reason;
            if (message != null) {
                String lowerMessage = message.toLowerCase(Locale.ROOT);
                // Classifies the lower-cased message: "connection refused" gives NO_SERVICE, and
                // "deadline exceeded", "timeout" or "timed out" give TIMEOUT. Anything else gives
                // ERROR. For example, "Connect Timed Out" becomes TIMEOUT, while "connection
                // refused after timeout" becomes NO_SERVICE because refused is checked first.
                reason = StringsKt.contains(lowerMessage, "connection refused", false) ? ExchangeError.NO_SERVICE
                        : !StringsKt.contains(lowerMessage, "deadline exceeded", false) && !StringsKt.contains(lowerMessage, "timeout", false)
                        && !StringsKt.contains(lowerMessage, "timed out", false) ? ExchangeError.ERROR : ExchangeError.TIMEOUT;
            } else {
                reason = ExchangeError.ERROR;
            }
            return new ErrorResult(reason);
        }
    }

    /**
     * Persists the current cachedKey in serialized form, or null once it is cleared. Any throw
     * from serialize or from the callback is swallowed.
     */
    public static void notifyStateChanged() {
        CachedKey key = cachedKey;
        try {
            AppPreferences appPreferences = vpnCallback;
            if (appPreferences != null) {
                appPreferences.setPqKeptKeys(key != null ? key.serialize() : null);
            }
            return;
        } catch (Throwable th) {
            kotlin.ResultKt.createFailure(th);
            return;
        }
    }

    public static final void refreshCachedKey(long millis) {
        CachedKey key = cachedKey;
        // Ignores a missing key, a key not yet established, a time not newer than the last
        // refresh, and a time more than 60 s ahead of now. For example, with now at 1,000,000, a
        // time of 1,070,000 is dropped, while 1,050,000 is accepted if it is above refreshedAt.
        if (key == null || !key.established || millis <= key.refreshedAt || millis > System.currentTimeMillis() + 60000) {
            return;
        }
        key.refreshedAt = millis;
        notifyStateChanged();
    }

    public static final void clearCachedKey() {
        // An empty cache returns early, so it triggers no redundant persist.
        if (cachedKey == null) {
            return;
        }
        cachedKey = null;
        notifyStateChanged();
    }
}
