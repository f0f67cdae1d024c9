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

    public static String post(String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(AppServer.start() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Sets the server's clock to the given hour of the app's day (GMT+8), today; the app calibrates its
     * clock from the first answer it gets (Server-Time).
     */
    public static void clockAt(int hour) {
        apptest.AppTest.setServerClock(hour * 3600L);
    }
}
