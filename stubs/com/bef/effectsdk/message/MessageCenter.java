// Stand-in for the effect engine's message center (a renderer): keeps its listeners; no engine
// sends messages here.
package com.bef.effectsdk.message;

import java.util.concurrent.CopyOnWriteArrayList;

public class MessageCenter {
    public interface Listener {
        void onMessageReceived(int what, int arg1, int arg2, String body);
    }

    private static final CopyOnWriteArrayList<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void addListener(Listener listener) {
        if (listener != null) LISTENERS.add(listener);
    }

    public static void removeListener(Listener listener) {
        LISTENERS.remove(listener);
    }

    public static void destroy() {
        LISTENERS.clear();
    }
}
