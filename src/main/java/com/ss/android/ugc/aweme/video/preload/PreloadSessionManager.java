/*
 * One shared map from key to session. startSession always creates a fresh session and replaces any
 * under the same key, losing its speed; endSession removes it.
 */
package com.ss.android.ugc.aweme.video.preload;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Preload sessions in progress, by cache key; each records the download speed it measured.
 */
public class PreloadSessionManager {
    private static final PreloadSessionManager INSTANCE = new PreloadSessionManager();

    private final Map<String, PreloadSession> sessions = new ConcurrentHashMap<>();

    public static class PreloadSession {
        public final String key;
        /**
         * -1 means no speed recorded yet.
         */
        public int speed = -1;

        public PreloadSession(String key) {
            this.key = key;
        }
    }

    public static PreloadSessionManager getInstance() {
        return INSTANCE;
    }

    public PreloadSession getSession(String key) {
        return key == null ? null : sessions.get(key);
    }

    /**
     * The key must not be null: ConcurrentHashMap rejects null keys with NullPointerException,
     * unlike getSession's guard.
     */
    public PreloadSession startSession(String key) {
        PreloadSession session = new PreloadSession(key);
        sessions.put(key, session);
        return session;
    }

    public void endSession(String key) {
        sessions.remove(key);
    }
}
