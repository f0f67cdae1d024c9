// Stand-in for the player config SDK: PlayerConfigManager.
package com.ss.android.ugc.aweme.video.config;

public class PlayerConfigManager {
}
