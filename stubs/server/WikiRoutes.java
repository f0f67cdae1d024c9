// Stand-in for the app's server: the wiki search endpoints (hot words, suggestions as the user types,
// the general search with wiki and video cards, paged) and the wiki entry pages the cards open,
// answered from the wiki data set and the feed's videos.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

final class WikiRoutes {
    private WikiRoutes() {
    }

    static void register() {
        AppServer.route("/ky/app/search/v1/suggest_word/", r -> {
            JsonArray list = new JsonArray();
            int id = 1;
            for (JsonElement w : array("wiki_hot_words")) {
                JsonObject item = new JsonObject();
                item.addProperty("word_id", id++);
                item.addProperty("word", w.getAsString());
                list.add(item);
            }
            JsonObject payload = new JsonObject();
            payload.add("word_list", list);
            return AppServer.ok(AppServer.data(payload));
        });
        AppServer.route("/ky/app/search/v1/get_sug/", r -> {
            String keyword = string(AppServer.body(r), "keyword").trim();
            JsonArray words = new JsonArray();
            int id = 1;
            for (JsonElement w : array("wiki_sug_words")) {
                if (keyword.isEmpty() || !w.getAsString().contains(keyword)) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", String.valueOf(id++));
                item.addProperty("word", w.getAsString());
                item.addProperty("source", 1);
                words.add(item);
            }
            JsonObject payload = new JsonObject();
            payload.add("words", words);
            payload.addProperty("origin_keyword", keyword);
            return AppServer.ok(AppServer.data(payload));
        });
        AppServer.route("/ky/app/search/v1/general_search/", r -> {
            JsonObject body = AppServer.body(r);
            String keyword = string(body, "keyword").trim();
            int offset = body.has("offset") ? body.get("offset").getAsInt() : 0;
            int count = body.has("count") ? body.get("count").getAsInt() : 10;
            JsonArray all = new JsonArray();
            for (JsonElement e : array("wiki_entries")) {
                JsonObject w = e.getAsJsonObject();
                // an entry answers a query that names it, or that its title or abstract contains
                if (keyword.isEmpty() || !(keyword.contains(string(w, "title")) || (string(w, "title") + string(w, "abstract")).contains(keyword))) continue;
                all.add(wikiCard(w));
            }
            for (JsonElement e : array("feed_videos")) {
                JsonObject v = e.getAsJsonObject();
                if (keyword.isEmpty() || !string(v, "desc").contains(keyword)) continue;
                JsonObject videoCard = new JsonObject();
                videoCard.add("aweme_info", FeedRoutes.aweme(v));
                JsonObject card = new JsonObject();
                card.addProperty("card_type", 201);
                card.addProperty("card_id", "v" + string(v, "id"));
                card.add("video_card", videoCard);
                all.add(card);
            }
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(all.size(), offset + count); i++) page.add(all.get(i));
            JsonObject payload = new JsonObject();
            payload.addProperty("search_id", "s" + Math.abs(keyword.hashCode()));
            payload.addProperty("cursor", offset + page.size());
            payload.addProperty("has_more", offset + page.size() < all.size() ? 1 : 0);
            payload.add("card_list", page);
            return AppServer.ok(AppServer.data(payload));
        });
        AppServer.route("/wiki/page/", r -> {
            String id = r.path.substring("/wiki/page/".length());
            for (JsonElement e : array("wiki_entries")) {
                JsonObject w = e.getAsJsonObject();
                if (!string(w, "wiki_id").equals(id)) continue;
                String html = "<html><head><title>" + string(w, "title") + "</title></head><body><h1>" + string(w, "title")
                        + "</h1><p>" + string(w, "abstract") + "</p></body></html>";
                return new AppServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
            return AppServer.fail(404, "no such entry");
        });
    }

    private static JsonObject wikiCard(JsonObject w) throws Exception {
        JsonObject cover = AppServer.urls(AppServer.image(string(w, "color")));
        JsonObject info = new JsonObject();
        info.addProperty("wiki_id", w.get("wiki_id").getAsLong());
        info.addProperty("title", string(w, "title"));
        info.addProperty("abstract", string(w, "abstract"));
        info.add("head_image", cover);
        info.addProperty("open_url", "sslocal://webview?url="
                + URLEncoder.encode(com.bytedance.ttnet.LocalHost.base() + "/wiki/page/" + string(w, "wiki_id"), "UTF-8"));
        JsonObject wikiCard = new JsonObject();
        wikiCard.add("knowledge_info", info);
        JsonObject card = new JsonObject();
        card.addProperty("card_type", 203);
        card.addProperty("card_id", "w" + string(w, "wiki_id"));
        card.add("wiki_card", wikiCard);
        return card;
    }

    private static JsonArray array(String name) {
        return AppServer.DATA.has(name) ? AppServer.DATA.getAsJsonArray(name) : new JsonArray();
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
