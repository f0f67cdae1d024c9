// Stand-in for the app's server: the log host, which keeps every tracked event that the app sends.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class StartRoutes {
    private static final List<JsonObject> EVENTS = new ArrayList<>();

    private StartRoutes() {
    }

    static void register() {
        AppServer.route("/service/2/app_log/", r -> {
            JsonObject body = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
            if (body.has("event_v3")) {
                synchronized (EVENTS) {
                    for (JsonElement e : body.getAsJsonArray("event_v3")) EVENTS.add(e.getAsJsonObject());
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("message", "success");
            return out;
        });
    }

    /** The names of the events that have reached the log host, in the order they came. */
    public static List<String> eventNames() {
        List<String> names = new ArrayList<>();
        synchronized (EVENTS) {
            for (JsonObject e : EVENTS) names.add(e.has("event") ? e.get("event").getAsString() : "");
        }
        return names;
    }
}
