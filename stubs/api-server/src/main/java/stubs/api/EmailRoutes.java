/*
 * Stand-in for the provider's account e-mail change (account/email/v1/), part of the API stand-in (ApiServer): per
 * account, a new address gets a ticket and a 6-digit code "mailed" to it (read back with sentCode); the ticket, the
 * address and the code then move the account to the new address.
 */
package stubs.api;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

final class EmailRoutes {

    /** A change lives 10 minutes and allows 5 wrong codes; an account may start 3 changes in 15 minutes. */
    static final long TICKET_TTL_MS = 10 * 60_000L, START_WINDOW_MS = 15 * 60_000L;
    static final int CODE_TRIES = 5, STARTS_PER_WINDOW = 3;
    private static final Pattern ADDRESS = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** One started change: whose account, to which address, its code, when it ends, its wrong tries. */
    private static final class Change {
        final String username, email, code;
        final long expiresAt;
        int wrong;

        Change(String username, String email, String code, long expiresAt) {
            this.username = username;
            this.email = email;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private final ApiServer server;
    private final Map<String, Change> byTicket = new HashMap<>();
    private final Map<String, Deque<Long>> starts = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    EmailRoutes(ApiServer server) {
        this.server = server;
    }

    /** The live code last mailed to this new address, or null. */
    synchronized String sentCode(String email) {
        for (Change change : byTicket.values()) {
            if (change.email.equalsIgnoreCase(email.trim())) {
                return change.code;
            }
        }
        return null;
    }

    /**
     * account/email/v1/: with user name, password and the new e-mail, starts a change (ticket in the answer; invalid
     * address 1, address with an account 2, too many starts 5, wrong credentials HTTP 401); with e-mail, ticket and
     * code, confirms it (wrong code 7, ended 8, too many wrong codes 5, address taken meanwhile 2).
     */
    synchronized JsonObject answer(JsonObject request, long now) {
        String ticket = ApiServer.text(request, "ticket");
        String email = ApiServer.text(request, "email");
        return ticket == null ? start(request, email == null ? "" : email.trim(), now) : confirm(ticket, email, ApiServer.text(request, "code"), now);
    }

    private JsonObject start(JsonObject request, String email, long now) {
        String username = server.signedInName(request);
        if (username == null) {
            JsonObject refused = ApiServer.error(1, "Wrong user name or password");
            refused.addProperty("http", 401);
            return refused;
        }
        if (!ADDRESS.matcher(email).matches()) {
            return ApiServer.error(1, "Invalid e-mail address");
        }
        if (server.hasEmail(email)) {
            return ApiServer.error(2, "E-mail address in use");
        }
        Deque<Long> recent = starts.computeIfAbsent(username, k -> new ArrayDeque<>());
        while (!recent.isEmpty() && recent.peekFirst() <= now - START_WINDOW_MS) {
            recent.pollFirst();
        }
        if (recent.size() >= STARTS_PER_WINDOW) {
            return ApiServer.error(5, "Too many changes started");
        }
        recent.add(now);
        byTicket.values().removeIf(change -> change.username.equals(username));
        String ticket = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        byTicket.put(ticket, new Change(username, email, String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)), now + TICKET_TTL_MS));
        JsonObject answer = ApiServer.success();
        answer.addProperty("email", email);
        answer.addProperty("ticket", ticket);
        return answer;
    }

    private JsonObject confirm(String ticket, String email, String code, long now) {
        Change change = byTicket.get(ticket);
        if (change == null || now > change.expiresAt || !change.email.equalsIgnoreCase(email == null ? "" : email.trim())) {
            byTicket.remove(ticket);
            return ApiServer.error(8, "No live change for this ticket");
        }
        if (change.wrong >= CODE_TRIES) {
            return ApiServer.error(5, "Too many attempts");
        }
        if (!change.code.equals(code)) {
            change.wrong++;
            return ApiServer.error(change.wrong >= CODE_TRIES ? 5 : 7, "Wrong code");
        }
        byTicket.remove(ticket);
        if (server.hasEmail(change.email)) {
            return ApiServer.error(2, "E-mail address in use");
        }
        server.moveEmail(change.username, change.email);
        JsonObject answer = ApiServer.success();
        answer.addProperty("email", change.email);
        return answer;
    }
}
