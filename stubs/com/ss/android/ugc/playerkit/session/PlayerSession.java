// Stand-in for the player kit SDK: the player session a bitrate selector is asked for.
package com.ss.android.ugc.playerkit.session;

public class PlayerSession {
    public String sourceId;
}
