// Stand-in for the player config SDK: ISimPlayerConfig.
package com.ss.android.ugc.aweme.video.config;

public interface ISimPlayerConfig {
}
