// Stand-in for the player SDK: PlayResult.
package com.ss.android.ugc.aweme.player.sdk.psmv3.accelerate.result;

public class PlayResult {
}
