// Stand-in for the app's server: the home and settings endpoints (check-in, the homepage's album cards, the interest guide and the
// user's age, interests, name and avatar, the daily time limit, use-time reports, parent unlocks, recommendations),
// answered from the home data set and what the app has reported so far.
package server;

import com.bytedance.ttnet.LocalHost;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

final class HomeRoutes {
    /** Seconds of the day the night rest starts (22:00) and ends (06:00). */
    static final int CURFEW_START = 22 * 3600;
    static final int CURFEW_END = 6 * 3600;
    /** Seconds between use-time reports the app is told to keep. */
    static final int REPORT_GAP = 60;
    static final int UNLOCKS_PER_DAY = 1;

    static int weekdayLimit = 2400;
    static int weekendLimit = 2400;
    static int ageType = 0;
    static JsonObject profile = AppServer.DATA.has("self") ? AppServer.DATA.getAsJsonObject("self").deepCopy() : new JsonObject();
    static JsonArray categoryIds = new JsonArray();
    static boolean personalRecommend = true;
    static String day = "";
    static int usedSeconds = 0;
    static int unlockChances = UNLOCKS_PER_DAY;
    static int checkIns = 0;

    private HomeRoutes() {
    }

    static void register() {
        AppServer.route("/ky/app/v1/check_in/", r -> {
            checkIns++;
            return AppServer.ok(AppServer.data(new JsonObject()));
        });
        AppServer.route("/ky/app/home/v3/homepage/", r -> {
            JsonArray albums = AppServer.DATA.has("homepage_albums") ? AppServer.DATA.getAsJsonArray("homepage_albums") : new JsonArray();
            int size = AppServer.DATA.has("homepage_page_size") ? AppServer.DATA.get("homepage_page_size").getAsInt() : 10;
            JsonObject body = AppServer.body(r);
            int cursor = body.has("cursor") ? body.get("cursor").getAsInt() : 0;
            JsonArray cards = new JsonArray();
            if (cursor == 0) cards.add(ExploreRoutes.vajraCard());
            for (int i = cursor; i < Math.min(albums.size(), cursor + size); i++) {
                JsonObject a = albums.get(i).getAsJsonObject();
                JsonObject url = AppServer.urls(AppServer.image(a.get("color").getAsString()));
                JsonObject cover = AppServer.sizes(url);
                JsonObject album = new JsonObject();
                album.addProperty("album_id", a.get("album_id").getAsString());
                album.addProperty("album_title", a.get("title").getAsString());
                album.add("album_cover", url);
                album.add("common_album_cover", cover);
                album.addProperty("show_timestamp", a.get("show_timestamp").getAsLong());
                JsonObject known = AlbumRoutes.find(a.get("album_id").getAsString());
                if (known != null && known.has("points")) album.addProperty("knowledge_title", String.join("、", AlbumRoutes.pointNames(known)));
                JsonObject card = new JsonObject();
                card.addProperty("card_type", 101);
                card.addProperty("card_id", a.get("album_id").getAsString());
                card.add("knowledge_album_card", album);
                cards.add(card);
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("has_more", cursor + size < albums.size() ? 1 : 0);
            payload.addProperty("cursor", Math.min(albums.size(), cursor + size));
            payload.add("card_list", cards);
            return AppServer.ok(AppServer.data(payload));
        });
        AppServer.route("/ky/app/user/v2/interest_guide/", r -> {
            JsonObject infoMap = new JsonObject();
            JsonObject guide = AppServer.DATA.has("interest_guide") ? AppServer.DATA.getAsJsonObject("interest_guide") : new JsonObject();
            for (String age : guide.keySet()) {
                JsonArray list = new JsonArray();
                for (JsonElement e : guide.getAsJsonArray(age)) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject info = new JsonObject();
                    info.addProperty("category_id", c.get("category_id").getAsString());
                    info.addProperty("name", c.get("name").getAsString());
                    info.addProperty("is_check", contains(categoryIds, c.get("category_id").getAsString()) ? 1 : 0);
                    info.add("common_icon", AppServer.sizes(AppServer.urls(AppServer.image(c.get("color").getAsString()))));
                    list.add(info);
                }
                JsonObject listInfo = new JsonObject();
                listInfo.add("info_list", list);
                infoMap.add(age, listInfo);
            }
            JsonObject payload = new JsonObject();
            payload.add("info_map", infoMap);
            return AppServer.ok(AppServer.data(payload));
        });
        AppServer.route("/ky/app/user/v1/update/", r -> {
            JsonObject body = AppServer.body(r);
            if (body.has("age_type") && !body.get("age_type").isJsonNull()) ageType = body.get("age_type").getAsInt();
            if (body.has("category_ids") && body.get("category_ids").isJsonArray()) categoryIds = body.getAsJsonArray("category_ids");
            for (String key : new String[] {"nick_name", "avatar_uri", "gender", "birthday"}) {
                if (body.has(key) && !body.get(key).isJsonNull()) profile.add(key, body.get(key));
            }
            JsonObject payload = new JsonObject();
            payload.add("user", user());
            return AppServer.ok(AppServer.data(payload));
        });
        AppServer.route("/ky/app/user/v1/self/", r -> {
            JsonObject payload = new JsonObject();
            payload.add("user", user());
            return AppServer.ok(AppServer.data(payload));
        });
        AppServer.route("/ky/app/user/v1/init_config/", r -> {
            JsonArray choices = AppServer.DATA.has("time_limit_choices") ? AppServer.DATA.getAsJsonArray("time_limit_choices") : new JsonArray();
            JsonObject payload = new JsonObject();
            payload.add("weekday_limit_list", choices);
            payload.add("weekend_limit_list", choices);
            return AppServer.ok(AppServer.data(payload));
        });
        AppServer.route("/ky/app/user/v1/update_device/", r -> {
            JsonObject body = AppServer.body(r);
            if (body.has("weekday_limit") && !body.get("weekday_limit").isJsonNull()) weekdayLimit = body.get("weekday_limit").getAsInt();
            if (body.has("weekend_limit") && !body.get("weekend_limit").isJsonNull()) weekendLimit = body.get("weekend_limit").getAsInt();
            return AppServer.ok(AppServer.data(new JsonObject()));
        });
        AppServer.route("/ky/app/user/v1/timer_report/", r -> {
            rollDay();
            JsonObject body = AppServer.body(r);
            int gap = body.has("timer_gap") ? Math.max(0, body.get("timer_gap").getAsInt()) : 0;
            usedSeconds += gap;
            return AppServer.ok(AppServer.data(useTime()));
        });
        AppServer.route("/ky/app/user/v1/timer_unlock/", r -> {
            rollDay();
            if (unlockChances <= 0) {
                return AppServer.fail(1, "no unlock chances left today");
            }
            unlockChances--;
            usedSeconds = 0;
            return AppServer.ok(AppServer.data(useTime()));
        });
        AppServer.route("/ky/app/home/v1/reset_user_recommend/", r -> {
            personalRecommend = !personalRecommend;
            return AppServer.ok(AppServer.data(new JsonObject()));
        });
        AppServer.route("/service/settings/v3/", r -> {
            JsonObject payload = new JsonObject();
            JsonObject settings = AppServer.DATA.has("settings") ? AppServer.DATA.getAsJsonObject("settings").deepCopy() : new JsonObject();
            // the web resources the offline packages serve: those of this server, whose port changes each run
            JsonArray prefixes = new JsonArray();
            prefixes.add(LocalHost.base() + "/obj/ky-static/");
            settings.add("ky_gecko_web_offline_prefix_list", prefixes);
            payload.add("settings", settings);
            return AppServer.ok(AppServer.data(payload));
        });
    }

