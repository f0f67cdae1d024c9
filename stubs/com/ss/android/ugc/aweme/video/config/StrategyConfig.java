// Stand-in for the player config SDK: StrategyConfig.
package com.ss.android.ugc.aweme.video.config;

public class StrategyConfig {
}
