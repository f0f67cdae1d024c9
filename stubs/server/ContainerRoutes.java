// Stand-in for the app's server: the static resources the containers download (by path, from the
// containers data set) and the privacy pages the privacy dialog's links open.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;

final class ContainerRoutes {
    private ContainerRoutes() {
    }

    static void register() {
        AppServer.route("/obj/", r -> {
            JsonElement text = AppServer.DATA.getAsJsonObject("container_resources").get(r.path);
            if (text == null) throw new FileNotFoundException(r.path);
            String type = r.path.endsWith(".css") ? "text/css" : "application/javascript";
            return new AppServer.Raw(type, text.getAsString().getBytes(StandardCharsets.UTF_8));
        });
        AppServer.route("/privacy/", r -> {
            JsonObject pages = AppServer.DATA.getAsJsonObject("privacy_pages");
            JsonElement title = pages.get(r.path.substring("/privacy/".length()).replace(".html", ""));
            if (title == null) throw new FileNotFoundException(r.path);
            String html = "<html><head><title>" + title.getAsString() + "</title></head><body><h1>"
                    + title.getAsString() + "</h1></body></html>";
            return new AppServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }
}
