/*
 * Keeps an ordered list of player listeners and adds each one at most once, where sameness is
 * decided by equals through contains.
 */
package com.ss.android.ugc.aweme.simkit.impl.listeners;

import com.ss.android.ugc.aweme.simkit.impl.player.listener.PlayerListener;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
    private final List<PlayerListener> listeners = new ArrayList<>();

    public void register(PlayerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
