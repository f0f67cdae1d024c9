// Stand-in for the app's server: the protocol pages that the settings' protocol rows open (titles from the settings data set).
package server;

import com.google.gson.JsonElement;

import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;

final class SettingsRoutes {
    private SettingsRoutes() {
    }

    static void register() {
        AppServer.route("/protocols/", r -> {
            JsonElement title = AppServer.DATA.getAsJsonObject("protocol_pages").get(r.path.substring("/protocols/".length()).replace(".html", ""));
            if (title == null) throw new FileNotFoundException(r.path);
            String html = "<html><head><title>" + title.getAsString() + "</title></head><body><h1>"
                    + title.getAsString() + "</h1></body></html>";
            return new AppServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }
}
