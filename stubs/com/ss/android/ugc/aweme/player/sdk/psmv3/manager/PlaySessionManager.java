// Stand-in for the player SDK: PlaySessionManager.
package com.ss.android.ugc.aweme.player.sdk.psmv3.manager;

public class PlaySessionManager {
}
