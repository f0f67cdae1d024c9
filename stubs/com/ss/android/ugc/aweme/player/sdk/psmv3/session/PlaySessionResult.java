// Stand-in for the player SDK: PlaySessionResult.
package com.ss.android.ugc.aweme.player.sdk.psmv3.session;

public class PlaySessionResult {
}
