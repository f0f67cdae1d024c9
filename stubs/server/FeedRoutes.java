// Stand-in for the app's server: the feed endpoints (recommend feed, basic mode feed, detail feed items,
// like/collect actions, play stats), answered from the feed_videos data set.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FeedRoutes {
    /** aweme ids liked and collected by the user, and the play stats reported so far. */
    public static final Set<String> LIKED = new HashSet<>();
    public static final Set<String> COLLECTED = new LinkedHashSet<>();
    public static final List<JsonObject> STATS = new ArrayList<>();

    private FeedRoutes() {
    }

    static void register() {
        AppServer.route("/ky/app/video/v1/feed/", r -> {
            JsonObject body = AppServer.body(r);
            int loadIndex = body.has("load_index") ? body.get("load_index").getAsInt() : 0;
            String category = body.has("category_id") ? body.get("category_id").getAsString() : "";
            JsonObject own = AppServer.DATA.getAsJsonObject("feed_category_videos");
            if (own != null && own.has(category)) return categoryPage(own.getAsJsonArray(category));
            return page(Math.max(0, loadIndex - 1));
        });
        AppServer.route("/ky/app/basic/v1/video_feed/", r -> {
            JsonObject body = AppServer.body(r);
            int cursor = body.has("cursor") ? body.get("cursor").getAsInt() : 0;
            JsonObject answer = page(cursor);
            answer.getAsJsonObject("data").addProperty("cursor", cursor + 1);
            return answer;
        });
        AppServer.route("/ky/app/album/v1/aweme/", r -> {
            JsonArray out = new JsonArray();
            JsonObject body = AppServer.body(r);
            if (body.has("aweme_ids")) {
                for (JsonElement album : body.getAsJsonArray("aweme_ids")) {
                    JsonObject a = album.getAsJsonObject();
                    String albumId = a.has("album_id") ? a.get("album_id").getAsString() : "0";
                    if (!a.has("aweme_ids")) continue;
                    for (JsonElement id : a.getAsJsonArray("aweme_ids")) {
                        JsonObject video = find(id.getAsString());
                        if (video == null) continue;
                        JsonObject info = new JsonObject();
                        info.addProperty("aweme_id", id.getAsString());
                        info.addProperty("album_id", albumId);
                        info.add("aweme", aweme(video));
                        info.addProperty("status", 0);
                        info.addProperty("album_status", 0);
                        out.add(info);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("awemes", out);
            return envelope(data);
        });
        AppServer.route("/ky/app/action/v1/like/", r -> toggle(r, LIKED));
        AppServer.route("/ky/app/action/v1/collect/", r -> toggle(r, COLLECTED));
        AppServer.route("/ky/app/video/v1/stats/", r -> {
            JsonObject body = AppServer.body(r);
            synchronized (STATS) {
                STATS.add(body);
            }
            System.out.println("server: play stats " + body);
            return AppServer.ok(new JsonObject());
        });
    }

    /** Action types as the app sends them: 1 collects, 2 uncollects, 3 likes, 4 unlikes; an unknown aweme is refused. */
    private static JsonObject toggle(AppServer.Request r, Set<String> set) {
        JsonObject body = AppServer.body(r);
        String id = body.has("resource_id") ? body.get("resource_id").getAsString() : "";
        if (find(id) == null) return AppServer.fail(2053, "aweme not found");
        int action = body.has("action_type") ? body.get("action_type").getAsInt() : 1;
        synchronized (set) {
            if (action == 2 || action == 4) set.remove(id);
            else set.add(id);
        }
        return AppServer.ok(new JsonObject());
    }

    /** One page of the feed: pages wrap around, and every page but the last says there is more. */
    private static JsonObject page(int index) {
        JsonArray videos = AppServer.DATA.getAsJsonArray("feed_videos");
        int size = AppServer.DATA.get("feed_page_size").getAsInt();
        int pages = (videos.size() + size - 1) / size;
        int p = index % pages;
        JsonArray list = new JsonArray();
        for (int i = p * size; i < Math.min(videos.size(), (p + 1) * size); i++) {
            list.add(aweme(videos.get(i).getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.add("aweme_list", list);
        data.addProperty("has_more", p < pages - 1 ? 1 : 0);
        return envelope(data);
    }

    /** A category with its own list in the data set answers those videos, in one page. */
    private static JsonObject categoryPage(JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject video = find(id.getAsString());
            if (video != null) list.add(aweme(video));
        }
        JsonObject data = new JsonObject();
        data.add("aweme_list", list);
        data.addProperty("has_more", 0);
        return envelope(data);
    }

    private static JsonObject envelope(JsonObject data) {
        JsonObject payload = AppServer.data(data);
        JsonObject logPb = new JsonObject();
        logPb.addProperty("impr_id", "feed-" + System.currentTimeMillis());
        payload.add("log_pb", logPb);
        return AppServer.ok(payload);
    }

    static JsonObject find(String id) {
        for (JsonElement e : AppServer.DATA.getAsJsonArray("feed_videos")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A video item as the app reads it, with the user's like and collect state. */
    static JsonObject aweme(JsonObject v) {
        String id = v.get("id").getAsString();
        JsonObject author = new JsonObject();
        author.addProperty("uid", v.get("author").getAsString());
        author.addProperty("sec_uid", v.get("author").getAsString());
        author.addProperty("nickname", v.get("nickname").getAsString());
        author.add("avatar_thumb", AppServer.urls(AppServer.image(v.get("avatar").getAsString())));
        JsonObject video = new JsonObject();
        video.add("play_addr", AppServer.urls(AppServer.image(v.get("cover").getAsString())));
        JsonObject h264 = AppServer.urls(AppServer.image(v.get("cover").getAsString()));
        h264.addProperty("url_key", "v" + id + "_h264");
        video.add("play_addr_h264", h264);
        JsonObject engineModel = new JsonObject();
        engineModel.addProperty("video_id", "v" + id);
        engineModel.addProperty("video_duration", v.get("duration").getAsInt() / 1000);
        engineModel.addProperty("codec", "h264");
        video.addProperty("video_model", engineModel.toString());
        video.add("cover", AppServer.urls(AppServer.image(v.get("cover").getAsString())));
        video.addProperty("duration", v.get("duration").getAsInt());
        video.addProperty("width", 720);
        video.addProperty("height", 1280);
        JsonObject statistics = new JsonObject();
        boolean liked, collected;
        synchronized (LIKED) {
            liked = LIKED.contains(id);
        }
        synchronized (COLLECTED) {
            collected = COLLECTED.contains(id);
        }
        statistics.addProperty("digg_count", v.get("likes").getAsLong() + (liked ? 1 : 0));
        statistics.addProperty("like_count", v.get("likes").getAsLong() + (liked ? 1 : 0));
        statistics.addProperty("collect_count", v.get("collects").getAsLong() + (collected ? 1 : 0));
        JsonObject aweme = new JsonObject();
        aweme.addProperty("aweme_id", id);
        aweme.addProperty("desc", v.get("desc").getAsString());
        aweme.add("author", author);
        aweme.add("video", video);
        aweme.add("statistics", statistics);
        aweme.add("status", new JsonObject());
        aweme.addProperty("user_liked", liked ? 1 : 0);
        aweme.addProperty("user_collected", collected ? 1 : 0);
        aweme.addProperty("teen_video", 1);
        albumBriefs(aweme, id);
        return aweme;
    }

    /** A video that is a section of an album carries the album's and the section's briefs. */
    private static void albumBriefs(JsonObject aweme, String id) {
        for (JsonElement e : AlbumRoutes.albums()) {
            JsonObject album = e.getAsJsonObject();
            for (JsonObject s : AlbumRoutes.sections(album)) {
                if (!s.has("aweme") || !s.get("aweme").getAsString().equals(id)) continue;
                String albumId = album.get("id").getAsString();
                JsonObject brief = new JsonObject();
                brief.addProperty("album_id", albumId);
                brief.addProperty("title", album.get("name").getAsString());
                brief.addProperty("knowledge_point_title", s.get("name").getAsString());
                brief.add("cover", AppServer.urls(AppServer.image(album.get("cover").getAsString())));
                aweme.add("album_knowledge_brief", brief);
                aweme.add("album_knowledge_section_brief", AlbumRoutes.sectionBrief(albumId, s));
                return;
            }
        }
    }
}
