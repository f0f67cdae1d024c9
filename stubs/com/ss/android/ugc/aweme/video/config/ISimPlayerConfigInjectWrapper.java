// Stand-in for the player config SDK: ISimPlayerConfigInjectWrapper.
package com.ss.android.ugc.aweme.video.config;

public interface ISimPlayerConfigInjectWrapper {
}
