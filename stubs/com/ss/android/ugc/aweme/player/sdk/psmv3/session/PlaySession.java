// Stand-in for the player SDK: PlaySession.
package com.ss.android.ugc.aweme.player.sdk.psmv3.session;

public interface PlaySession {
}
