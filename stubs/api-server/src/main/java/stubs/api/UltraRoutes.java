/*
 * Stand-in for the provider's Ultra routes (POST ultra/{route}, app/ultra/ApiClient.kt): personal servers that an
 * owner shares with the users he invites, seeded from ultra.json. It keeps per server the owner, the users with their
 * forwarded ports, the invites with their codes, and the settings (p2p, threat protection, names), and answers
 * server/v1/ (the overview), invite/create|cancel|resend/v1/, user/remove/v1/, port/open|close/v1/, profile/v1/,
 * settings/v1/, leave/v1/ and join/v1/ (an invite's e-mail and code; no credentials). It also gives the sign-in and
 * status answers the account's memberships ("ultra": its own server, or its seat; "ultra_shared": a seat beside its own).
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class UltraRoutes {

    /** An invite's mail may be sent again after a minute; an invite lives 7 days. */
    static final long RESEND_MS = 60_000L;
    static final int INVITE_DAYS = 7;
    private static final String CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** What the Ultra routes need of the server's accounts. */
    interface Accounts {
        /** The user name of the account the request's credentials sign in, else null. */
        String signedIn(JsonObject request);

        /** The user name of the account with this e-mail, else null. */
        String byEmail(String email);

        /** Opens an account for this e-mail and gives its user name and password. */
        String[] create(String email);

        /** The account's e-mail. */
        String email(String username);
    }

    private static final class Port {
        final String id, proto;
        final int port, cryptoId, devicePort;
        final Integer portEnd;

        Port(String id, int port, Integer portEnd, String proto, int cryptoId, int devicePort) {
            this.id = id;
            this.port = port;
            this.portEnd = portEnd;
            this.proto = proto;
            this.cryptoId = cryptoId;
            this.devicePort = devicePort;
        }

        int last() {
            return portEnd == null ? port : portEnd;
        }
    }

    private static final class User {
        final String id, account, joined;
        String name, email;
        final List<Port> ports = new ArrayList<>();

        User(String id, String account, String name, String email, String joined) {
            this.id = id;
            this.account = account;
            this.name = name;
            this.email = email;
            this.joined = joined;
        }
    }

    private static final class Invite {
        final String id, email, name, code, expires;
        long sentAt;

        Invite(String id, String email, String name, String code, String expires, long sentAt) {
            this.id = id;
            this.email = email;
            this.name = name;
            this.code = code;
            this.expires = expires;
            this.sentAt = sentAt;
        }
    }

    private static final class Server {
        final String id, owner;
        String name, ownerName;
        final int seats;
        boolean p2p, threatProtection;
        final Map<String, User> users = new LinkedHashMap<>();
        final Map<String, Invite> invites = new LinkedHashMap<>();

        Server(String id, String owner, int seats) {
            this.id = id;
            this.owner = owner;
            this.seats = seats;
        }
    }

    private final Map<String, Server> servers = new LinkedHashMap<>();
    private final Accounts accounts;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    UltraRoutes(Accounts accounts) {
        this.accounts = accounts;
        JsonObject root = JsonParser.parseReader(new InputStreamReader(UltraRoutes.class.getResourceAsStream("/ultra.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement element : root.getAsJsonArray("servers")) {
            JsonObject seeded = element.getAsJsonObject();
            Server server = new Server(seeded.get("id").getAsString(), seeded.get("owner").getAsString(), seeded.get("seats").getAsInt());
            server.name = seeded.get("name").getAsString();
            server.ownerName = seeded.get("owner_name").getAsString();
            server.p2p = seeded.get("p2p").getAsBoolean();
            server.threatProtection = seeded.get("threat_protection").getAsBoolean();
            for (JsonElement u : seeded.getAsJsonArray("users")) {
                JsonObject user = u.getAsJsonObject();
                String account = user.get("account").getAsString();
                User added = new User(user.get("id").getAsString(), account, user.get("name").getAsString(), accounts.email(account),
                        user.get("joined").getAsString());
                server.users.put(added.id, added);
            }
            for (JsonElement i : seeded.getAsJsonArray("invites")) {
                JsonObject invite = i.getAsJsonObject();
                Invite added = new Invite(invite.get("id").getAsString(), invite.get("email").getAsString(),
                        invite.get("name").getAsString(), invite.get("code").getAsString(), invite.get("expires").getAsString(), 0);
                server.invites.put(added.id, added);
            }
            servers.put(server.id, server);
        }
    }

    /** The open invite with this code, for tests that read it from the mail the stand-in does not send. */
    synchronized String inviteCode(String email) {
        for (Server server : servers.values()) {
            for (Invite invite : server.invites.values()) {
                if (invite.email.equalsIgnoreCase(email)) return invite.code;
            }
        }
        return null;
    }

    /**
     * Puts the account's memberships into a sign-in or status answer: "ultra" is the own server (role owner) or, for
     * an account that owns none, the seat (role member); "ultra_shared" is the seat of an account that also owns one.
     */
    void membership(String username, JsonObject answer) {
        JsonObject seat = null;
        for (Server server : servers.values()) {
            if (server.owner.equals(username)) {
                answer.add("ultra", membershipOf(server, "owner"));
            } else if (userOf(server, username) != null) {
                seat = membershipOf(server, "member");
            }
        }
        if (seat != null) answer.add(answer.has("ultra") ? "ultra_shared" : "ultra", seat);
    }

    private static JsonObject membershipOf(Server server, String role) {
        JsonObject data = new JsonObject();
        data.addProperty("id", server.id);
        data.addProperty("status", "active");
        data.addProperty("name", server.name);
        data.addProperty("owner_name", server.ownerName);
        JsonObject membership = new JsonObject();
        membership.addProperty("role", role);
        membership.addProperty("beta", false);
        membership.addProperty("limited", false);
        membership.add("server", data);
        return membership;
    }

    /** One Ultra route, the path after "ultra/"; null for a route this stand-in does not know. */
    JsonObject answer(String route, JsonObject request, Clock clock) {
        if (route.equals("join/v1/")) {
            return join(request, clock);
        }
        String username = accounts.signedIn(request);
        if (username == null) {
            return ApiServer.error(1, "Wrong user name or password");
        }
        Server server = serverOf(username, ApiServer.text(request, "server"));
        if (server == null) {
            return ApiServer.error(2, "No Ultra server");
        }
        boolean owner = server.owner.equals(username);
        switch (route) {
            case "server/v1/": return overview(server, username);
            case "profile/v1/": return profile(server, username, request);
            case "leave/v1/":
                if (owner) return ApiServer.error(4, "The owner cannot leave the server");
                server.users.remove(userOf(server, username).id);
                return ApiServer.success();
            default:
        }
        if (!owner) {
            return ApiServer.error(3, "Only the owner can do this");
        }
        switch (route) {
            case "settings/v1/": return settings(server, request);
            case "invite/create/v1/": return inviteCreate(server, request, clock);
            case "invite/cancel/v1/": case "invite/resend/v1/": {
                Invite invite = server.invites.get(ApiServer.text(request, "invite"));
                if (invite == null) return ApiServer.error(6, "No such invite");
                if (route.equals("invite/cancel/v1/")) {
                    server.invites.remove(invite.id);
                    return ApiServer.success();
                }
                if (clock.millis() < invite.sentAt + RESEND_MS) return ApiServer.error(5, "Wait a minute before sending it again");
                invite.sentAt = clock.millis();
                return withInvite(invite);
            }
            case "user/remove/v1/": {
                User user = server.users.get(ApiServer.text(request, "user"));
                if (user == null) return ApiServer.error(6, "No such user");
                if (user.account.equals(server.owner)) return ApiServer.error(4, "The owner cannot be removed");
                server.users.remove(user.id);
                return ApiServer.success();
            }
            case "port/open/v1/": return portOpen(server, request);
            case "port/close/v1/": {
                String id = ApiServer.text(request, "port");
                for (User user : server.users.values()) {
                    if (user.ports.removeIf(p -> p.id.equals(id))) return ApiServer.success();
                }
                return ApiServer.error(6, "No such port");
            }
            default: return null;
        }
    }

    /** The server the account owns or uses; with a "server" field, only that one. */
    private Server serverOf(String username, String id) {
        for (Server server : servers.values()) {
            if ((id == null || server.id.equals(id)) && (server.owner.equals(username) || userOf(server, username) != null)) {
                return server;
            }
        }
        return null;
    }

    private static User userOf(Server server, String username) {
        for (User user : server.users.values()) {
            if (user.account.equals(username)) return user;
        }
        return null;
    }

    private JsonObject overview(Server server, String username) {
        JsonObject answer = ApiServer.success();
        JsonObject account = new JsonObject();
        account.addProperty("id", server.id);
        account.addProperty("seats", server.seats);
        account.addProperty("invites_left", server.seats - server.users.size() - server.invites.size());
        account.addProperty("p2p", server.p2p);
        account.addProperty("threat_protection", server.threatProtection);
        account.addProperty("owner_name", server.ownerName);
        account.addProperty("name", server.name);
        answer.add("server", account);
        JsonArray users = new JsonArray();
        for (User user : server.users.values()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", user.id);
            entry.addProperty("you", user.account.equals(username));
            entry.addProperty("owner", user.account.equals(server.owner));
            entry.addProperty("name", user.name);
            entry.addProperty("email", user.email);
            entry.addProperty("joined", user.joined);
            JsonArray ports = new JsonArray();
            for (Port port : user.ports) ports.add(portJson(port));
            entry.add("ports", ports);
            users.add(entry);
        }
        answer.add("users", users);
        JsonArray invites = new JsonArray();
        for (Invite invite : server.invites.values()) invites.add(inviteJson(invite));
        answer.add("invites", invites);
        return answer;
    }

    private static JsonObject profile(Server server, String username, JsonObject request) {
        User user = userOf(server, username);
        String email = ApiServer.text(request, "email"), name = ApiServer.text(request, "name");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return ApiServer.error(10, "Invalid e-mail address");
        }
        if (email != null) user.email = email.trim();
        if (name != null) {
            user.name = name.trim();
            if (server.owner.equals(username)) server.ownerName = user.name;
        }
        return ApiServer.success();
    }

    private static JsonObject settings(Server server, JsonObject request) {
        if (request.has("p2p")) server.p2p = request.get("p2p").getAsBoolean();
        if (request.has("threat_protection")) server.threatProtection = request.get("threat_protection").getAsBoolean();
        if (ApiServer.text(request, "owner_name") != null) server.ownerName = ApiServer.text(request, "owner_name");
        if (ApiServer.text(request, "server_name") != null) server.name = ApiServer.text(request, "server_name");
        JsonObject answer = ApiServer.success();
        answer.addProperty("p2p", server.p2p);
        answer.addProperty("matomo_stats", false);
        answer.addProperty("get_stats", true);
        answer.addProperty("wifi_switch", false);
        answer.addProperty("threat_protection", server.threatProtection);
        answer.add("threat_countries", new JsonArray());
        return answer;
    }

    private JsonObject inviteCreate(Server server, JsonObject request, Clock clock) {
        String email = ApiServer.text(request, "email");
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return ApiServer.error(10, "Invalid e-mail address");
        }
        email = email.trim();
        for (User user : server.users.values()) {
            if (email.equalsIgnoreCase(user.email)) return ApiServer.error(11, "This address already uses the server");
        }
        for (Invite invite : server.invites.values()) {
            if (email.equalsIgnoreCase(invite.email)) return ApiServer.error(11, "This address is already invited");
        }
        if (server.users.size() + server.invites.size() >= server.seats) {
            return ApiServer.error(12, "No seats left");
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            if (i == 4) code.append('-');
            code.append(CODE_LETTERS.charAt(random.nextInt(CODE_LETTERS.length())));
        }
        String expires = Instant.ofEpochMilli(clock.millis()).plus(INVITE_DAYS, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString();
        Invite invite = new Invite("inv-" + nextId++, email, ApiServer.text(request, "name"), code.toString(), expires, clock.millis());
        server.invites.put(invite.id, invite);
        return withInvite(invite);
    }

    private JsonObject portOpen(Server server, JsonObject request) {
        User user = server.users.get(ApiServer.text(request, "user"));
        if (user == null) return ApiServer.error(6, "No such user");
        int start, cryptoId;
        Integer end = null;
        try {
            start = Integer.parseInt(ApiServer.text(request, "port"));
            if (ApiServer.text(request, "port_end") != null) end = Integer.parseInt(ApiServer.text(request, "port_end"));
            cryptoId = Integer.parseInt(ApiServer.text(request, "crypto_id"));
        } catch (RuntimeException e) {
            return ApiServer.error(13, "Invalid port");
        }
        String device = ApiServer.text(request, "device_port");
        int devicePort = device == null ? start : Integer.parseInt(device);
        String proto = ApiServer.text(request, "proto");
        if (start < 1024 || start > 65535 || (end != null && (end <= start || end > 65535)) || cryptoId < 1 || cryptoId > 5
                || devicePort < 1 || devicePort + (end == null ? 0 : end - start) > 65535 || !("tcp".equals(proto) || "udp".equals(proto) || "both".equals(proto))) {
            return ApiServer.error(13, "Invalid port");
        }
        int last = end == null ? start : end;
        for (User other : server.users.values()) {
            for (Port port : other.ports) {
                if (start <= port.last() && port.port <= last) return ApiServer.error(14, "The port is already forwarded");
            }
        }
        Port port = new Port("port-" + nextId++, start, end, proto, cryptoId, devicePort);
        user.ports.add(port);
        JsonObject answer = ApiServer.success();
        answer.add("port", portJson(port));
        return answer;
    }

    /** join/v1/: the invite's e-mail and code; a new address gets an account (created), a known one its seat. */
    private JsonObject join(JsonObject request, Clock clock) {
        String email = ApiServer.text(request, "email"), code = ApiServer.text(request, "code");
        String typed = code == null ? "" : code.replace("-", "").trim().toUpperCase(Locale.ROOT);
        for (Server server : servers.values()) {
            for (Iterator<Invite> it = server.invites.values().iterator(); it.hasNext(); ) {
                Invite invite = it.next();
                if (!invite.code.replace("-", "").equals(typed) || email == null || !invite.email.equalsIgnoreCase(email.trim())) {
                    continue;
                }
                if (Instant.parse(invite.expires).toEpochMilli() < clock.millis()) {
                    return ApiServer.error(8, "This invitation has expired");
                }
                it.remove();
                String username = accounts.byEmail(invite.email);
                String[] created = username == null ? accounts.create(invite.email) : null;
                String account = username == null ? created[0] : username;
                User user = new User("usr-" + nextId++, account, invite.name == null ? "" : invite.name, invite.email,
                        Instant.ofEpochMilli(clock.millis()).truncatedTo(ChronoUnit.SECONDS).toString());
                server.users.put(user.id, user);
                JsonObject answer = ApiServer.success();
                answer.addProperty("created", created != null);
                if (created != null) {
                    answer.addProperty("username", created[0]);
                    answer.addProperty("password", created[1]);
                    answer.add("cryptoids", new JsonArray());
                    answer.add("obfsids", new JsonArray());
                    answer.add("ultra", membershipOf(server, "member"));
                }
                return answer;
            }
        }
        return ApiServer.error(7, "Wrong e-mail address or code");
    }

    private static JsonObject withInvite(Invite invite) {
        JsonObject answer = ApiServer.success();
        answer.add("invite", inviteJson(invite));
        return answer;
    }

    private static JsonObject inviteJson(Invite invite) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", invite.id);
        entry.addProperty("email", invite.email);
        entry.addProperty("name", invite.name);
        entry.addProperty("status", "open");
        entry.addProperty("expires", invite.expires);
        return entry;
    }

    private static JsonObject portJson(Port port) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", port.id);
        entry.addProperty("port", port.port);
        if (port.portEnd != null) entry.addProperty("port_end", port.portEnd);
        entry.addProperty("proto", port.proto);
        entry.addProperty("crypto_id", port.cryptoId);
        entry.addProperty("device_port", port.devicePort);
        return entry;
    }
}
