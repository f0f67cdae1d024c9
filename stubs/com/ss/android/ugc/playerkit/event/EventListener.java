// Stand-in for the player kit SDK: EventListener.
package com.ss.android.ugc.playerkit.event;

public interface EventListener {
}
