// Stand-in for the simkit player SDK: PlayerListener.
package com.ss.android.ugc.aweme.simkit.impl.player.listener;

public interface PlayerListener {
}
