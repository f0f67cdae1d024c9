// Stand-in for the app's server: the picture upload that the pages' upload bridges post a picked picture to.
package server;

import com.google.gson.JsonObject;

import java.util.Arrays;

final class BridgeRoutes {
    private BridgeRoutes() {
    }

    static void register() {
        AppServer.route("/upload/image/", r -> {
            if (r.body == null || r.body.length == 0) return AppServer.fail(400, "no picture");
            JsonObject picture = new JsonObject();
            picture.addProperty("uri", "tos-" + Integer.toHexString(Arrays.hashCode(r.body)));
            picture.addProperty("size", r.body.length);
            picture.addProperty("uid", r.param("uid", ""));
            return AppServer.ok(AppServer.data(picture));
        });
    }
}
