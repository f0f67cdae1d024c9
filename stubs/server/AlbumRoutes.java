// Stand-in for the app's server: the knowledge album endpoints (album details, study records, knowledge graph)
// and the collection lists (collected videos, studying albums), answered from the albums data set.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AlbumRoutes {
    /** The tail page that closes every album: the app knows it by this id and type. */
    static final String TAIL_ID = "99999999";
    /** Album id to the section last recorded for it, and the studying albums (from the data set at start), oldest first. */
    static final Map<String, String> RECORDS = new ConcurrentHashMap<>();
    /**
     * Records and the studying list live only in memory and start from the data set on each run,
     * so recorded sections and studying changes are lost when the process ends.
     */
    static final LinkedHashMap<String, Long> STUDYING = new LinkedHashMap<>();

    private AlbumRoutes() {
    }

    static void register() {
        for (JsonElement id : AppServer.DATA.getAsJsonArray("studying_albums")) STUDYING.put(id.getAsString(), 0L);
        AppServer.route("/ky/app/album/v3/detail/", r -> {
            JsonObject details = new JsonObject();
            JsonObject body = AppServer.body(r);
            if (body.has("album_ids")) {
                for (JsonElement id : body.getAsJsonArray("album_ids")) {
                    JsonObject album = find(id.getAsString());
                    if (album != null) details.add(id.getAsString(), detail(album));
                }
            }
            JsonObject data = new JsonObject();
            data.add("details", details);
            return AppServer.ok(AppServer.data(data));
        });
        AppServer.route("/ky/app/album/v1/record/", r -> {
            JsonObject body = AppServer.body(r);
            String albumId = body.has("album_id") ? body.get("album_id").getAsString() : "";
            String sectionId = body.has("section_id") ? body.get("section_id").getAsString() : "";
            if (find(albumId) == null || section(find(albumId), sectionId) == null) return AppServer.fail(2060, "no such section");
            RECORDS.put(albumId, sectionId);
            System.out.println("server: album record " + body);
            return AppServer.ok(new JsonObject());
        });
        AppServer.route("/ky/app/album/v1/kg/", r -> {
            JsonObject body = AppServer.body(r);
            String graphId = body.has("knowledge_graph_entity_id") ? body.get("knowledge_graph_entity_id").getAsString() : "";
            for (JsonElement e : albums()) {
                JsonObject album = e.getAsJsonObject();
                if (!album.has("graph") || !album.get("graph").getAsString().equals(graphId)) continue;
                JsonArray nodes = new JsonArray();
                for (JsonObject s : sections(album)) {
                    if (s.get("type").getAsInt() != 2) continue;
                    JsonObject node = new JsonObject();
                    node.addProperty("section_id", s.get("id").getAsString());
                    node.addProperty("name", s.get("name").getAsString());
                    nodes.add(node);
                }
                JsonObject data = new JsonObject();
                data.addProperty("knowledge_graph_entity_id", graphId);
                data.addProperty("album_id", album.get("id").getAsString());
                data.add("nodes", nodes);
                return AppServer.ok(AppServer.data(data));
            }
            return AppServer.fail(2061, "no such graph");
        });
        // operation 1 adds the album to the studying list, 2 and 3 bring a studying album to its top.
        AppServer.route("/ky/app/action/v1/studying/", r -> {
            JsonObject body = AppServer.body(r);
            String albumId = body.has("resource_id") ? body.get("resource_id").getAsString() : "";
            int op = body.has("operation_type") ? body.get("operation_type").getAsInt() : 1;
            if (find(albumId) == null) return AppServer.fail(2062, "album not found");
            synchronized (STUDYING) {
                if (op == 1 || STUDYING.containsKey(albumId)) {
                    STUDYING.remove(albumId);
                    STUDYING.put(albumId, System.nanoTime());
                }
            }
            System.out.println("server: studying " + body);
            return AppServer.ok(new JsonObject());
        });
        AppServer.route("/ky/app/action/v1/collection_list/", r -> {
            JsonObject body = AppServer.body(r);
            int cursor = body.has("cursor") ? body.get("cursor").getAsInt() : 0;
            List<String> ids;
            synchronized (FeedRoutes.COLLECTED) {
                ids = new ArrayList<>(FeedRoutes.COLLECTED);
            }
            java.util.Collections.reverse(ids);
            int size = AppServer.DATA.get("collection_page_size").getAsInt();
            JsonArray list = new JsonArray();
            for (int i = cursor; i < Math.min(ids.size(), cursor + size); i++) {
                list.add(FeedRoutes.aweme(FeedRoutes.find(ids.get(i))));
            }
            JsonObject data = new JsonObject();
            data.addProperty("collect_count", ids.size());
            data.addProperty("aweme_collect_count", ids.size());
            data.addProperty("studying_count", studyingIds().size());
            data.addProperty("filtered_count", 0);
            data.addProperty("cursor", cursor + list.size());
            data.addProperty("has_more", cursor + list.size() < ids.size() ? 1 : 0);
            data.add("aweme_collection_list", list);
            return AppServer.ok(AppServer.data(data));
        });
        AppServer.route("/ky/app/action/v1/studying_list/", r -> {
            JsonObject body = AppServer.body(r);
            int cursor = body.has("cursor") ? body.get("cursor").getAsInt() : 0;
            List<String> ids = studyingIds();
            int size = AppServer.DATA.get("collection_page_size").getAsInt();
            JsonArray list = new JsonArray();
            for (int i = cursor; i < Math.min(ids.size(), cursor + size); i++) {
                list.add(studying(find(ids.get(i))));
            }
            JsonObject data = new JsonObject();
            data.addProperty("studying_count", ids.size());
            synchronized (FeedRoutes.COLLECTED) {
                data.addProperty("collection_count", FeedRoutes.COLLECTED.size());
            }
            data.addProperty("filtered_count", 0);
            data.addProperty("cursor", cursor + list.size());
            data.addProperty("has_more", cursor + list.size() < ids.size() ? 1 : 0);
            data.add("studying_knowledge_list", list);
            return AppServer.ok(AppServer.data(data));
        });
    }

    /** Studying album ids, the last one touched first. */
    private static List<String> studyingIds() {
        List<String> ids;
        synchronized (STUDYING) {
            ids = new ArrayList<>(STUDYING.keySet());
        }
        java.util.Collections.reverse(ids);
        return ids;
    }

    static JsonArray albums() {
        return AppServer.DATA.getAsJsonArray("albums");
    }

    static JsonObject find(String id) {
        for (JsonElement e : albums()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static List<JsonObject> sections(JsonObject album) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : album.getAsJsonArray("chapters")) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("sections")) out.add(s.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject section(JsonObject album, String id) {
        if (TAIL_ID.equals(id)) return new JsonObject();
        for (JsonObject s : sections(album)) {
            if (s.get("id").getAsString().equals(id)) return s;
        }
        return null;
    }

    static JsonObject cover(String color) {
        return AppServer.sizes(AppServer.urls(AppServer.image(color)));
    }

    /** The album's details as the app reads them: chapters of sections, closed by the tail page, and the user's study state. */
    private static JsonObject detail(JsonObject album) {
        String albumId = album.get("id").getAsString();
        String recorded = RECORDS.get(albumId);
        boolean studying;
        synchronized (STUDYING) {
            studying = STUDYING.containsKey(albumId);
        }
        JsonObject d = new JsonObject();
        d.addProperty("album_id", albumId);
        d.addProperty("album_name", album.get("name").getAsString());
        d.addProperty("album_status", album.has("status") ? album.get("status").getAsInt() : 1);
        d.add("cover", cover(album.get("cover").getAsString()));
        d.addProperty("studying_status", studying ? 2 : 0);
        JsonArray chapters = new JsonArray();
        JsonArray albumChapters = album.getAsJsonArray("chapters");
        for (int ci = 0; ci < albumChapters.size(); ci++) {
            JsonObject c = albumChapters.get(ci).getAsJsonObject();
            JsonArray sections = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("sections")) {
                JsonObject s = e.getAsJsonObject();
                JsonObject out = new JsonObject();
                out.addProperty("section_id", s.get("id").getAsString());
                out.addProperty("section_type", s.get("type").getAsInt());
                out.addProperty("name", s.get("name").getAsString());
                out.add("cover", cover(s.get("cover").getAsString()));
                if (s.has("aweme")) out.addProperty("aweme_id", s.get("aweme").getAsString());
                JsonArray questions = new JsonArray();
                if (s.has("questions")) {
                    for (JsonElement q : s.getAsJsonArray("questions")) {
                        JsonObject question = new JsonObject();
                        question.addProperty("desc", q.getAsString());
                        questions.add(question);
                    }
                }
                out.add("questions", questions);
                if (s.has("challenge")) out.add("challenge", challenge(albumId, s.get("id").getAsString()));
                out.addProperty("video_status", 0);
                sections.add(out);
            }
            if (ci == albumChapters.size() - 1) {
                JsonObject tail = new JsonObject();
                tail.addProperty("section_id", TAIL_ID);
                tail.addProperty("section_type", 99);
                tail.addProperty("name", album.get("name").getAsString());
                sections.add(tail);
            }
            JsonObject chapter = new JsonObject();
            chapter.addProperty("chapter_id", c.get("id").getAsString());
            chapter.addProperty("chapter_name", c.get("name").getAsString());
            chapter.add("sections", sections);
            chapters.add(chapter);
        }
        d.add("chapters", chapters);
        JsonObject latest = recorded == null ? null : section(album, recorded);
        if (latest != null && latest.has("id")) d.add("latest_view_section", sectionBrief(albumId, latest));
        for (JsonObject s : sections(album)) {
            if (s.has("challenge")) d.add("challenge", challenge(albumId, s.get("id").getAsString()));
        }
        if (album.has("graph")) {
            JsonObject graph = new JsonObject();
            graph.addProperty("knowledge_graph_entity_id", album.get("graph").getAsString());
            graph.add("knowledge_points", album.getAsJsonArray("points"));
            d.add("graph_summary", graph);
            d.addProperty("knowledge_point_title", String.join("、", pointNames(album)));
        }
        return d;
    }

    /** A section as the app's section brief reads it. */
    static JsonObject sectionBrief(String albumId, JsonObject section) {
        JsonObject brief = new JsonObject();
        brief.addProperty("section_id", section.get("id").getAsString());
        brief.addProperty("section_type", section.get("type").getAsInt());
        brief.addProperty("name", section.get("name").getAsString());
        brief.addProperty("album_id", albumId);
        return brief;
    }

    static List<String> pointNames(JsonObject album) {
        List<String> out = new ArrayList<>();
        for (JsonElement p : album.getAsJsonArray("points")) out.add(p.getAsString());
        return out;
    }

    /** The album's challenge: not attended (1) until a result is submitted, then attended (2) with the best result so far. */
    private static JsonObject challenge(String albumId, String sectionId) {
        JsonObject done = PkRoutes.BEST.get(albumId);
        JsonObject c = done == null ? new JsonObject() : done.deepCopy();
        c.addProperty("status", done == null ? 1 : 2);
        if (done == null) c.addProperty("attended_count", 0);
        c.addProperty("not_attended_copywriting", "Take the challenge!");
        c.addProperty("section_id", sectionId);
        return c;
    }

    /** A studying album as the studying list shows it: the section last recorded, and how many videos lead up to it. */
    private static JsonObject studying(JsonObject album) {
        String albumId = album.get("id").getAsString();
        String recorded = RECORDS.get(albumId);
        JsonObject item = new JsonObject();
        item.addProperty("album_id", albumId);
        item.addProperty("title", album.get("name").getAsString());
        item.addProperty("album_title", album.get("name").getAsString());
        item.add("cover", cover(album.get("cover").getAsString()));
        // The chapter of the recorded section (or the first chapter), and the videos up to that section (all of them at the tail page).
        long viewed = 0;
        JsonObject chapter = album.getAsJsonArray("chapters").get(0).getAsJsonObject();
        String sectionName = null;
        for (JsonElement ce : album.getAsJsonArray("chapters")) {
            for (JsonElement se : ce.getAsJsonObject().getAsJsonArray("sections")) {
                JsonObject s = se.getAsJsonObject();
                if (recorded == null || sectionName != null) continue;
                if (s.get("type").getAsInt() == 2) viewed++;
                if (s.get("id").getAsString().equals(recorded)) {
                    sectionName = s.get("name").getAsString();
                    chapter = ce.getAsJsonObject();
                }
            }
        }
        if (TAIL_ID.equals(recorded)) {
            JsonArray chapters = album.getAsJsonArray("chapters");
            chapter = chapters.get(chapters.size() - 1).getAsJsonObject();
            sectionName = album.get("name").getAsString();
        }
        if (sectionName == null) viewed = 0;
        String chapterId = chapter.get("id").getAsString(), chapterName = chapter.get("name").getAsString();
        item.addProperty("chapter_id", chapterId);
        item.addProperty("chapter_title", chapterName);
        item.addProperty("sub_title", chapterName);
        item.addProperty("knowledge_title", sectionName == null ? "" : sectionName);
        JsonObject out = new JsonObject();
        out.add("knowledge_item", item);
        out.addProperty("viewed_video_count", viewed);
        boolean challenge = false;
        for (JsonObject s : sections(album)) challenge |= s.has("challenge");
        out.addProperty("exist_challenge", challenge ? 2 : 1);
        return out;
    }
}
