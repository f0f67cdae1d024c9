package settings;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.AppServer;

/** Asks the server stand-in what it now holds, as the app would. */
public final class Server {
    private Server() {
    }

    public static String get(String path) throws Exception {
        try (InputStream in = new URL(AppServer.start() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
