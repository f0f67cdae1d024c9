// Stand-in for the app's server: the tracker's log host (keeps every event it is sent), the update
// check (the newest release of the app's channel in the growth data set) and the release apks.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class GrowthRoutes {
    /** Every event the log host has received, each with the batch's header under "header". */
    private static final List<JsonObject> EVENTS = new ArrayList<>();

    private GrowthRoutes() {
    }

    static void register() {
        AppServer.route("/service/2/app_log/", r -> {
            JsonObject batch = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject header = batch.has("header") ? batch.getAsJsonObject("header") : new JsonObject();
            int count = 0;
            for (String category : new String[]{"event_v3", "event", "log_data"}) {
                if (!batch.has(category)) continue;
                for (JsonElement e : batch.getAsJsonArray(category)) {
                    JsonObject event = e.getAsJsonObject().deepCopy();
                    event.addProperty("category", category);
                    event.add("header", header);
                    synchronized (EVENTS) {
                        EVENTS.add(event);
                    }
                    count++;
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("magic_tag", "ss_app_log");
            out.addProperty("message", "success");
            out.addProperty("received", count);
            out.addProperty("server_time", System.currentTimeMillis() / 1000);
            return out;
        });
        AppServer.route("/check_version/v6/", r -> {
            int current = r.intParam("update_version_code", 0);
            JsonObject newest = null;
            for (JsonElement e : releases()) {
                JsonObject release = e.getAsJsonObject();
                if (!release.get("channel").getAsString().equals(r.param("channel", "")) && !release.get("channel").getAsString().equals("*")) continue;
                if (newest == null || release.get("update_version_code").getAsInt() > newest.get("update_version_code").getAsInt()) {
                    newest = release;
                }
            }
            JsonObject data = new JsonObject();
            if (newest == null || newest.get("update_version_code").getAsInt() <= current) {
                data.addProperty("update_version_code", current);
            } else {
                for (String key : new String[]{"update_version_code", "version_name", "title", "whats_new", "update_button_text", "force_update", "latency"}) {
                    data.add(key, newest.get(key));
                }
                data.addProperty("download_url", "https://backend.example/download/" + newest.get("apk").getAsString());
            }
            JsonObject out = new JsonObject();
            out.addProperty("message", "success");
            out.add("data", data);
            return out;
        });
        AppServer.route("/download/", r -> {
            String apk = r.path.substring("/download/".length());
            for (JsonElement e : releases()) {
                if (e.getAsJsonObject().get("apk").getAsString().equals(apk)) {
                    return new AppServer.Raw("application/vnd.android.package-archive",
                            ("release " + e.getAsJsonObject().get("version_name").getAsString()).getBytes(StandardCharsets.UTF_8));
                }
            }
            throw new IllegalArgumentException("no such apk " + apk);
        });
    }

    private static JsonArray releases() {
        return AppServer.DATA.has("releases") ? AppServer.DATA.getAsJsonArray("releases") : new JsonArray();
    }

    /** The events the log host has received under this name, oldest first. */
    public static List<JsonObject> events(String name) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (EVENTS) {
            for (JsonObject event : EVENTS) {
                if (event.has("event") && event.get("event").getAsString().equals(name)) out.add(event);
            }
        }
        return out;
    }
}
