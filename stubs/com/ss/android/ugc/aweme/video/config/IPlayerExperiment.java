// Stand-in for the player config SDK: IPlayerExperiment.
package com.ss.android.ugc.aweme.video.config;

public interface IPlayerExperiment {
}
