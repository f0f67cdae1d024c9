// Stand-in for the player SDK: PlaySessionUtils.
package com.ss.android.ugc.aweme.player.sdk.psmv3;

public class PlaySessionUtils {
}
