// Stand-in for the player SDK: PlayLog.
package com.ss.android.ugc.aweme.player.sdk.psmv3;

public class PlayLog {
}
