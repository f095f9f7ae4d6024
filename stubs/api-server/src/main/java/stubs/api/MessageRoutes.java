/*
 * Stand-in for the provider's in-app message feed, POST messages/v1/ (ApiService.getMessages): the messages of
 * messages.json that are meant for the signed-in account, in the caller's language, plus the notices the stand-in
 * itself raises for an account (a personal IP that changed). A message may name its accounts ("to"), may be an offer
 * only for accounts that can still start the personal VPN trial ("offer": "personal_vpn_trial"), and a trial_start
 * action may list the trial's locations as they stand ("locations": "trial_stock"). Kinds, placements, show rules and
 * dates go to the app as written: the app decides what shows where and when.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MessageRoutes {
    private final ApiServer server;
    private final JsonArray messages;
    /** Messages the stand-in raised for one account (by user name), newest last. */
    private final Map<String, List<JsonObject>> raised = new HashMap<>();

    MessageRoutes(ApiServer server, Reader data) {
        this.server = server;
        messages = JsonParser.parseReader(data).getAsJsonObject().getAsJsonArray("messages");
    }

    /** Adds a message for one account, after the feed's own. */
    void raise(String username, JsonObject message) {
        raised.computeIfAbsent(username.toLowerCase(Locale.ROOT), name -> new ArrayList<>()).add(message);
    }

    /** messages/v1/: the account's messages; wrong credentials get error 1 with HTTP 401. */
    JsonObject messages(JsonObject account, String acceptLanguage) {
        if (account == null) {
            JsonObject refused = ApiServer.error(1, "Wrong user name or password");
            refused.addProperty("http", 401);
            return refused;
        }
        server.personalVpnRoutes().settle(account);
        String username = ApiServer.text(account, "username");
        String language = acceptLanguage == null || acceptLanguage.length() < 2 ? "en" : acceptLanguage.substring(0, 2).toLowerCase(Locale.ROOT);
        JsonArray answered = new JsonArray();
        for (JsonElement element : messages) {
            JsonObject message = element.getAsJsonObject();
            if (meantFor(message, account, username)) {
                answered.add(localized(message, language));
            }
        }
        for (JsonObject message : raised.getOrDefault(username.toLowerCase(Locale.ROOT), List.of())) {
            answered.add(message.deepCopy());
        }
        JsonObject answer = ApiServer.success();
        answer.add("messages", answered);
        return answer;
    }

    private boolean meantFor(JsonObject message, JsonObject account, String username) {
        if (message.has("to")) {
            boolean named = false;
            for (JsonElement to : message.getAsJsonArray("to")) {
                named |= to.getAsString().equalsIgnoreCase(username);
            }
            if (!named) {
                return false;
            }
        }
        return !"personal_vpn_trial".equals(ApiServer.text(message, "offer")) || server.personalVpnRoutes().trialEligible(account);
    }

    /** The message as the app reads it: texts in the language (else English), trial locations filled in. */
    private JsonObject localized(JsonObject message, String language) {
        JsonObject copy = message.deepCopy();
        copy.remove("to");
        copy.remove("offer");
        pickLanguage(copy, language);
        JsonObject action = copy.has("action") && copy.get("action").isJsonObject() ? copy.getAsJsonObject("action") : null;
        if (action != null && action.has("locations") && "trial_stock".equals(ApiServer.text(action, "locations"))) {
            action.add("locations", server.personalVpnRoutes().trialLocations());
        }
        return copy;
    }

    /** Replaces every {"en": ..., "de": ...} text object under this object by the language's text. */
    private static void pickLanguage(JsonObject object, String language) {
        for (Map.Entry<String, JsonElement> field : object.entrySet()) {
            JsonElement value = field.getValue();
            if (value.isJsonObject() && value.getAsJsonObject().has("en")) {
                JsonObject texts = value.getAsJsonObject();
                field.setValue(texts.has(language) ? texts.get(language) : texts.get("en"));
            } else if (value.isJsonObject()) {
                pickLanguage(value.getAsJsonObject(), language);
            } else if (value.isJsonArray()) {
                for (JsonElement item : value.getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        pickLanguage(item.getAsJsonObject(), language);
                    }
                }
            }
        }
    }
}
