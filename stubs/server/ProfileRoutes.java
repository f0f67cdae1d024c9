// Stand-in for the app's server: the profile endpoints (an author's info and works, the user's liked
// videos, subscriptions and blocks, the avatar choices), answered from the feed and profile data sets
// and what the app has sent so far.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class ProfileRoutes {
    static final Set<String> SUBSCRIBED = new LinkedHashSet<>();
    static final Set<String> BLOCKED = new LinkedHashSet<>();

    private ProfileRoutes() {
    }

    static void register() {
        AppServer.route("/ky/app/author/v1/info/", r -> {
            JsonObject user = author(AppServer.body(r).get("sec_user_id").getAsString());
            if (user == null) return AppServer.fail(2, "no such user");
            JsonObject payload = new JsonObject();
            payload.add("user_other_info", user);
            return AppServer.ok(AppServer.data(payload));
        });
        AppServer.route("/ky/app/author/v1/post/", r -> {
            JsonObject body = AppServer.body(r);
            String id = body.get("sec_user_id").getAsString();
            List<JsonObject> works = new ArrayList<>();
            for (JsonElement e : AppServer.DATA.getAsJsonArray("feed_videos")) {
                if (e.getAsJsonObject().get("author").getAsString().equals(id)) works.add(FeedRoutes.aweme(e.getAsJsonObject()));
            }
            return AppServer.ok(AppServer.data(page(works, body.has("cursor") ? body.get("cursor").getAsInt() : 0,
                    body.has("count") ? body.get("count").getAsInt() : 15, "aweme_list", true)));
        });
        AppServer.route("/ky/app/v1/favorite/list/", r -> {
            List<JsonObject> liked = new ArrayList<>();
            for (JsonElement e : AppServer.DATA.getAsJsonArray("feed_videos")) {
                synchronized (FeedRoutes.LIKED) {
                    if (FeedRoutes.LIKED.contains(e.getAsJsonObject().get("id").getAsString())) liked.add(FeedRoutes.aweme(e.getAsJsonObject()));
                }
            }
            return AppServer.ok(page(liked, r.intParam("cursor", 0), r.intParam("count", 20), "aweme_list", false));
        });
        AppServer.route("/ky/app/v1/user/subscribing/list/", r -> {
            List<JsonObject> users = new ArrayList<>();
            synchronized (SUBSCRIBED) {
                for (String id : SUBSCRIBED) users.add(author(id));
            }
            return AppServer.ok(page(users, r.intParam("cursor", 0), r.intParam("count", 20), "subscribing_list", true));
        });
        AppServer.route("/ky/app/v1/commit/subscribe/", r -> mark(r, SUBSCRIBED));
        AppServer.route("/ky/app/v1/user/block/", r -> mark(r, BLOCKED));
        AppServer.route("/ky/app/user/v1/avatar_list/", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement c : AppServer.DATA.getAsJsonArray("avatar_colors")) list.add(AppServer.urls(AppServer.image(c.getAsString())));
            JsonObject payload = new JsonObject();
            payload.add("avatar_list", list);
            return AppServer.ok(AppServer.data(payload));
        });
    }

    /** An author as the app reads it, from the videos they made; null when they made none. */
    static JsonObject author(String id) {
        JsonObject user = null;
        int works = 0;
        for (JsonElement e : AppServer.DATA.getAsJsonArray("feed_videos")) {
            JsonObject v = e.getAsJsonObject();
            if (!v.get("author").getAsString().equals(id)) continue;
            works++;
            if (user == null) {
                user = new JsonObject();
                user.addProperty("uid", id);
                user.addProperty("sec_uid", id);
                user.addProperty("nickname", v.get("nickname").getAsString());
                JsonObject avatar = AppServer.urls(AppServer.image(v.get("avatar").getAsString()));
                user.add("avatar_thumb", avatar);
                user.add("avatar_medium", avatar);
                user.add("avatar_larger", avatar);
            }
        }
        if (user == null) return null;
        JsonObject authors = AppServer.DATA.getAsJsonObject("authors");
        if (authors != null && authors.has(id)) {
            for (String key : authors.getAsJsonObject(id).keySet()) user.add(key, authors.getAsJsonObject(id).get(key));
        }
        user.addProperty("minor_aweme_count", works);
        synchronized (SUBSCRIBED) {
            user.addProperty("minor_subscribe_status", SUBSCRIBED.contains(id) ? 1 : 0);
        }
        synchronized (BLOCKED) {
            user.addProperty("minor_block_status", BLOCKED.contains(id) ? 1 : 0);
        }
        return user;
    }

    /** type 1 adds the user to the set, 0 takes them out. */
    private static JsonObject mark(AppServer.Request r, Set<String> set) {
        JsonObject body = AppServer.body(r);
        String id = body.get("sec_user_id").getAsString();
        if (author(id) == null) return AppServer.fail(2, "no such user");
        synchronized (set) {
            if (body.get("type").getAsInt() == 1) set.add(id);
            else set.remove(id);
        }
        return AppServer.ok(new JsonObject());
    }

    /** Items from cursor on, count of them; the next cursor is where the page ends. */
    private static JsonObject page(List<JsonObject> items, int cursor, int count, String name, boolean intMore) {
        JsonArray list = new JsonArray();
        int end = Math.min(items.size(), cursor + Math.max(1, count));
        for (int i = Math.max(0, cursor); i < end; i++) list.add(items.get(i));
        JsonObject out = new JsonObject();
        out.add(name, list);
        out.addProperty("cursor", end);
        if (intMore) out.addProperty("has_more", end < items.size() ? 1 : 0);
        else out.addProperty("has_more", end < items.size());
        return out;
    }

}
