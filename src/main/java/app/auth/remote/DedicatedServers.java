/*
 * Turns dedicated-IP records from account data into ServerConfig entries, labels and selection
 * sets, and picks a regular server for a port. activeIps and pendingIps filter a raw DedicatedIp
 * list and drop repeated ids. buildSelection combines those two lists with the caller's selected
 * and known id sets. toServerConfig normalises one record: coordinates are range-checked, the
 * country is upper-cased and only an IPv4 connect IP is kept. resolveSelection compares a stored
 * dedicated config with its fresh record, and expiryState checks its end or trial date against a
 * given day. The only shared state is the constant activeStatuses set.
 */
package app.auth.remote;

import com.fenlano.app.data.model.response.DedicatedIp;
import com.fenlano.app.data.model.response.ServerConfig;

import client.AccountClient;
import kotlin.Result;
import kotlin.Triple;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.analytics2.PortConfig;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class DedicatedServers {

    /** Statuses of dedicated IPs that count as usable. */
    public static final Set activeStatuses = SetsKt.setOf(new String[]{"active", "ending"});

    /**
     * With no dedicated country code this returns the plain country. Otherwise it returns the
     * code, plus a space and the dedicated IP when that IP is non-blank. For example, code "DE"
     * with a blank IP gives just "DE".
     */
    public static String locationLabel(ServerConfig server) {
        Intrinsics.checkNotNullParameter(server, "server");
        String dedicatedCountryCode = server.getDedicatedCountryCode();
        if (dedicatedCountryCode == null) {
            return server.getCountry();
        }
        String dedicatedIp = server.getDedicatedIp();
        if (dedicatedIp != null) {
            // A blank IP counts as absent, so the label never ends in a trailing space.
            if (StringsKt.isBlank(dedicatedIp)) {
                dedicatedIp = null;
            }
            if (dedicatedIp != null) {
                return dedicatedCountryCode + ' ' + dedicatedIp;
            }
        }
        return dedicatedCountryCode;
    }

    /**
     * Joins prefix, country and the non-blank dedicated IP with ", ", dropping nulls first. For
     * example, a null prefix, country "Germany" and a blank IP give "Germany". The limit of -1
     * means the text is never truncated.
     */
    public static String fullLabel(String prefix, ServerConfig server) {
        Intrinsics.checkNotNullParameter(server, "server");
        String country = server.getCountry();
        String dedicatedIp = server.getDedicatedIp();
        return CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{prefix, country,
                dedicatedIp == null || StringsKt.isBlank(dedicatedIp) ? null : dedicatedIp}), ", ", "", "", -1, "...", null);
    }

    /** Same as {@link #findServer(int, String, List)}. */
    public static ServerConfig pickServer(int port, String hostname, List servers) {
        return findServer(port, hostname, servers);
    }

    /**
     * Only non-dedicated servers on the given port are candidates. The first candidate with the
     * exact hostname wins; a null hostname skips that step. Next comes the first candidate whose
     * default_server is the string "true", then the first candidate, or null when no server uses
     * the port.
     */
    public static ServerConfig findServer(int port, String hostname, List servers) {
        Intrinsics.checkNotNullParameter(servers, "servers");
        ArrayList matching = new ArrayList();
        for (Object server : servers) {
            ServerConfig serverConfig = (ServerConfig) server;
            if (!serverConfig.isDedicated() && serverConfig.getPort() == port) {
                matching.add(server);
            }
        }
        for (Object server : matching) {
            if (hostname != null && Intrinsics.areEqual(((ServerConfig) server).getHostname(), hostname)) {
                return (ServerConfig) server;
            }
        }
        for (Object server : matching) {
            if (Intrinsics.areEqual(((ServerConfig) server).getDefault_server(), "true")) {
                return (ServerConfig) server;
            }
        }
        return (ServerConfig) CollectionsKt.firstOrNull(matching);
    }

    /**
     * The label lookup alone: null when the server has no label, so callers pick their own
     * fallback.
     */
    public static String connectionLabel(ServerConfig server) {
        Intrinsics.checkNotNullParameter(server, "server");
        return DedicatedLabels.labelFor(server.getDedicatedId(), server.isUltraSeat());
    }

    public static String displayName(ServerConfig server) {
        Intrinsics.checkNotNullParameter(server, "server");
        Map labels = DedicatedLabels.LABELS;
        // A non-null label from DedicatedLabels takes precedence; otherwise the country-based text
        // from locationLabel is used.
        String label = DedicatedLabels.labelFor(server.getDedicatedId(), server.isUltraSeat());
        if (label == null) {
            return locationLabel(server);
        }
        return label;
    }

    /**
     * Keeps entries with a non-blank id and title and a status exactly equal to "pending". An id
     * that also has a usable entry in activeIps is never reported as pending. A null list gives an
     * empty result.
     */
    public static ArrayList pendingIps(List ips) {
        ArrayList activeIps = activeIps(ips);
        HashSet activeIds = new HashSet();
        for (DedicatedIp dedicatedIp : (ArrayList<DedicatedIp>) activeIps) {
            activeIds.add(dedicatedIp.id);
        }
        ArrayList mutableList = (ArrayList) CollectionsKt.toMutableList((Collection) (ips == null ? EmptyList.INSTANCE : ips));
        ArrayList pending = new ArrayList();
        for (Object item : mutableList) {
            DedicatedIp dedicatedIp = (DedicatedIp) item;
            String id = dedicatedIp.id;
            if (id != null && !StringsKt.isBlank(id)) {
                String title = dedicatedIp.title;
                if (title != null && !StringsKt.isBlank(title) && Intrinsics.areEqual(dedicatedIp.status, "pending") && !activeIds.contains(dedicatedIp.id)) {
                    pending.add(item);
                }
            }
        }
        // Removes repeated ids while keeping the first entry and the original order, the same way
        // activeIps does.
        HashSet seenIds = new HashSet();
        ArrayList distinct = new ArrayList();
        for (Object item : pending) {
            if (seenIds.add(((DedicatedIp) item).id)) {
                distinct.add(item);
            }
        }
        return distinct;
    }

    /** Returns {@link IdleState#INSTANCE} when the stored dedicated server still matches the fresh data. */
    public static ConnectUtils resolveSelection(ServerConfig server, List ips, Collection pendingIds) {
        Intrinsics.checkNotNullParameter(ips, "ips");
        Intrinsics.checkNotNullParameter(pendingIds, "pendingIds");
        // A null server, or one without a dedicated id, is not dedicated and falls through to
        // IdleState.
        String dedicatedId = server == null ? null : server.getDedicatedId();
        if (dedicatedId != null) {
            Object match = null;
            Iterator it = ips.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                if (Intrinsics.areEqual(((DedicatedIp) next).id, dedicatedId)) {
                    match = next;
                    break;
                }
            }
            DedicatedIp dedicatedIp = (DedicatedIp) match;
            // The stored id is missing from the fresh data, so the stored display name is
            // reported. The flag is false only when the id is among pendingIds.
            if (dedicatedIp == null) {
                return new StoredChoice(displayName(server), !pendingIds.contains(dedicatedId));
            }
            // The fresh record goes through the same conversion as every other config, so the
            // comparison below sees identically normalised fields.
            ServerConfig freshConfig = toServerConfig(dedicatedIp);
            // Every connection and display field must match. Any difference, including the checks
            // below, ends in a ServerChoice carrying the fresh config.
            if (Intrinsics.areEqual(freshConfig.getHostname(), server.getHostname())
                    && Intrinsics.areEqual(freshConfig.getConnectIp(), server.getConnectIp())
                    && Intrinsics.areEqual(freshConfig.getCountry(), server.getCountry())
                    && Intrinsics.areEqual(freshConfig.getWgPublicKey(), server.getWgPublicKey())
                    && Intrinsics.areEqual(freshConfig.getFlagUrl(), server.getFlagUrl())
                    && Intrinsics.areEqual(freshConfig.getDedicatedIp(), server.getDedicatedIp())) {
                Double freshLatitude = freshConfig.getLatitude();
                Double latitude = server.getLatitude();
                // Coordinates are compared by primitive value, and a null value equals only
                // another null.
                if (freshLatitude == null ? latitude == null
                        : latitude != null && freshLatitude.doubleValue() == latitude.doubleValue()) {
                    Double freshLongitude = freshConfig.getLongitude();
                    Double longitude = server.getLongitude();
                    if ((freshLongitude == null ? longitude == null
                            : longitude != null && freshLongitude.doubleValue() == longitude.doubleValue())
                            && Intrinsics.areEqual(freshConfig.getDedicatedEnds(), server.getDedicatedEnds())
                            && Intrinsics.areEqual(freshConfig.getDedicatedCountryCode(), server.getDedicatedCountryCode())
                            && freshConfig.isDedicatedTrial() == server.isDedicatedTrial()
                            && Intrinsics.areEqual(freshConfig.getDedicatedExpires(), server.getDedicatedExpires())
                            && freshConfig.isDedicatedIpChangePending() == server.isDedicatedIpChangePending()) {
                        return IdleState.INSTANCE;
                    }
                }
            }
            return new ServerChoice(freshConfig);
        }
        return IdleState.INSTANCE;
    }

    /**
     * A pending IP change outranks any date. A non-trial server uses dedicatedEnds, and a missing
     * or unparsable value gives NO_END_DATE. A trial server uses the date part of dedicatedExpires
     * and falls back to TRIAL_WITHOUT_DATE. Because isAfter is strict, a date equal to today
     * already counts as expired.
     */
    public static ConnectUtils expiryState(ServerConfig server, LocalDate today) {
        ConnectUtils expired = ExpiryVariants.EXPIRED;
        Intrinsics.checkNotNullParameter(server, "server");
        if (server.isDedicatedIpChangePending()) {
            return ExpiryVariants.IP_CHANGE_PENDING;
        }
        if (!server.isDedicatedTrial()) {
            LocalDate endDate = null;
            String dedicatedEnds = server.getDedicatedEnds();
            if (dedicatedEnds != null) {
                Object parsed;
                try {
                    parsed = LocalDate.parse(dedicatedEnds);
                } catch (Throwable th) {
                    // A parse failure is wrapped as a Result failure rather than thrown, so an
                    // unparsable value is handled like a missing one.
                    parsed = ResultKt.createFailure(th);
                }
                if (!(parsed instanceof Result.Failure)) {
                    endDate = (LocalDate) parsed;
                }
            }
            if (endDate == null) {
                return ExpiryVariants.NO_END_DATE;
            }
            return endDate.isAfter(today) ? new EndsOnDate(endDate) : expired;
        }
        String dedicatedExpires = server.getDedicatedExpires();
        if (dedicatedExpires != null) {
            Object parsed;
            try {
                // Only the date part of the timestamp is parsed.
                parsed = LocalDate.parse(StringsKt.take(dedicatedExpires, 10));
            } catch (Throwable th) {
                parsed = ResultKt.createFailure(th);
            }
            LocalDate expiresDate = (LocalDate) (parsed instanceof Result.Failure ? null : parsed);
            if (expiresDate != null) {
                return expiresDate.isAfter(today) ? new FreeUntil(expiresDate) : expired;
            }
        }
        return ExpiryVariants.TRIAL_WITHOUT_DATE;
    }

    /**
     * The id, hostname and wgpubkey must be non-null, or checkNotNull throws. Entries that passed
     * activeIps meet this. The port comes from PortConfig.current() at call time, not from the
     * record.
     */
    public static ServerConfig toServerConfig(DedicatedIp dedicatedIp) {
        Intrinsics.checkNotNullParameter(dedicatedIp, "ip");
        String id = dedicatedIp.id;
        Intrinsics.checkNotNull(id);
        String hostname = dedicatedIp.hostname;
        Intrinsics.checkNotNull(hostname);
        int port = PortConfig.current().port;
        String title = dedicatedIp.title;
        String flag = dedicatedIp.flag;
        String wgpubkey = dedicatedIp.wgpubkey;
        Intrinsics.checkNotNull(wgpubkey);
        String address = dedicatedIp.ip;
        Double latitude = dedicatedIp.lat;
        if (latitude != null) {
            double doubleValue = latitude.doubleValue();
            // A latitude outside -90 to 90 is dropped to null rather than rejected.
            if (!(-90.0d <= doubleValue && doubleValue <= 90.0d)) {
                latitude = null;
            }
        } else {
            latitude = null;
        }
        Double longitude = dedicatedIp.lon;
        if (longitude != null) {
            double doubleValue = longitude.doubleValue();
            // A longitude outside -180 to 180 is likewise dropped to null.
            if (!(-180.0d <= doubleValue && doubleValue <= 180.0d)) {
                longitude = null;
            }
        } else {
            longitude = null;
        }
        String expires = dedicatedIp.expires;
        // The expiry becomes the end date only when the status is "ending"; for any other status
        // the end date stays null.
        String endingDate = expires != null && Intrinsics.areEqual(dedicatedIp.status, "ending") ? expires : null;
        String country = dedicatedIp.country;
        String countryCode = null;
        if (country != null) {
            Locale locale = Locale.ROOT;
            // Trims and upper-cases the country with the ROOT locale, so " de " becomes "DE". A
            // country that is empty after trimming gives a null code.
            String upperCase = StringsKt.trim((CharSequence) country).toString().toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            countryCode = upperCase.length() > 0 ? upperCase : null;
        }
        ServerConfig dedicated = ServerConfig.dedicated(id, hostname, port, title, flag, wgpubkey, address, latitude, longitude, endingDate, countryCode);
        // A null trial flag counts as false. The expiry is passed as the trial expiry only for
        // trials.
        boolean trial = Intrinsics.areEqual(dedicatedIp.trial, Boolean.TRUE);
        String trialExpires = dedicatedIp.expires;
        if (!(trialExpires != null && Intrinsics.areEqual(dedicatedIp.trial, Boolean.TRUE))) {
            trialExpires = null;
        }
        ServerConfig withDedicatedState = dedicated.withDedicatedState(trial, trialExpires, Intrinsics.areEqual(dedicatedIp.ipChangePending, Boolean.TRUE));
        String connectIp = null;
        String rawConnectIp = dedicatedIp.connectIp;
        if (rawConnectIp != null) {
            String trimmed = StringsKt.trim((CharSequence) rawConnectIp).toString();
            // The connect IP is kept only if its trimmed form passes the IPv4 check; otherwise
            // null is set.
            if (trimmed != null && ServerHostResolver.isIpv4Address(trimmed)) {
                connectIp = trimmed;
            }
        }
        ServerConfig withConnectIp = withDedicatedState.withConnectIp(connectIp);
        Intrinsics.checkNotNullExpressionValue(withConnectIp, "withConnectIp(...)");
        return withConnectIp;
    }

    /**
     * Maps every entry in order, sizing the list from the input. It throws for the same missing
     * fields as toServerConfig.
     */
    public static ArrayList toServerConfigs(List ips) {
        Intrinsics.checkNotNullParameter(ips, "ips");
        ArrayList configs = new ArrayList(CollectionsKt.collectionSizeOrDefault(ips, 10));
        Iterator it = ips.iterator();
        while (it.hasNext()) {
            configs.add(toServerConfig((DedicatedIp) it.next()));
        }
        return configs;
    }

    /**
     * Active ids not in knownIds count as new and get selected. A null knownIds means no id counts
     * as new.
     * Returns the selected ids (pending ones included), the selected active IPs and false.
     */
    public static Triple buildSelection(HashSet selectedIds, List ips, HashSet knownIds) {
        ArrayList activeIps = activeIps(ips);
        ArrayList pendingIps = pendingIps(ips);
        ArrayList pendingIds = new ArrayList();
        for (DedicatedIp dedicatedIp : (ArrayList<DedicatedIp>) pendingIps) {
            String id = dedicatedIp.id;
            if (id != null) {
                pendingIds.add(id);
            }
        }
        ArrayList activeIds = new ArrayList();
        for (DedicatedIp dedicatedIp : (ArrayList<DedicatedIp>) activeIps) {
            String id = dedicatedIp.id;
            if (id != null) {
                activeIds.add(id);
            }
        }
        // Lists every id that still exists, active first and then pending. It is used to drop
        // selected ids that have disappeared.
        ArrayList allIds = (ArrayList) CollectionsKt.plus((Collection) activeIds, pendingIds);
        Collection newIds;
        if (knownIds == null) {
            newIds = EmptyList.INSTANCE;
        } else {
            ArrayList ids = new ArrayList();
            for (DedicatedIp dedicatedIp : (ArrayList<DedicatedIp>) activeIps) {
                String id = dedicatedIp.id;
                if (id != null) {
                    ids.add(id);
                }
            }
            ArrayList unknownIds = new ArrayList();
            for (Object id : ids) {
                if (!knownIds.contains((String) id)) {
                    unknownIds.add(id);
                }
            }
            newIds = unknownIds;
        }
        // For example, take selectedIds {a}, active a and b, pending p and knownIds {a}. Then
        // newIds is [b], the candidates are {a, b}, the selection is {a, b, p} and selectedIps is
        // [a, b].
        Iterable candidateIds = SetsKt.plus((Set) selectedIds, newIds);
        HashSet validIds = new HashSet();
        for (Object id : candidateIds) {
            if (allIds.contains((String) id)) {
                validIds.add(id);
            }
        }
        // Pending ids are always added to the selection, even if they were never selected.
        LinkedHashSet selection = (LinkedHashSet) SetsKt.plus((Set) validIds, pendingIds);
        ArrayList selectedIps = new ArrayList();
        for (Object item : activeIps) {
            // Only active entries are scanned, so pending ids among the candidates never add items
            // here.
            if (CollectionsKt.contains(candidateIds, ((DedicatedIp) item).id)) {
                selectedIps.add(item);
            }
        }
        return new Triple(selection, selectedIps, false);
    }

    /**
     * All of id, title, hostname and wgpubkey must be non-blank, and the status must be in
     * activeStatuses. A null list gives an empty result. Duplicate ids keep the first entry.
     */
    public static ArrayList activeIps(List ips) {
        ArrayList mutableList = (ArrayList) CollectionsKt.toMutableList((Collection) (ips == null ? EmptyList.INSTANCE : ips));
        ArrayList usable = new ArrayList();
        for (Object item : mutableList) {
            DedicatedIp dedicatedIp = (DedicatedIp) item;
            String id = dedicatedIp.id;
            if (id != null && !StringsKt.isBlank(id)) {
                String title = dedicatedIp.title;
                if (title != null && !StringsKt.isBlank(title)) {
                    String hostname = dedicatedIp.hostname;
                    if (hostname != null && !StringsKt.isBlank(hostname)) {
                        String wgpubkey = dedicatedIp.wgpubkey;
                        // A null status never matches, because activeStatuses holds only non-null
                        // strings.
                        if (wgpubkey != null && !StringsKt.isBlank(wgpubkey) && CollectionsKt.contains(activeStatuses, dedicatedIp.status)) {
                            usable.add(item);
                        }
                    }
                }
            }
        }
        HashSet seenIds = new HashSet();
        ArrayList distinct = new ArrayList();
        for (Object item : usable) {
            if (seenIds.add(((DedicatedIp) item).id)) {
                distinct.add(item);
            }
        }
        return distinct;
    }
}