    private static JsonObject user() {
        JsonObject limit = new JsonObject();
        limit.addProperty("weekday_limit", weekdayLimit);
        limit.addProperty("weekend_limit", weekendLimit);
        JsonObject user = new JsonObject();
        user.addProperty("user_id", "0");
        user.addProperty("age_type", ageType);
        if (profile.has("nick_name")) user.add("user_name", profile.get("nick_name"));
        if (profile.has("avatar_uri") || profile.has("avatar_color")) {
            String uri = profile.has("avatar_uri") ? profile.get("avatar_uri").getAsString() : AppServer.image(profile.get("avatar_color").getAsString());
            user.add("avatar", AppServer.urls(uri));
        }
        if (profile.has("gender")) user.add("gender", profile.get("gender"));
        if (profile.has("birthday")) {
            java.time.LocalDate birthday = java.time.Instant.ofEpochSecond(profile.get("birthday").getAsLong())
                    .atZone(java.time.ZoneOffset.ofHours(8)).toLocalDate();
            user.addProperty("birthday", birthday.toString());
            user.addProperty("age", String.valueOf(java.time.Period.between(birthday, java.time.LocalDate.now(java.time.ZoneOffset.ofHours(8))).getYears()));
        }
        user.add("limit_info", limit);
        return user;
    }

    private static JsonObject useTime() {
        JsonObject out = new JsonObject();
        out.addProperty("timer_gap", REPORT_GAP);
        out.addProperty("unlock_chance", unlockChances);
        out.addProperty("total_duration", usedSeconds);
        out.addProperty("curfew_start_time", CURFEW_START);
        out.addProperty("curfew_end_time", CURFEW_END);
        return out;
    }

    /** A new day starts with no use time and the day's unlock chances. */
    private static void rollDay() {
        String today = LocalDate.now().toString();
        if (!today.equals(day)) {
            day = today;
            usedSeconds = 0;
            unlockChances = UNLOCKS_PER_DAY;
        }
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (!e.isJsonNull() && value.equals(e.getAsString())) return true;
        }
        return false;
    }
}
