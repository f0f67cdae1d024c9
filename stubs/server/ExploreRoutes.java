// Stand-in for the app's server: the explore page's channel entries and the channel detail endpoints (a channel's
// knowledge tree, and the knowledge of a branch page by page), answered from the channels data set and the albums.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ExploreRoutes {
    private ExploreRoutes() {
    }

    static void register() {
        // The tree under parent_node_id, down to depth levels below it (the channel is level 0, its branches level 1).
        AppServer.route("/ky/app/channel/v1/knowledge_tree/", r -> {
            JsonObject body = AppServer.body(r);
            String parent = body.has("parent_node_id") && !body.get("parent_node_id").isJsonNull() ? body.get("parent_node_id").getAsString() : "";
            JsonObject channel = channel(parent);
            if (channel == null) return AppServer.fail(2070, "no such channel");
            int depth = body.has("depth") && !body.get("depth").isJsonNull() ? body.get("depth").getAsInt() : 1;
            JsonArray nodes = new JsonArray();
            JsonArray branchIds = new JsonArray();
            for (JsonElement b : channel.getAsJsonArray("branches")) branchIds.add(b.getAsJsonObject().get("id").getAsString());
            nodes.add(node(parent, channel.get("name").getAsString(), 0, depth > 1 ? branchIds : new JsonArray()));
            if (depth > 1) {
                for (JsonElement b : channel.getAsJsonArray("branches")) {
                    nodes.add(node(b.getAsJsonObject().get("id").getAsString(), b.getAsJsonObject().get("name").getAsString(), 1, new JsonArray()));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("root_node_id", parent);
            data.add("node_list", nodes);
            return AppServer.ok(AppServer.data(data));
        });
        // The knowledge of a branch (or of every branch of a channel), channel_page_size items a page from cursor.
        AppServer.route("/ky/app/channel/v1/knowledge_list/", r -> {
            JsonObject body = AppServer.body(r);
            String nodeId = body.has("node_id") && !body.get("node_id").isJsonNull() ? body.get("node_id").getAsString() : "";
            long cursor = body.has("cursor") && !body.get("cursor").isJsonNull() ? body.get("cursor").getAsLong() : 0;
            JsonArray all = new JsonArray();
            for (JsonElement c : channels()) {
                for (JsonElement b : c.getAsJsonObject().getAsJsonArray("branches")) {
                    JsonObject branch = b.getAsJsonObject();
                    if (nodeId.equals(branch.get("id").getAsString()) || nodeId.equals(c.getAsJsonObject().get("id").getAsString())) {
                        all.addAll(branch.getAsJsonArray("knowledge"));
                    }
                }
            }
            int size = AppServer.DATA.get("channel_page_size").getAsInt();
            JsonArray list = new JsonArray();
            for (long i = cursor; i < Math.min(all.size(), cursor + size); i++) list.add(item(all.get((int) i).getAsJsonObject()));
            JsonObject data = new JsonObject();
            data.addProperty("next_cursor", Math.min(all.size(), cursor + size));
            data.addProperty("has_more", cursor + size < all.size() ? 1 : 0);
            data.add("knowledge_list", list);
            return AppServer.ok(AppServer.data(data));
        });
    }

    /** The explore page's channel entries card: one entry a channel, each opening the channel's detail. */
    static JsonObject vajraCard() {
        JsonArray entries = new JsonArray();
        for (JsonElement e : channels()) {
            JsonObject c = e.getAsJsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("category_id", c.get("id").getAsString());
            info.addProperty("name", c.get("name").getAsString());
            info.add("common_icon", AlbumRoutes.cover(c.get("color").getAsString()));
            JsonObject entry = new JsonObject();
            entry.add("category_info", info);
            entry.addProperty("scheme", "//channel/detail?channel_id=" + c.get("id").getAsString());
            entry.addProperty("category_type", 0);
            entries.add(entry);
        }
        JsonObject vajra = new JsonObject();
        vajra.add("vajra_list", entries);
        JsonObject card = new JsonObject();
        card.addProperty("card_type", 100);
        card.addProperty("card_id", "channels");
        card.add("vajra_card", vajra);
        return card;
    }

    private static JsonArray channels() {
        return AppServer.DATA.getAsJsonArray("channels");
    }

    private static JsonObject channel(String id) {
        for (JsonElement e : channels()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject node(String id, String name, int level, JsonArray next) {
        JsonObject node = new JsonObject();
        node.addProperty("id", id);
        node.addProperty("name", name);
        node.addProperty("level", level);
        node.addProperty("status", 1);
        node.addProperty("has_real_next_node", next.size() > 0 ? 1 : 0);
        node.add("next_node_id_list", next);
        return node;
    }

    /** A knowledge item as the channel's album cards read it, from its album and chapter. */
    private static JsonObject item(JsonObject k) {
        JsonObject album = AlbumRoutes.find(k.get("album").getAsString());
        String chapterTitle = "";
        for (JsonElement c : album.getAsJsonArray("chapters")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(k.get("chapter").getAsString())) chapterTitle = c.getAsJsonObject().get("name").getAsString();
        }
        JsonObject item = new JsonObject();
        item.addProperty("knowledge_item_id", k.get("album").getAsString() + "_" + k.get("chapter").getAsString());
        item.addProperty("album_id", k.get("album").getAsString());
        item.addProperty("chapter_id", k.get("chapter").getAsString());
        item.addProperty("title", k.get("title").getAsString());
        item.addProperty("sub_title", album.get("name").getAsString());
        item.addProperty("album_title", album.get("name").getAsString());
        item.addProperty("knowledge_title", k.get("title").getAsString());
        item.addProperty("chapter_title", chapterTitle);
        item.addProperty("type", 1);
        item.add("cover", AlbumRoutes.cover(album.get("cover").getAsString()));
        return item;
    }
}
