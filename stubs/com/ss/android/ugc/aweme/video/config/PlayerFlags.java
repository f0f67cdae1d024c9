// Stand-in for the player config SDK: PlayerFlags.
package com.ss.android.ugc.aweme.video.config;

public interface PlayerFlags {
}
